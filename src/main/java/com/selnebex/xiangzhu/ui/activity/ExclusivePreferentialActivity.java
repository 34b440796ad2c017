/*
 * Shows a property's discount page in an HtmlWebView and lets the page open chat or place a phone
 * call. initData builds the page and share addresses from the searchId extra, registers JsObject
 * as specialDiscount before loading, and creates the share service that the share button opens
 * later. onViewsReady wires the back and share buttons to onClick.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.umeng.socialize.controller.UMSocialService;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.LoginManager;
import com.selnebex.xiangzhu.utils.ShareUtils;
import com.selnebex.xiangzhu.widget.HtmlWebView;

/**
 * 类描述：楼盘优惠Activity
 *
 */
public class ExclusivePreferentialActivity extends BaseActivity implements View.OnClickListener {

	/** 网页控件 */
	private HtmlWebView webView;
	/** 标题 */
	private TextView titleText;
	
	/** 打电话的头 */
	private final String telPrefix = "tel:";
	/** 打电话的Action */
	private final String callAction = "android.intent.action.CALL";
	/** 分享的服务 */
	private UMSocialService shareService;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_exclusive_preferential;
	}

	@Override
	protected void initViews() {
		titleText = (TextView)findViewById(R.id.tv_title_name);
		webView = (HtmlWebView)findViewById(R.id.wb_view);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		String searchId = intent.getStringExtra("searchId");
		// Both addresses share a base and differ only in path; searchId is appended unencoded, and
		// a missing extra becomes the text "null".
		String shareUrl = "http://www.housing-portal.example:20003/index.php/Index/ruleweb?propertyId=" + searchId;
		String url = "http://www.housing-portal.example:20003/index.php/Index/ruleapp?propertyId=" + searchId;
		titleText.setText(name);
		// Registered before loadUrl so the first page load can call specialDiscount.jsFunction.
		webView.addJavascriptInterface(new JsObject(), "specialDiscount");
		webView.loadUrl(url);
		// Created once per screen; the share click in onClick depends on initData having run
		// first.
		shareService = ShareUtils.createShare(this, shareUrl,  name + getString(R.string.user_shared_discount_content), name + getString(R.string.shared_title_twe));
	}

	@Override
	protected void onViewsReady() {
		findViewById(R.id.ib_go_back).setOnClickListener(this);
		findViewById(R.id.ib_Share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_go_back:
			finish();
			break;
		case R.id.ib_Share:
			shareService.openShare(this, false);
			break;
		}
	}
	/**
	 * 类描述：内部类用做网页中JS框架调另外的框架
	 *
	 */
	public class JsObject
	{
		@Override
		@JavascriptInterface
		public String toString()
		{
			return "injectedObject";
		}
		
	    @JavascriptInterface
	    public void jsFunction(String isCustomerService)
	    {
	    	// "1" opens customer service chat; any other value calls the support line.
	    	if(isCustomerService.equals("1")){
	    		// 进入聊天界面
				Intent intent = OnlineChatHelper.buildLoginIntent(ExclusivePreferentialActivity.this.context);
				// A non-null login intent is started first and chat opens from the login listener;
				// null opens chat directly, with the same extras both ways.
				if (intent != null) {
					startActivity(intent);
					
					 // 登入之后回调
					LoginManager.getInstance().addLoginStatusListener(new LoginManager.LoginStatusListener() {
						@Override
						public void onLoginStatusListener(boolean isLogin) {
							Intent chatIntent = new Intent(ExclusivePreferentialActivity.this.context, ChatActivity.class);
							chatIntent.putExtra("userId", PreferenceUtils.getString(ExclusivePreferentialActivity.this.context, "im_id"));
							chatIntent.putExtra("DETAILS_AND_PREFERENTIAL",2);
							chatIntent.putExtra("IS_PROJECT_PAGE",true);
							startActivity(chatIntent);
						}
					});
				}
				else {
					Intent chatIntent = new Intent(ExclusivePreferentialActivity.this.context, ChatActivity.class);
					chatIntent.putExtra("userId", PreferenceUtils.getString(ExclusivePreferentialActivity.this.context, "im_id"));
					chatIntent.putExtra("DETAILS_AND_PREFERENTIAL",2);
					chatIntent.putExtra("IS_PROJECT_PAGE",true);
					startActivity(chatIntent);
				}
	    	} else {
	    		// The number comes from a string resource; callAction is the ACTION_CALL action
	    		// string, which starts the call itself rather than opening the dialer.
	    		String number = ExclusivePreferentialActivity.this.context.getString(R.string.app_online_phone);
				Intent intent = new Intent();
				intent.setAction(callAction);
				intent.setData(Uri.parse(telPrefix + number));
				startActivity(intent);
	    	}
	    }
	}
}
