package com.selnebex.xiangzhu.utils;

import android.os.Environment;

public class AppConstants {
    /**
     * Folder on external storage where downloaded APKs are saved, ending with a slash.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/XiangZhu/File/";
}
