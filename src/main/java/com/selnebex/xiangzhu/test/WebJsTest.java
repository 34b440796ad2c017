/*
 * Test screen for calls between page JavaScript and native Java: onCreate inflates a layout, then
 * initWebView builds a fresh WebView and makes it the whole content view. It turns on JavaScript,
 * attaches the chrome and key handlers, exposes a JsBridge as jsObj, and loads index.html from
 * assets; any setup exception is only printed.
 */
package com.selnebex.xiangzhu.test;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selnebex.xiangzhu.R;

/**
 * 类描述： Js和本地java代码的互相调用
 *
 */
public class WebJsTest extends Activity  {

	WebView webView;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_test);
		
		webView = (WebView)findViewById(R.id.wv1);
		initWebView();
		
	 	
	}
    
    private void initWebView() {
		try {
		    webView = new WebView(this);
	        setContentView(webView);
			webView.requestFocus();//实现WebView 中输入框获去焦点。通过requestFocus强制获取焦点
			
			webView.setWebChromeClient(new ChromeClient(this));
			webView.setOnKeyListener(new KeyListener(this));//此处注册返回按钮控制事件
			WebSettings webSettings = webView.getSettings();
	        
			// 启用javascript
	        webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			// Page scripts reach the bridge as window.jsObj; it is registered before loadUrl so
			// the first load already sees it.
			webView.addJavascriptInterface(createJsBridge(), "jsObj");
			// assets目录下的index.html
			webView.loadUrl("file:///android_asset/index.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 为JS回调java提供方法的处理对象
     */
	private Object createJsBridge() {
		return new JsBridge(this);
	}
}
