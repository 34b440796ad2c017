/*
 * Writes a fixed text to trail.txt in app-private storage and checks its size. It then zips the
 * file into trail.zip and returns the timestamp taken at the start, or null on any failure.
 * clearTrail deletes both files. It relies on trailDir, which only getTrailDate sets, so
 * getTrailDate must run first.
 */
package com.selnebex.xiangzhu.model.db.store;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public enum TrailChecker {
    INSTANCE;

    public static final String ZIP_NAME = "trail.zip";
    private static final String TXT_NAME = "trail.txt";
    private static final String TAG = TrailChecker.class.getSimpleName();
    private File trailDir;

    /**
     * 准备数据并压缩
     * @return 当前日期, 失败时为 null
     */
    public Date getTrailDate(Context ctx) {
        // The date is taken before the files are written, so it marks the start of preparation.
        Date lastModified = new Date();
        trailDir = ctx.getFilesDir();
        if(prepareTrail(ctx, lastModified)) {
            if(zipFile(ctx, TXT_NAME, ZIP_NAME)) {
                return lastModified;
            }
        }
        return null;
    }

    public void clearTrail(Date lastModified) {
        deleteTrailFiles();
        recordTrailDate(lastModified);
    }

    private void deleteTrailFiles() {
        File txt = new File(trailDir, TXT_NAME);
        txt.delete();
        File zip = new File(trailDir, ZIP_NAME);
        zip.delete();
    }

    private void recordTrailDate(Date date) {

    }

    private boolean prepareTrail(Context ctx, Date d) {
        String txt = "this is a test";
        ctx.deleteFile(TXT_NAME);
        writeFile(ctx, TXT_NAME, txt);
        // writeFile swallows its exceptions, so this size check is what detects a failed write. It
        // compares the file length with the byte count of the text in the default charset.
        return ctx.getFileStreamPath(TXT_NAME).length() == txt.getBytes().length;
    }

    /**
     * MODE_PRIVATE replaces any existing content. Errors are printed and not passed to the caller.
     */
    public void writeFile(Context ctx,String fileName, String writestr) {
        try{
            FileOutputStream fout =ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                byte [] bytes = writestr.getBytes();
                fout.write(bytes);
            } finally {
                fout.close();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the source in 4096-byte chunks into one entry named after the source file. An
     * IOException while copying or while closing either stream makes the result false. The input
     * is closed before the zip stream.
     */
    private static boolean zipFile(Context ctx, String srcFileName, String destZip) {
        boolean result = true;
        ZipOutputStream outZip = null;
        FileInputStream fileInput = null;
        try {
            outZip = new ZipOutputStream(ctx.openFileOutput(destZip, Context.MODE_PRIVATE));
            byte[] buf = new byte[4096];
            fileInput = ctx.openFileInput(srcFileName);
            //添加文件到压缩文件中去
            outZip.putNextEntry(new ZipEntry(srcFileName));
            int len;
            while ((len = fileInput.read(buf)) != -1){
                outZip.write(buf, 0, len);
            }
            outZip.closeEntry();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            result = false;
        } finally {
            if(fileInput != null) {
                try { fileInput.close(); } catch (IOException ioe) { Log.e(TAG, ioe.getMessage()); result = false; }
            }
            if(outZip != null) {
                try { outZip.close(); } catch (IOException ioe) { Log.e(TAG, ioe.getMessage()); result = false; }
            }
        }
        return result;
    }
}
