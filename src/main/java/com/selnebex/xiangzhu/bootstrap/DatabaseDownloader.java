/*
 * Obtains the app's SQLite database either from a downloaded zip or from a zip bundled in the
 * assets. It extracts the XiangZhu.db entry as new.db in the databases folder and passes both
 * paths to DbManager to swap in the new file. The zip is always written to the same path in that
 * folder and deleted after each extraction attempt. Downloads finish asynchronously in
 * DownloadCallback, which runs the same extraction.
 */
package com.selnebex.xiangzhu.bootstrap;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class DatabaseDownloader {

    private static HttpUtils httpUtils = new HttpUtils();
    public static final String ZIP_FILE_NAME = "XiangZhu.zip";
    public static final String DB_FILE_NAME = "XiangZhu.db";
    public static final String NEW_DB_NAME = "new.db";

    /**
     * The app's databases folder, /data/data/com.selnebex.xiangzhu/databases/ on a device.
     */
    public static String dbDir() {
        // Depends on MyApplication's static context, so it cannot be used before the main-process
        // onCreate has set it.
        return MyApplication.getAppContext().getDatabasePath(DB_FILE_NAME).getParent() + "/";
    }


    public static void downloadZip(String url){
        httpUtils.download(url, dbDir() + ZIP_FILE_NAME, new DownloadCallback());
    }

    /**
     * read sqlite file from asset and extract it
     */
    public static String unpackAssetDb() throws IOException {

        Context context = MyApplication.getAppContext();
        AssetManager manager = context.getAssets();
        InputStream is = manager.open("test.zip");
        OutputStream os = new FileOutputStream(dbDir()+ZIP_FILE_NAME);
        byte[] buffer = new byte[1024];
        int remainedBytes = -1;
        // Copies 1 KiB at a time; read returns -1 at end of stream, which ends the loop.
        while((remainedBytes = is.read(buffer)) > 0){
            os.write(buffer, 0, remainedBytes);
        }
        os.flush();
        os.close();
        is.close();
        return extractDatabase(dbDir()+ZIP_FILE_NAME);
    }

    /**
     * input a zip file which contains XiangZhu.db
     * @return path of the extracted db file, or null if extraction failed
     */
    static String extractDatabase(String zipFilePath){
        String dbName = null;
        try {
            ZipFile zipFile = new ZipFile(zipFilePath);
            if (zipFile.isEncrypted()){
                zipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER");
            }
            // Extracts only the DB_FILE_NAME entry and writes it as new.db, leaving the current
            // database file untouched until replaceDatabase runs.
            zipFile.extractFile(DB_FILE_NAME, dbDir(), null, NEW_DB_NAME);
            dbName = dbDir()+ NEW_DB_NAME;
        } catch (ZipException e){
            e.printStackTrace();
        }
        //delete temp zip file
        File f = new File(zipFilePath);
        // The zip is removed even when extraction failed, so a failed attempt leaves no archive to
        // retry from.
        if (f.exists()){
            Log.i("DatabaseManager", "remove file " + zipFilePath);
            f.delete();
        }
        //replace local database
        if (dbName != null){
            DbManager.getInstance().replaceDatabase(dbDir()+DB_FILE_NAME, dbDir()+NEW_DB_NAME);
        }
        return dbName;
    }
}
