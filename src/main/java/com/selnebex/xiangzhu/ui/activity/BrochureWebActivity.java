/*
 * Shows a property brochure in a WebView and connects the page to native screens. The views and
 * entry url set in initViews are read by initData and by the WebView callbacks, so initViews must
 * run first. Each page start arms a Timer that, after ten seconds, posts to timeoutHandler unless
 * onPageFinished cancels it first. After each page finishes, injected script sends image link
 * clicks to JavascriptInterfaces.openImage. The brochurePropertyDetail bridge lets the page open
 * details, chat, share or dial.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.LoginManager;
import com.selnebex.xiangzhu.utils.ShareUtils;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.ToastUtils;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：楼书内页的显示，及楼盘的显示
 *
 */
public class BrochureWebActivity extends BaseActivity {
	WebView webView;
	/** 进度条 */
	RelativeLayout loadingLayout;
	/** 重新加载 */
	RelativeLayout reloadLayout;
	/** 返回按钮 */
	ImageView closeButton;
	/** 标题栏  */
	BaseTitlePage titleBar;
	/** 返回楼书网址 */
	String url;
	/** 分享网址 */
	String shareUrl;
	/** 分享的服务 */	
	UMSocialService shareService;
	/** 时间监听 */
	Timer timer;
	/** 超时 */
	private final int timeoutMillis = 10000;
	/** 超时的、handler中的消息 */
	private final int timeoutWhat = 9527;
	/** 打电话的头 */
	private final String telPrefix = "tel:";
	/** Activity 的打电话 */
	private final String callAction = Intent.ACTION_DIAL;
	/** 日志标签 */
	private String logTag = "BrochureWebActivity";
	/** 超时的时间监听 */
	TimerTask timeoutTask = null;
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there. The
	 * Timer thread posts timeoutWhat here, which lets the loading layout be hidden and the toast
	 * be shown on the UI thread.
	 */
	Handler timeoutHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case timeoutWhat:
				loadingLayout.setVisibility(View.GONE);
				showToast(getString(R.string.app_network_timeout));
				break;
			}
		};
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_brochure_web;
	}
	
	@Override
	protected void initViews() {
		// Entry page of the brochure; onPageStarted compares each started page with it, and the
		// reload button loads it again.
		url = getIntent().getStringExtra("url");
		webView = (WebView)findViewById(R.id.wb_view);
		titleBar = (BaseTitlePage)findViewById(R.id.title);
		loadingLayout = (RelativeLayout)findViewById(R.id.rl);
		reloadLayout = (RelativeLayout)findViewById(R.id.rl_work);
		closeButton = (ImageView) findViewById(R.id.iv_finish);
		
		// The reload panel stays hidden until onReceivedError reports a host lookup failure.
		reloadLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		
		titleBar.setup(this, name);
		shareUrl = intent.getStringExtra("shareUrl");
		
		
		WebSettings webSettings =webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		
		webView.setWebViewClient(new WebViewClient() {
			
			/** 加载楼书时，https 证书校验失败则取消加载  */
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				handler.cancel();
				System.out.println("onReceivedSslError");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				System.out.println("onPageStarted");
				// Any earlier timer is cancelled so only one timeout is pending per load; a
				// cancelled java.util.Timer cannot take new tasks, so a new one is created.
				if (timer != null) {
					timer.cancel();
					timer.purge();
				}
				timer = new Timer();
				if (timeoutTask != null) {
					timeoutTask.cancel();
					timeoutTask = null;
				}
				
				timeoutTask = new TimerTask() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = timeoutWhat;
						timeoutHandler.sendMessage(msg);
						
						timer.cancel();
						timer.purge();
					}
				};
				// First run comes after 10000 ms with a 1 ms period; run cancels the timer read
				// from the field, which ends the repeats, so one timeout message is expected per
				// load.
				timer.schedule(timeoutTask, timeoutMillis, 1);
				
				// The entry page hides the title bar and shows the close button; any other page
				// shows the title bar, whose back action steps through WebView history.
				if(!url.equals(BrochureWebActivity.this.url)){
					titleBar.setVisibility(View.VISIBLE);
					closeButton.setVisibility(View.GONE);
				}else {
					titleBar.setVisibility(View.GONE);
					closeButton.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingLayout.setVisibility(View.GONE);
				
				// A finished page stops the pending timeout so the timeout toast does not appear
				// after a successful load.
				if (timer != null) {
					timer.cancel();
					timer.purge();
					timeoutTask.cancel();
				}
				// Each finished page gets a new DOM, so the click handlers are injected again
				// every time.
				loadImageClickScript();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				System.out.println("onReceivedError");
				// Only a DNS failure shows the reload panel; other error codes leave the screen
				// unchanged.
				if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
					reloadLayout.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				String fileEx = url.substring(url.length() - 4, url.length());
				if (fileEx.equals(".png") || fileEx.equals(".jpg")) {
					return true;
				}
				return super.shouldOverrideUrlLoading(view,url);
			}
		});
		// jsFunction is called from the WebView's JavaScript thread, not the UI thread, which is
		// why the share branch switches with runOnUiThread.
		webView.addJavascriptInterface(new Object() {
			@Override
			@JavascriptInterface
			public String toString() {
				return "injectedObject";
			}
			
			@JavascriptInterface
			public void jsFunction(String searchId, String type) {
				// Type "1" opens the detail screen with info type 1110 and entrance type 1;
				// searchId must be numeric for Long.valueOf.
				if(type.equals("1")){
					Bundle bundle = new Bundle();
					bundle.putInt("InfoTypeId", 1110);
					bundle.putInt("entranceType", 1);
					bundle.putLong("SearchId", Long.valueOf(searchId));
					Intent intent = new Intent(BrochureWebActivity.this, DetailedInformationActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}else if(type.equals("2")){	
					// 进入聊天界面
					Intent intent = OnlineChatHelper.buildLoginIntent(BrochureWebActivity.this);
					// A non-null login intent is started first, and chat opens from the login
					// status listener; a null intent opens chat right away.
					if (intent != null) {
						startActivity(intent);
						
						 // 登入之后回调
						LoginManager.getInstance().addLoginStatusListener(new LoginManager.LoginStatusListener() {
							@Override
							public void onLoginStatusListener(boolean isLogin) {
								Intent chatIntent = new Intent(BrochureWebActivity.this, ChatActivity.class);
								chatIntent.putExtra("userId", PreferenceUtils.getString(BrochureWebActivity.this, "im_id"));
								startActivity(chatIntent);
							}
						});
					}
					else {
						Intent chatIntent = new Intent(BrochureWebActivity.this, ChatActivity.class);
						chatIntent.putExtra("userId", PreferenceUtils.getString(BrochureWebActivity.this, "im_id"));
						startActivity(chatIntent);
					}
				}else if (type.equals("3")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Example: searchId "12" with no stored number gives shareUrl + "12";
							// with a number, "&empno=" and that number, with every occurrence of
							// the literal removed, are appended.
							String empNo = PreferenceUtils.getString(BrochureWebActivity.this, "user_recommend_no",null);
							String url;
							if (FormatUtils.isEmpty((Object) empNo)) {
								url = shareUrl + searchId;
							} else {
								url = shareUrl + searchId + "&empno=" + empNo.replace("zhyqm", "");
							}
							// The share service is one per app, so its listener is registered once.
							boolean firstShare = shareService == null;
							shareService = ShareUtils.createShare(BrochureWebActivity.this, url, getIntent().getStringExtra("name") + getString(R.string.user_shared_content), getString(R.string.shared_title));
							if (firstShare) {
								shareService.registerListener(new SocializeListeners.SnsPostListener() {
									@Override
									public void onStart() {
									}
									
									@Override
									public void onComplete(SHARE_MEDIA arg0, int status, SocializeEntity entity) {
										if (status != 200) {
											AppUtils.showToast(context.getString(R.string.user_shared_failure));
										}
									}
								});
							}
							shareService.openShare(BrochureWebActivity.this, false);
						}
					});
				}else {
					// For any other type, searchId is used as the phone number; ACTION_DIAL opens
					// the dialer with it filled in, but only when isSimReady allows it.
					if (ToastUtils.isSimReady(BrochureWebActivity.this))
					{
						Intent intent = new Intent();
						intent.setAction(callAction);
						intent.setData(Uri.parse(telPrefix + searchId));
						startActivity(intent);
					}
					else
					{
						showToast(getString(R.string.brochure_sim));
					}
				}
			}
			
		}, "brochurePropertyDetail");
		webView.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistener");
		// Both bridges are registered before this load so the first page can use them.
		webView.loadUrl(url);
	}
	
	/**
	 * 加载javascript
	 */
	final void loadImageClickScript() {
		// 通过js代码找到标签为a的代码块，设置点击的监听方法与本地函数绑定
		webView.loadUrl("javascript: (function() {" + "var objs = document.getElementsByTagName(\"a\");"+ "var array = new Array();" + "var i = 0;"
				+ "for (var j = 0; j < objs.length; j++) {" + "var string = objs[j].attributes['href'].value;"
				+ "var type = string.substring(string.lastIndexOf('.'));" + "if(type == '.jpg' || type == '.png'){" + "array[i] = string;" + "i++;" + "}" + "}"
				+ "for (var i = 0; i < array.length; i++) {" + "for (var g = 0; g < objs.length; g++) {" + "if(array[i] == objs[g]){"
				+ "objs[g].pos = i;" + "objs[g].onclick = function() " + "{" + "var pos = this.pos;"
				+ "window.imagelistener.openImage(array.join(\",\"), pos);" + "}" + "}" + "}" + "}" + "})()");
	}
	

	/**
	 * Back in the title bar only steps back through WebView history and does nothing when there is
	 * none.
	 */
	@Override
	protected void onViewsReady() {
		//返回按钮的监听，返回时，显示上一个路径
		titleBar.setBaseTitlePageButtonListener(new BaseTitlePage.BackListener() {
			@Override
			public void onBack() {
				if (webView.canGoBack())
					webView.goBack();
			}
		});
		
		findViewById(R.id.bt_renovate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network the click is ignored and the reload panel stays visible.
				if (NetworkUtils.isNetworkAvailable(BrochureWebActivity.this)) {
					reloadLayout.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.VISIBLE);
					webView.loadUrl(url);
				}
			}
		});
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 类描述：加载javascript
	 *
	 */
	public class JavascriptInterfaces {
		/**
		 * Used to start PictureViewActivity from the bridge call.
		 */
		private Context context;

		public JavascriptInterfaces(Context context) {
			this.context = context;
		}

		@Override
		@JavascriptInterface
		// 如果target 大于等于API 17，则需要加上如下注解 
		public String toString() {
			return "injectedObject";
		}

		@JavascriptInterface
		public void openImage(String img, int pos) {
			// Example: img "a.jpg,b.png" with pos 1 opens PictureViewActivity with URL [a.jpg,
			// b.png] and CURRENT 1; an address that contains a comma is split into two entries.
			String[] imgs = img.split(",");
			ArrayList<String> urls = new ArrayList<String>();
			for (int i = 0; i < imgs.length; i++) {
				urls.add(imgs[i]);
			}
			Intent intent = new Intent(context, PictureViewActivity.class);
			intent.putStringArrayListExtra("URL", urls);
			intent.putExtra("CURRENT", pos);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Timers are cancelled here as well, so a timeout armed by a page that never finished cannot
	 * post after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		titleBar.unregisterNewsReceiver();
		
		webView.removeAllViews();
		webView.destroy();
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}

	/**
	 * 获取返回键，控制按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks WebView history and leaves the screen only when there is no earlier
		// page.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
