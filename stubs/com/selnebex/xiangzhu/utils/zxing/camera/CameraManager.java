/*
 * Stand-in for the camera that the QR scan screen looks through (a device, which can't be had
 * here): its preview frame is the image file named by the system property "camera.frame"; with
 * the property unset, or the file unreadable, the camera sees nothing yet.
 */
package com.selnebex.xiangzhu.utils.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraManager {
    public static final String SETTING = "camera.frame";

    /** The current preview frame, or null. */
    public static Bitmap takeFrame() {
        String file = System.getProperty(SETTING);
        return file == null ? null : BitmapFactory.decodeFile(file);
    }
}
