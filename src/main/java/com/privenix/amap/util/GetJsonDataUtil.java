package com.privenix.amap.util;

import android.content.Context;

import com.privenix.core.util.Logcat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 目录下的 json 文件
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logcat.e("读取" + fileName + "失败:" + e);
            return "";
        }
    }
}
