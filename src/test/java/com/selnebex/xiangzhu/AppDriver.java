package com.selnebex.xiangzhu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.model.ShippedData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;

/**
 * Drives the app as a user would: starts it from the manifest's launcher entry, lets time pass
 * (animations, delays, answers of the backend), follows the screens it opens, and reports what a
 * screen shows.
 */
public class AppDriver {

    /**
     * Starts the activity that the manifest names for MAIN/LAUNCHER, once the app has set up its
     * data (as a user's first tap comes after it).
     */
    public static Activity launch() throws Exception {
        ShippedData.await();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Starts the app as a user who has seen the guide, and follows it to the home screen. */
    public static Activity home() throws Exception {
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "first", true);
        return follow(launch());
    }

    /** Creates, starts and shows the activity that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets time pass until the activity starts another one, and starts that one. */
    public static Activity follow(Activity from) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) fail(from.getClass().getSimpleName() + " opened no screen");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return start(next);
    }

    /** The texts that the screen shows, one line each, in layout order. */
    public static void printScreen(Activity activity, PrintStream out) {
        out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), out);
    }

    private static void print(View view, PrintStream out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.println(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        FileOutputStream file = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        } finally {
            file.close();
        }
    }
}
