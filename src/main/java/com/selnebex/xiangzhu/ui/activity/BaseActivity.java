package com.selnebex.xiangzhu.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.message.PushAgent;

/**
 * Common base of the program's screens. Each screen sets its own content view and keeps its own
 * initViews/initData; the base only tints the status bar on request.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Activity.findViewById became generic in API 26. The screens' generated `_` classes implement
     * AndroidAnnotations 3's HasViews, whose findViewById returns a plain View: this override,
     * with the erased signature, is what implements it.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /** Push notifications with a custom action are shown while a screen of the app is open. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).setNotificationClickHandler(new BaseActivityNotificationHandler(this));
    }

    /**
     * Makes the status bar translucent and tints it with colorRes. With fitsSystemWindows the root
     * view is padded below the bar, otherwise the content draws under it. Call after
     * setContentView.
     */
    protected void setStatusBarColor(int colorRes, boolean fitsSystemWindows, View root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            root.setFitsSystemWindows(fitsSystemWindows);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorRes);
        }
    }
}
