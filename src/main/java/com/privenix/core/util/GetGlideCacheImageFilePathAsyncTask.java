package com.privenix.core.util;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 通过 Glide 下载（或取缓存）图片，回调其本地文件路径
 */
public class GetGlideCacheImageFilePathAsyncTask extends AsyncTask<String, Void, String> {

    public interface Callback {
        void afterGetFilePath(String path);
    }

    private final Context context;
    private final Callback callback;

    public GetGlideCacheImageFilePathAsyncTask(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            File file = Glide.with(context).load(params[0]).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logcat.e("get image file failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (callback != null && path != null) {
            callback.afterGetFilePath(path);
        }
    }
}
