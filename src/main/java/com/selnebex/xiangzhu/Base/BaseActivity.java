/*
 * Wraps each subclass layout inside a shared frame that also holds a network-error page, then runs
 * subclass setup in a fixed order. onCreate sets the frame layout and wires the error page. It
 * then inflates getLayoutId() into the root container, binds views with ButterKnife, and calls
 * initViews, initData and onViewsReady, in that order. On KitKat and later it also makes the
 * status bar translucent and tints it. Helpers for the loading dialog, toasts, the soft keyboard
 * and the error page share the activity's fields, and onDestroy dismisses the dialog and unbinds
 * the views.
 */
package com.selnebex.xiangzhu.Base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Widget.LoadingDialog;
import com.selnebex.xiangzhu.application.MyApplication;

/**
 * 该Activity需要：
 * 使用RxJava可管理生命周期
 * 使用ButterKnife绑定Views
 * 提供默认网络异常界面
 * 提供默认dialog界面
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    public Context context;
    protected MyApplication app;

    /**
     * Resource id that is read only once, inside initRootView during onCreate, so
     * setStatusBarColor has no effect unless it is called before super.onCreate.
     */
    private int statusBarColor = R.color.black;// 状态栏展示的颜色,默认是黑色

    /**
     * Also read only in initRootView; disableFitsSystemWindows must likewise run before
     * super.onCreate, or the root view keeps fitsSystemWindows set to true.
     */
    private boolean fitsSystemWindows = true;// 根布局是否设置fitsSystemWindows,默认是

    private Unbinder unbinder;// ButterKnife通过该类解绑

    private LinearLayout rRootView;// 承载子类内容布局的根布局

    private LinearLayout rNetworkView;// 加载失败时的布局

    public TextView titleView;// 网络异常页面的标题栏

    RetryCallback retryCallback;

    private LoadingDialog loadingDialog;// 在网络请求过程中显示的dialog

    Toast toast;// 需要显示的Toast

    public interface RetryCallback {
        void onRetry();
    }

    /**
     * 设置网络请求失败的页面，并设置这个页面的重新加载方法
     * @param callback
     * @param message
     */
    public void showNetworkError(RetryCallback callback, String message) {
        if (retryCallback != null) {
            retryCallback = null;
        }
        // Only the latest callback is kept, and the message becomes the error page's title. The
        // page itself is shown or hidden separately through setNetworkLayoutVisible.
        this.retryCallback = callback;
        titleView.setText(message);
    }

    /** Abstract method **/

    /**
     * 实现该方法获取Activity的内容布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View组件，主要是findViewById操作
     */
    protected abstract void initViews();

    /**
     * 当所有View都准备完毕后，该Activity执行此方法
     */
    protected void onViewsReady() {
    }

    /**
     * 初始化Activity中使用到的Data变量
     */
    protected abstract void initData();

    /**
     * The order matters: the frame layout must be set before any findViewById in initNetworkViews
     * and initRootView. Views are bound before initData, and onViewsReady runs last, when views
     * and data are both in place.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.base_activity_view);
        context = this;

        app = ((MyApplication) getApplication());

        // init network base
        initNetworkViews();

        // init root base
        initRootView();

        initData();

        onViewsReady();
    }

    /**
     *  初始化网络异常界面并设置其标题栏
     */
    protected void initNetworkViews() {

        // These ids come from base_activity_view, not from the subclass layout, so they exist in
        // every subclass.
        rNetworkView = (LinearLayout) findViewById(R.id.ll_network);// 加载失败时的布局
        titleView = (TextView) findViewById(R.id.tv_network_title);
        findViewById(R.id.iv_network_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_network_reload).setOnClickListener(new ReloadClickListener(this));

    }

    /**
     * 1.加载基础布局
     * 2.用户填充布局
     * 3.对View进行操作
     */
    protected void initRootView() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rRootView = (LinearLayout) findViewById(R.id.ll_root);

        // Inflated with a null parent and then added with MATCH_PARENT params, so the subclass
        // content fills the ll_root container.
        View view = View.inflate(context, getLayoutId(), null);// 客户View
        rRootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 添加客户view

        // Binding happens only after the subclass view is attached to the window's hierarchy;
        // binding earlier would not find the subclass views, and initViews would see unbound
        // fields.
        unbinder = ButterKnife.bind(this);// 找到子View并传递给initViews进行操作
        initViews();// 完成View的默认操作

        // The translucent-status flag and the tint manager are available only from KitKat (API
        // 19). On older devices the status bar is left unchanged and statusBarColor is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置状态栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            rRootView.setFitsSystemWindows(fitsSystemWindows);
            //创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            //激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(statusBarColor);
        }
    }

    public void disableFitsSystemWindows() {
        fitsSystemWindows = false;
    }

    protected void setStatusBarColor(int color){
        statusBarColor = color;
    }

    /**
     * 显示或隐藏加载失败的view
     */
    public void setNetworkLayoutVisible (boolean visible) {
        // GONE rather than INVISIBLE, so a hidden error page takes no space in the frame layout.
        rNetworkView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        // With no focused view there is no window token to pass, so the call is skipped and the
        // keyboard is left as it is.
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showLoading() {
        // Showing a dialog on a finishing activity is skipped; the dialog is created lazily and
        // then reused across calls until hideLoading clears it.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
            }
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference makes the next showLoading build a fresh dialog with its
            // cancel listener.
            loadingDialog = null;
        }
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg, int periodFlag) {
        // On the main thread, any previous toast is cancelled first, so rapid calls show only the
        // newest message. Off the main thread, the message and duration are handed to a
        // ToastRunnable posted with runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            // Built on the application context rather than the activity.
            toast = Toast.makeText(app, msg, periodFlag);
            toast.show();
        } else {
            runOnUiThread(new ToastRunnable(this, msg, periodFlag));
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the activity window still exists;
        // the ButterKnife bindings are released last.
        hideLoading();
        super.onDestroy();
        unbinder.unbind();
    }
}
