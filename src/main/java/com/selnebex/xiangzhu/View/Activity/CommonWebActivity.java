/*
 * Shows a web page whose address comes from the launching Intent's "url" extra in an HtmlWebView.
 * It also registers a JavaScript object named "jsObj" so page script can set the toolbar title and
 * share link, open the mortgage calculator, start a service call, or open a project detail screen.
 * Calls to title() are wrapped in an RxJava Observable, observed on the main thread and bound to
 * the activity's DESTROY event, before updateToolbar changes any views. The toolbar arrow and the
 * hardware back key both step back through the WebView history first and leave the activity only
 * when no history remains.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import butterknife.BindView;

import com.trello.rxlifecycle.ActivityEvent;
import com.umeng.socialize.controller.UMSocialService;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Widget.MyToolBarView;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectDaoImpl;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.ui.activity.MortgageCalculationActivity;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.ShareUtils;
import com.selnebex.xiangzhu.widget.HtmlWebView;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonWebActivity extends BaseActivity {
    @BindView(R.id.title)
    MyToolBarView mTitleView;
    /**
     * Intent extra keys: urlKey names the page loaded in initData, while shareTitleKey and
     * shareContentKey are read only when the page supplies a non-empty share URL.
     */
    public static String urlKey = "url";
    public static String shareTitleKey = "shareTitle";
    public static String shareContentKey = "shareContent";
    @BindView(R.id.wb_view)
    HtmlWebView mWebView;
    /**
     * Taken from the toolbar in initViews; updateToolbar relies on both being set.
     */
    ImageView backView, shareView;
    /**
     * Rebuilt each time a page sends a non-empty URL, so the share button opens the most recent
     * link.
     */
    UMSocialService shareService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initViews() {
        backView = mTitleView.getToolbarBack();
        shareView = mTitleView.getToolbarShare();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one page of web history when there is one; otherwise it uses the
                // activity's normal back handling.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registered before loadUrl, so the page being loaded can call jsObj.
        mWebView.addJavascriptInterface(createJsInterface(), "jsObj");
        final Intent intent = getIntent();
        mWebView.loadUrl(intent.getStringExtra(urlKey));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is consumed only when web history exists; otherwise the superclass decides.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            mWebView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 创建一个JavaScript对象，传递给WebView.
     */
    private Object createJsInterface() {
        // Only the methods marked @JavascriptInterface are callable from page script, for example
        // jsObj.title(t, u).
        return new Object() {
            @JavascriptInterface
            public void title(final String title, final String url) {
                // Bridge calls arrive off the main thread, so the two strings are emitted once as
                // a map and delivered to updateToolbar on the main thread. bindUntilEvent stops
                // the delivery once the activity is destroyed.
                Observable.create(new Observable.OnSubscribe<HashMap<String, String>>() {
                    @Override
                    public void call(Subscriber<? super HashMap<String, String>> subscriber) {
                        HashMap<String, String> stringMap = new HashMap<String, String>();
                        stringMap.put("title", title);
                        stringMap.put("url", url);
                        subscriber.onNext(stringMap);
                        subscriber.onCompleted();
                    }
                }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HashMap<String, String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(HashMap<String, String> stringMap) {
                                String title = stringMap.get("title");
                                String url = stringMap.get("url");
                                updateToolbar(title, url);
                            }
                        });
            }

            @JavascriptInterface
            public void calculator() {
                //跳转到计算器
                Intent intent = new Intent(CommonWebActivity.this, MortgageCalculationActivity.class);
                startActivity(intent);
            }

            @JavascriptInterface
            public void tel() {
                OnlineChatHelper.callService((Context) CommonWebActivity.this, -1, (String) null, (String) null);
            }

            @JavascriptInterface
            public void articleDetailProperty(String wjId) {
                // Maps the page's wjId to a local project id through the project DAO.
                Long infoId = ProjectDaoImpl.getInstance().findProjectIdByWJId(wjId);
                // A detail screen opens only when the id found differs from 1. For example, an id
                // of 42 opens DetailedInformationActivity with SearchId 42, and an id of 1 does
                // nothing.
                if (infoId != 1L) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("InfoTypeId", 1110);
                    bundle.putLong("SearchId", infoId);
                    bundle.putInt("entranceType", 4);
                    Intent intent = new Intent(context, DetailedInformationActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        };
    }

    /**
     * An empty title hides the whole toolbar and makes back invisible, and an empty url hides
     * share. For example, title "A" with url "" shows "A" and the back arrow but no share button.
     */
    private void updateToolbar(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
            backView.setVisibility(View.INVISIBLE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setToolbarTitle(title);
            backView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(url)) {
            shareView.setVisibility(View.INVISIBLE);
        } else {
            shareView.setVisibility(View.VISIBLE);
            final Intent intent = getIntent();
            // The link comes from the page, but the share title and content come from the
            // launching Intent's extras.
            shareService = ShareUtils.createShare(this, url, intent.getStringExtra(shareContentKey), intent.getStringExtra(shareTitleKey));
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareService.openShare(CommonWebActivity.this, false);
                }
            });
        }
    }
}
