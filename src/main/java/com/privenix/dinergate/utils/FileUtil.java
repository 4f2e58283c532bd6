package com.privenix.dinergate.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 删除文件，路径为空或文件不存在时不做处理
     */
    public static void deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
