/*
 * Splash screen. It reads the "first" flag from preferences, shows a decoded welcome bitmap and
 * fades the root view from half to full opacity, leaving what follows to WelcomeAnimationListener.
 * On restart, a visible update layout with a full progress bar is hidden and an install dialog is
 * shown, wired to WelcomeCloseListener and WelcomeConfirmListener. The bitmap is recycled in
 * onDestroy.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.DialogUtil;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;

public class WelcomeUI extends Activity {
    /**
     * In milliseconds, as AlphaAnimation.setDuration expects, so the fade lasts half a second.
     */
    private static final long animationDuration = 500;//动画时间
    private static final int splashDelay = 200;

    Bitmap welcomeBitmap;         //欢迎页图片

    private View rootView;

    boolean firstLaunch;
    PackageInfo packageInfo;

    RelativeLayout updateLayout;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the "first" key has never been stored.
        firstLaunch = PreferenceUtils.getBoolean(this, "first", false);
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a visible update layout whose bar is full triggers the install dialog, for example
        // progress 100 of max 100; a null updateLayout skips the check.
        if (updateLayout != null && updateLayout.getVisibility() == View.VISIBLE
                && progressBar.getMax() == progressBar.getProgress()) {
            updateLayout.setVisibility(View.GONE);
            DialogUtil.showDialog(this, getString(R.string.user_setting_updata), getString(R.string.user_setting_sure_updata),
                    getString(R.string.down_install), getString(R.string.user_dialog_cancel_droout),
                    getString(R.string.down_complete), 2);
            DialogUtil.cancelButton.setOnClickListener(new WelcomeCloseListener(this));
            DialogUtil.confirmButton.setOnClickListener(new WelcomeConfirmListener(this));
        }

    }

    private void initViews() {

        setContentView(R.layout.activity_welcome_ui);
        rootView = findViewById(R.id.welcome_root);
        progressBar = (ProgressBar) findViewById(R.id.noti_pd);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        welcomeBitmap = BitmapUtil.decodeRawBitmap(this, R.drawable.welcomeui);
        iv.setImageBitmap(welcomeBitmap);
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(animationDuration);
        // Keeps the final opacity of 1.0 after the fade ends instead of returning the view to its
        // earlier state.
        animation.setFillAfter(true);
        rootView.startAnimation(animation);
        // The listener is attached after startAnimation; the animation only begins on the next
        // drawn frame, so its callbacks still reach the listener.
        animation.setAnimationListener(new WelcomeAnimationListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory. The isRecycled check avoids a second recycle,
        // and clearing the field drops the reference.
        if (welcomeBitmap != null && !welcomeBitmap.isRecycled()) {
            welcomeBitmap.recycle();
            welcomeBitmap = null;
        }
    }

    /**
     * Clears the "version_has_check_down" preference (so that a network change checks again), then
     * posts platform 0 and the installed versionCode to the version endpoint. VersionCheckCallback
     * handles the reply.
     */
    final void checkUpdate() {
        PreferenceUtils.putString(WelcomeUI.this, "version_has_check_down", null);
        JsonBuilder builder = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            builder = new JsonBuilder();
            builder.putInt("platform", 0);
            builder.putInt("versionId", packageInfo.versionCode);//当前版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpApi.requestJsonAlt("https://203.0.113.10:8443/config/version", builder.getJson(),
                null, new VersionCheckCallback(this), "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.welcome_ui, menu);
        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; other items fall through to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
