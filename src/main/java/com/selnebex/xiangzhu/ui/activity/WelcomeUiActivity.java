/*
 * Splash screen that shows a welcome bitmap and a loading GIF, then starts network calls and app
 * setup. initData sends user requests when a token is stored, plus a version check whose callback
 * receives this activity. The update dialog reports back through onUpdateConfirmed or
 * onUpdateDismissed. A forced update shows the download bar or exits; otherwise InitTask runs
 * component setup on a pool thread and then posts SplashTimeoutTask after splashDelayMs. onRestart
 * offers the install dialog once the download bar is full, and two back presses within 1.5 s kill
 * the process.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rallarix.chat.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.app.manager.ActivityStack;
import com.selnebex.xiangzhu.job.JobUpdateLocalDB;
import com.selnebex.xiangzhu.model.data.init.DataInitializer;
import com.selnebex.xiangzhu.model.db.core.DatabaseManager;
import com.selnebex.xiangzhu.model.db.record.DatabaseInitializer;
import com.selnebex.xiangzhu.test.DebugHelper;
import com.selnebex.xiangzhu.ui.dialog.DialogEvents;
import com.selnebex.xiangzhu.utils.AppConstants;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.net.http.ApkDownloadTask;
import com.selnebex.xiangzhu.utils.net.http.HttpClient;
import com.selnebex.xiangzhu.utils.net.http.RequestParams;
import com.selnebex.xiangzhu.widget.GifView;
import com.selnebex.xiangzhu.utils.DialogUtil;

/**
 * 程序欢迎界面，显示启动页，启动后台下载和初始化任务
 */
public class WelcomeUiActivity extends BaseActivity implements DialogEvents.DialogListener {

    /**
     * How long the splash stays up after background setup finishes, in milliseconds.
     */
    private final long splashDelayMs = 800;
    RelativeLayout updateLayout;
    ProgressBar downloadProgress;
    String apkFilePath;
    private GifView loadingGif;
    private Bitmap welcomeBitmap;
    private PackageInfo packageInfo;

    /**
     * Uptime of the last two back presses, oldest first; both start at 0.
     */
    private long[] exitPressTimes = new long[2];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_ui;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.white);

        loadingGif = (GifView) findViewById(R.id.gv_load);
        welcomeBitmap = BitmapUtil.decodeRawBitmap(this, R.drawable.welcomeui);
        ImageView imageView = (ImageView) findViewById(R.id.iv);
        imageView.setImageBitmap(welcomeBitmap);
        loadingGif.setMovieResource(R.raw.loading);
    }

    @Override
    protected void initData() {
        requestUserInfo();
        checkVersion();
    }

    private void requestUserInfo() {
        // With no stored token, neither request is sent.
        String token = PreferenceUtils.getString(this, "token_key", "");
        if (!token.isEmpty()) {
            String autologinHost = "https://www.service.example:8443";
            String type = PreferenceUtils.getString(this, "user_recommend_no", "");
            // User info is fetched only when the stored recommend value equals this fixed share
            // address. The allot request below goes out for any non-empty token.
            if (type.equals("http://www.service.example:9080/share.jsp"))
            {
                RequestParams requestParams = new RequestParams();
                requestParams.put("accessToken", token);
                HttpClient.request(autologinHost + "/token/getUserInfo", requestParams, new UserInfoCallback(this));
            }
        }
        if (!token.isEmpty()) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("type", 0);
            requestParams.put("id", 0);
            requestParams.put("accessToken", token);
            HttpClient.request("https://www.service.example:8443/im/allotOnline", requestParams, new AllotOnlineCallback(this));
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // downloadProgress is null until a forced update shows the bar. A bar whose progress has
        // reached its max is taken as a finished download, so returning to this screen hides the
        // bar and offers to install.
        if (null != downloadProgress && downloadProgress.getMax() == downloadProgress.getProgress()) {
            updateLayout.setVisibility(View.GONE);
            DialogUtil.showDialog(this, getString(R.string.user_setting_updata), getString(R.string.user_setting_sure_updata)
                    , getString(R.string.down_install), getString(R.string.user_dialog_cancel_droout), getString(R.string.down_complete), 2);
            // Listeners are attached right after showDialog, on the buttons DialogUtil exposes as
            // static fields.
            DialogUtil.confirmButton.setOnClickListener(new UpdateConfirmListener(this));
            DialogUtil.cancelButton.setOnClickListener(new UpdateDismissListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (welcomeBitmap != null && !welcomeBitmap.isRecycled()) {
            welcomeBitmap.recycle();
            welcomeBitmap = null;
        }
    }


    /**
     * 检测版本
     */
    private void checkVersion() {
        // This flag is cleared on every launch before the check request goes out.
        PreferenceUtils.putBoolean(this, "version_has_check_down", false);
        int versionCode = getResources().getInteger(R.integer.versionCode);
        String versionName = getResources().getString(R.string.versionName);
        RequestParams params = new RequestParams();
        params.put("platform", 0);
        params.put("versionId", versionCode);
        HttpClient.request("https://www.service.example:8443/config/version", params, new VersionCheckCallback(this, versionName));
    }

    /**
     * 开始后台初始化
     */
    public void startInitTask() {
        // Runs on the shared thread pool rather than the serial default executor, with this
        // activity passed as the Context argument.
        new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    /**
     * 显示欢迎界面指定时间后发送一个信号
     */
    private void scheduleNextScreen() {
        // The Handler binds to the calling thread's looper; it is reached from onPostExecute, so
        // the delayed task runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new SplashTimeoutTask(this), splashDelayMs);
    }

    class InitTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... params) {
            // Runs off the UI thread. onPostExecute runs back on it, so the splash delay is
            // scheduled only after every component in initAppComponents has been set up.
            initAppComponents(params[0]);
            return null;
        }

        protected void onPostExecute(Void v) {
            scheduleNextScreen();
            super.onPostExecute(v);
        }
    }

    private void initAppComponents(Context context) {
        DatabaseManager.getInstance().init(context);
        DataInitializer.init(context);
        DebugHelper.init(context);
        JobUpdateLocalDB.INSTANCE.start(context);
        DatabaseInitializer.INSTANCE.init(context);
        ActivityStack.getInstance().init(context);
    }

    @Override
    public void onUpdateDismissed(DialogFragment dialog) {
        dialog.dismiss();
        // A forced update cannot be skipped, so declining closes the splash; otherwise startup
        // continues without updating.
        boolean forceUpdate = dialog.getArguments().getBoolean("forceUpdate");
        if (forceUpdate) {
            finish();
        } else {
            startInitTask();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean linear = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Shifts out the oldest press and records this one. Example: presses at 10000 and
            // 11000 ms leave [10000, 11000]; 10000 ≥ 11000 − 1500 = 9500, so the app exits. A lone
            // press at 5000 leaves [0, 5000] and only shows the toast.
            System.arraycopy(exitPressTimes, 1, exitPressTimes, 0, exitPressTimes.length - 1);
            exitPressTimes[exitPressTimes.length - 1] = SystemClock.uptimeMillis();
            if (exitPressTimes[0] >= (SystemClock.uptimeMillis() - 1500)) {
                ActivityStack.getInstance().exit(this);
                finish();
                MobclickAgent.onKillProcess(this);
                android.os.Process.killProcess(android.os.Process.myPid()); //获取PID
            } else {
                Toast.makeText(this, getString(R.string.app_exit_confirm),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            linear = super.onKeyDown(keyCode, event);
        }
        // Returns true for back, which is always consumed here; other keys return the superclass
        // result.
        return linear;
    }

    @Override
    public void onUpdateConfirmed(DialogFragment dialog) {
        dialog.dismiss();
        Bundle bundle = dialog.getArguments();
        boolean forceUpdate = bundle.getBoolean("forceUpdate");
        String versionId = bundle.getString("versionId");
        String versionDesc = bundle.getString("versionDesc");
        String apkUrl = bundle.getString("apkUrl");
        // Forced: the download bar is shown and startup does not run. Optional: startup begins
        // while the download proceeds alongside, and downloadProgress is not looked up, so the
        // task gets the field's current value.
        if (forceUpdate) {
            updateLayout = (RelativeLayout) findViewById(R.id.rl_pb);
            updateLayout.setVisibility(View.VISIBLE);
            downloadProgress = (ProgressBar) findViewById(R.id.noti_pd);
        } else {
            startInitTask();
        }
        // The file path is the download dir + app file name + versionId + extension, so each
        // version downloads to its own file.
        apkFilePath = AppConstants.DOWNLOAD_DIR + getString(R.string.app_file_name)
                + versionId + getString(R.string.app_file_format);
        // 启动下载
        new ApkDownloadTask(this, apkUrl, apkFilePath, downloadProgress);
    }
}
