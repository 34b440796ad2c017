/*
 * Settings page that shows the push toggle, login state, app version, scan entry and cache size,
 * and handles clicks on its rows and on DialogUtil's shared confirm dialog. refresh fills the
 * views from preferences and starts the cache-size query, whose result passes from
 * CacheStatsObserver through cacheHandler to cacheSizeText. Clearing the cache and signing out
 * both open the dialog, and on confirm the static dialogType picks the branch: 1 for the cache, 3
 * for sign-out. clearLoginState is the shared exit path for both phone and WeChat logins.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.DialogUtil;
import com.selnebex.xiangzhu.utils.VersionChecker;
import com.selnebex.xiangzhu.utils.zxing.activity.CaptureActivity;

import java.io.File;
import java.lang.reflect.Method;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.user_settings_page)
public class UserSettingsPage extends RelativeLayout implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	/**
	 * Same string as the bundle key that CacheStatsObserver writes and CacheSizeHandler reads.
	 */
	private static final String PACKAGE_STATS_KEY = "PackageStats";
	/**
	 * Read by the observers and listeners in this package through page.context.
	 */
	Context context;
	
	PackageInfo packageInfo;
	@ViewById(R.id.rl_zxing)
	RelativeLayout zxingLayout;
	
	@ViewById(R.id.cb_push)
	CheckBox pushCheckBox;
	
	@ViewById(R.id.tv_cache_size)
	TextView cacheSizeText;
	@ViewById(R.id.tv_current_version)
	TextView versionText;
	@ViewById(R.id.bt_signout)
	Button signOutButton;
	/**
	 * Built with the page, so it runs on the thread that constructs the page; CacheStatsObserver
	 * posts to it from the binder thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler cacheHandler = new CacheSizeHandler(this);
	
	public UserSettingsPage(Context context) {
		super(context);
		this.context = context;
	}
	public UserSettingsPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public UserSettingsPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Must run after the views are bound. Push defaults to on when it was never set. On the first
	 * call the checked-change listener is not yet attached, so the setChecked here does not write
	 * the preference back.
	 */
	public void refresh() {
//		设置初始化选择状态
		boolean isChecked = PreferenceUtils.getBoolean(context, "user_push", true);
		pushCheckBox.setChecked(isChecked);
		
//		判断是否已经登陆
		boolean hasNoToken = PreferenceUtils.getString(context, "token_key", "").isEmpty();
		String text = hasNoToken ? context.getString(R.string.user_setting_notloggedin) : 
			context.getString(R.string.user_setting_exitsign); 
		signOutButton.setText(text);
		int textColor = hasNoToken ? R.color.gray : R.color.white;
		signOutButton.setTextColor(getResources().getColor(textColor));
		int backgroundColor = hasNoToken ? R.color.white : R.color.button_red;
		signOutButton.setBackgroundResource(backgroundColor);
//		获取当前版本
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String currentVersion = context.getString(R.string.user_setting_current_version)+packageInfo.versionName;
			versionText.setText(currentVersion);
		
		} catch (PackageManager.NameNotFoundException e) {
			String defaultVersion = context.getString(R.string.user_setting_version_default);
			versionText.setText(defaultVersion);
			e.printStackTrace();
		}
		
//		判断是否完成扫描
		boolean complete = PreferenceUtils.getBoolean(context, "scan_complete", false);
		// Once a scan has been stored as complete, the scan row is hidden.
		if(complete){
			zxingLayout.setVisibility(View.GONE);
		} else {
			zxingLayout.setVisibility(View.VISIBLE);
		}
		
//		获取缓存大小
		queryCacheSize(context.getPackageName());
		pushCheckBox.setOnCheckedChangeListener(this);
		
	}


	@Click({ R.id.bt_dialog_confirm, R.id.bt_dialog_cancel, R.id.rl_zxing, R.id.rl_cache,
		R.id.rl_update, R.id.rl_score, R.id.rl_about_us ,R.id.bt_signout})
	void handleClick(View view){
		switch (view.getId()) {
//		清除缓存
		case R.id.rl_cache:
			DialogUtil.showDialog(context, context.getString(R.string.user_setting_cache), 
					context.getString(R.string.user_dialog_prompt_cache),
					context.getString(R.string.user_dialog_eliminate),
					context.getString(R.string.user_dialog_cancel), null,
					1);
			// Reroutes the just-shown dialog's buttons to this page's onClick.
			DialogUtil.cancelButton.setOnClickListener(this);
			DialogUtil.confirmButton.setOnClickListener(this);
			break;
//		检查版本
		case R.id.rl_update:
			try {
				
				VersionChecker.checkVersion(context, true);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} 
			break;
//		评分
		case R.id.rl_score:
			// Opens the store page for this package; resolveActivity skips devices with no
			// handler, where startActivity would throw ActivityNotFoundException.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());  
            Intent it = new Intent(Intent.ACTION_VIEW, uri);  
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            if (it.resolveActivity(context.getPackageManager()) != null) {  
                context.startActivity(it);  
            }
			break;
//		关于我们
		case R.id.rl_about_us:
			Intent intent = new Intent(context, UserSettingActivity.class);
			intent.putExtra("Title", context.getString(R.string.user_setting_aboutus));
			context.startActivity(intent);
			break;
//		确定
		case R.id.bt_dialog_confirm:
			switch (DialogUtil.dialogType) {
			case 1:
				// Clears the image loader's disk cache, then asks the system to free storage equal
				// to the data partition's total size minus one byte, so app caches get trimmed.
				// For example, 1,000,000 blocks of 4096 bytes requests 4,095,999,999 bytes.
				// ClearCacheObserver then re-queries the size.
				ImageLoader.getInstance().clearDiskCache();
				PackageManager pm = context.getPackageManager();
	
				try {
					// 通过反射调用隐藏函数freeStorageAndNotify请求释放存储空间
					Method clearCache = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
					clearCache.invoke(pm, getEnvironmentSize() - 1, new ClearCacheObserver(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				// Login type 1 saves the phone number as user_last before wiping state. Type 2
				// revokes WeChat authorization and clears state in WechatLogoutListener's
				// callback. Other types only close the dialog.
				switch (PreferenceUtils.getInt(context, "user_login_type", 0)) {
				case 1:
					String mobile = PreferenceUtils.readString(context, "user_mobile");
					PreferenceUtils.putString(context, "user_last", mobile);
					clearLoginState();
					break;
				case 2:
//					初始化
//					选择微信退出
					UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
					mController.deleteOauth(context, SHARE_MEDIA.WEIXIN, new WechatLogoutListener(this));
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			// Dismissed as soon as the requests start, without waiting for their asynchronous
			// callbacks.
			DialogUtil.dismissDialog();
			break;
//		取消
		case R.id.bt_dialog_cancel:
			DialogUtil.dismissDialog();
			break;
//		扫描
		case R.id.rl_zxing:
			Intent camera = new Intent(context, CaptureActivity.class);
			((UserSettingActivity)context).startActivityForResult(camera, 0);
			
			break;
//		退出登录
		case R.id.bt_signout:
			// Only a logged-in user gets the sign-out dialog (type 3); otherwise the click does
			// nothing.
			boolean logined = !PreferenceUtils.getString(context, "token_key", "").isEmpty();
			if(logined){
				DialogUtil.showDialog(context, context.getString(R.string.user_setting_exitsign), 
						context.getString(R.string.user_dialog_prompt_signout), context.getString(R.string.user_dialog_signout),
						context.getString(R.string.user_dialog_cancel), null, 3);
				DialogUtil.cancelButton.setOnClickListener(this);
				DialogUtil.confirmButton.setOnClickListener(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reflectively calls PackageManager's getPackageSizeInfo and returns at once; the result
	 * arrives later in CacheStatsObserver. Any reflection failure is logged and leaves the label
	 * unchanged.
	 */
	public void queryCacheSize(String packageName) {
		try {
			// 使用放射机制得到PackageManager类的隐藏函数getPackageSizeInfo
			PackageManager pm = context.getPackageManager();
			Method getPackageSizeInfo = pm.getClass().getMethod(
					"getPackageSizeInfo", String.class,
					IPackageStatsObserver.class);
			// 调用该函数，并且给其分配参数 ，待调用流程完成后会回调CacheStatsObserver类的函数
			getPackageSizeInfo.invoke(pm, packageName,
					new CacheStatsObserver(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns block count times block size for the data partition, or 0 if the directory is null.
	 * size is a long, so the product is computed in long: 1,000,000 blocks of 4096 bytes gives
	 * 4,096,000,000 without int overflow.
	 */
	private long getEnvironmentSize() {
		File f = Environment.getDataDirectory();
		long sdSize = 0;
		if (f == null) {
			sdSize = 0;
		} else {
			StatFs fs = new StatFs(f.getPath());
			long size = fs.getBlockSize();
			sdSize = fs.getBlockCount() * size;
		}
		return sdSize;
	}
	
	/**
	 * Wipes the token, mobile, login type and third-party ids, logs out of the chat manager and
	 * restyles the button as logged out; user_last and user_icon are left to the callers.
	 */
	void clearLoginState(){
		PreferenceUtils.putString(context, "token_key", null);
		PreferenceUtils.putString(context, "user_mobile", null);
		PreferenceUtils.putInt(context, "user_login_type", 0);
		PreferenceUtils.putString(context, "user_qq", null);
		PreferenceUtils.putString(context, "user_weichat", null);
		EMChatManager.getInstance().logout();
		signOutButton.setText(context.getString(R.string.user_setting_notloggedin));
		signOutButton.setTextColor(getResources().getColor(R.color.gray));
		signOutButton.setBackgroundResource(R.color.white);
	}

//	CheckBox
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saved on every toggle; refresh reads it back with a default of true.
		PreferenceUtils.putBoolean(context, "user_push", isChecked);
	}

	/**
	 * Listener for the confirm dialog's buttons, set after each showDialog. Mirrors the
	 * dialog branches of handleClick, using the Dialog observer and listener classes.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
//		确定
		case R.id.bt_dialog_confirm:
			switch (DialogUtil.dialogType) {
			case 1:
				ImageLoader.getInstance().clearDiskCache();
				PackageManager pm = context.getPackageManager();
	
				try {
					// 通过反射调用隐藏函数freeStorageAndNotify请求释放存储空间
					Method clearCache = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
					// DialogClearCacheObserver re-queries the cache size once freeing completes.
					clearCache.invoke(pm, getEnvironmentSize() - 1, new DialogClearCacheObserver(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				switch (PreferenceUtils.getInt(context, "user_login_type", 0)) {
				case 1:
					String mobile = PreferenceUtils.readString(context, "user_mobile");
					PreferenceUtils.putString(context, "user_last", mobile);
					clearLoginState();
					break;
				case 2:
					UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
					// The logout finishes in DialogWechatLogoutListener's onComplete.
					mController.deleteOauth(context, SHARE_MEDIA.WEIXIN, new DialogWechatLogoutListener(this));
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			DialogUtil.dismissDialog();
			break;
//		取消
		case R.id.bt_dialog_cancel:
			DialogUtil.dismissDialog();
			break;
		default:
			break;
		}
	}

}
