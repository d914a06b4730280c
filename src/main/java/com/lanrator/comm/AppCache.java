/*
 * Lazily creates one shared holder for an app directory under external storage, making that
 * directory on first use and logging whether mkdir succeeded. Callers then get either the
 * directory itself or a named subdirectory, which is created inside it on demand.
 */
package com.lanrator.comm;

import android.content.Context;
import android.os.Environment;

import com.lanrator.JiankanApplication;
import com.lanrator.utils.LogInfo;

import java.io.File;

/**
 * 应用的缓存
 */
public class AppCache {
    private File cacheFile;
    /**
     * Shared instance, built by the first getInstance call and reused after that.
     */
    private static AppCache cacheData;

    private AppCache(Context context) {
        //设置应用的私有目录
        String AppPath = Environment.getExternalStorageDirectory() + "/Android/data/com.lanrator/";
        cacheFile = new File(AppPath);
        if (!cacheFile.exists()) {
            LogInfo.e(cacheFile.mkdir());
        }
    }

    public static AppCache getInstance() {
        if (cacheData == null) {
            cacheData = new AppCache(JiankanApplication.getInstance());
        }
        return cacheData;
    }

    /**
     * 获取自定义存储目录
     */
    public File getCacheDir() {
        return cacheFile;
    }

    /**
     * 指定文件下目录
     */
    public File getCacheDir(String name) {
        File dir = new File(cacheFile, name + "/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

}
