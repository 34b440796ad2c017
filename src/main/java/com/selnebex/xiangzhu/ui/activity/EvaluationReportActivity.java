/*
 * Shows a rating report: a web page in the list header, the rated properties in the footer and
 * recommended properties as list rows. Once views are bound, initViews adds the header and footer,
 * starts the page load with a timeout check and calls loadData. loadData sends three requests with
 * the same ratingId body: one fills the footer rows, one fills the list adapter and one reports a
 * failed read. Property ids from the responses are resolved into ProjectBrief records through
 * IFavoriteSearchImpl. Clicks on footer rows or list rows open DetailedInformationActivity with
 * the chosen Id.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.chat.ChatApplication;
import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.OnlineBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IFavoriteSearchImpl;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.adapter.BuildingCardAdapter;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.LoginHelper;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.evaluation_report)
public class EvaluationReportActivity extends BaseActivity implements
		OnItemClickListener {
	@ViewById(R.id.title)
	BaseTitlePage titleBar;
	@ViewById(R.id.lv_list)
	ListView listView;
	/**
	 * This extra is sent as ratingId in the page URL and in every loadData request.
	 */
	@Extra("userId")
	String userId;
	BuildingCardAdapter adapter;
	View footerView;
	LinearLayout footerContainer;
	@ViewById(R.id.rl)
	RelativeLayout loadingLayout;
	WebView webView;
	View headView;
	/**
	 * Filled by the ratingProperty response; footer row i shows element i.
	 */
	ArrayList<ProjectBrief> propertyProjects;
	/**
	 * Filled by the ratingRecommend response and backs the adapter; list position p maps to
	 * element p - 1 because the header takes position 0.
	 */
	ArrayList<ProjectBrief> recommendedProjects;
	Timer timer;
	/**
	 * Delay before the timer task asks timeoutHandler to check the page progress.
	 */
	private final int timeoutMillis = 10000;
	/**
	 * Message code that the timer task sends and timeoutHandler switches on; other codes are
	 * ignored.
	 */
	private final int timeoutMessage = 9527;
	/**
	 * Bitmaps keyed by image URI, filled by onLoadingComplete and used to skip ImageLoader when a
	 * footer row is filled again; onDestroy recycles and clears them.
	 */
	HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>();

	@AfterViews
	void initViews() {
		titleBar.setup(this, getString(R.string.evaluation_report));

		// 头部
		headView = View.inflate(this, R.layout.evaluation_report_head, null);
		webView = (WebView) headView.findViewById(R.id.wb_view);
		// The header is added here, before the ratingRecommend callback sets the adapter, and
		// takes list position 0.
		listView.addHeaderView(headView);

		// 尾部
		footerView = View.inflate(this, R.layout.evaluation_report_footer, null);
		footerContainer = (LinearLayout) footerView
				.findViewById(R.id.ll_container);
		// The footer takes the position after the last adapter row, which onItemClick ignores.
		listView.addFooterView(footerView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					android.net.http.SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start cancels and replaces the timer field. The task and onPageFinished
				// cancel whichever timer the field holds at that moment.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				// 超时后页面仍未加载完成则提示网络超时
				 final TimerTask task = new TimerTask() {
					
					@Override
					public void run() {
						Message message = new Message();
						message.what = timeoutMessage;
						// The TimerTask runs on the timer thread, so the progress check and the
						// view changes go through timeoutHandler. That handler is bound to the
						// thread that built the activity.
						timeoutHandler.sendMessage(message);
						timer.cancel();
						timer.purge();
					}
				};
				// The check comes after timeoutMillis (10 s), unless onPageFinished cancels the
				// timer first; the task then cancels it.
				timer.schedule(task, timeoutMillis, 1);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 页面加载完成，隐藏进度指示条

				loadingLayout.setVisibility(View.GONE);
				// Cancelling here, before timeoutMillis has passed, drops the scheduled task, so
				// no timeout message is sent for this load.
				timer.cancel();
				timer.purge();
			}
		});
		// The page load starts here; onPageStarted then arms the timeout check.
		webView.loadUrl(NetworkUtils.resolve("https://203.0.113.10:8443/server/"
				+ "rating/userRatingDetail?ratingId=" + userId));
		// The data requests run alongside the page load, and their callbacks fill the footer and
		// the list independently.
		loadData();
		listView.setOnItemClickListener(this);
	}

	private void loadData() {
		// 请求数据
		JsonBuilder jb = new JsonBuilder();
		// One body holding ratingId is reused for all three requests below.
		jb.putString("ratingId", userId);
		HttpApi.requestJsonAlt("https://203.0.113.10:8443/server/rating/ratingProperty",
				jb.getJson(), null, new ApiCallbackAdapter() {

					@Override
					public void success(Result result) {
						// The response is parsed into the Data shape below; a missing data object
						// ends the callback and leaves the views unchanged.
						Data readRatingData = GsonUtil.fromJson(result.getData()
								.toString(), Data.class);
						if (readRatingData.getData() == null) {
							return;
						}
						ArrayList<Long> propertyId = readRatingData.getData()
								.getPropertyId();
						propertyProjects = new ArrayList<ProjectBrief>();
						// Each id is looked up on its own in a one-element set, so results keep
						// the id order; an id with no match adds nothing, and an id with several
						// matches adds them all.
						for (int i = 0; i < propertyId.size(); i++) {
							HashSet<Long> hashSet = new HashSet<Long>();
							hashSet.add(propertyId.get(i));
							@SuppressWarnings("unchecked")
							Collection<ProjectBrief> projects_ = (Collection<ProjectBrief>) IFavoriteSearchImpl
									.getInstance().SearchProjects(hashSet);
							for (ProjectBrief projet : projects_) {
								propertyProjects.add(projet);
							}
						}
						// An empty list hides the whole footer block; otherwise the block is shown
						// and its rows are filled by index.
						if (propertyProjects.size() < 1) {
							footerView.findViewById(R.id.rl_footer).setVisibility(
									View.GONE);
						} else {
							footerView.findViewById(R.id.rl_footer).setVisibility(
									View.VISIBLE);
							RelativeLayout item;
							// Relies on footerContainer holding at least one row per project;
							// child 0 of a row is the image and child 1 is the name. Rows past the
							// list size keep their layout visibility.
							for (int i = 0; i < propertyProjects.size(); i++) {
								item = (RelativeLayout) footerContainer
										.getChildAt(i);
								item.setVisibility(View.VISIBLE);
								final ProjectBrief project = propertyProjects
										.get(i);
								TextView tvItem = (TextView) item.getChildAt(1);
								tvItem.setText(project.Name);

								// A bitmap cached from an earlier load is set directly; otherwise
								// ImageLoader loads into the row and onLoadingComplete stores the
								// result under its URI.
								if (imageCache.get(project.PicUrl) != null) {
									ImageView iv = (ImageView) item
											.getChildAt(0);
									iv.setImageBitmap(imageCache
											.get(project.PicUrl));
								} else {
									ImageLoader instance = ImageLoader
											.getInstance();
									instance.displayImage(
											project.PicUrl,
											(ImageView) item.getChildAt(0),
											BitmapUtil.createDisplayOptions(),
											new ImageLoadingListener() {
												@Override
												public void onLoadingStarted(
														String arg0, View arg1) {
												}

												@Override
												public void onLoadingFailed(
														String arg0, View arg1,
														FailReason arg2) {
												}

												@Override
												public void onLoadingComplete(
														String imageUri,
														View view,
														Bitmap loadedImage) {
													imageCache.put(imageUri,
															loadedImage);
												}

												@Override
												public void onLoadingCancelled(
														String arg0, View arg1) {
												}
											});
								}

								// Only the index is captured; the project is read from
								// propertyProjects at click time, so the row opens whatever the
								// list holds by then.
								final int finalI = i;
								item.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										final ProjectBrief projetBrief = propertyProjects
												.get(finalI);
										Bundle b = new Bundle();
										b.putInt("InfoTypeId", 1110);
										b.putInt("entranceType", 1);
										b.putLong("SearchId",
												projetBrief.Id);
										Intent intent = new Intent(
												EvaluationReportActivity.this,
												DetailedInformationActivity.class);
										intent.putExtras(b);
										startActivity(intent);
										// The click is recorded by project name after the detail
										// screen has been started.
										UserActionRecorder.INSTANCE
												.recordProperty(projetBrief.Name);
									}
								});
							}
						}
					}

					@Override
					public void failed(Result errorResult) {
					}

					@Override
					public boolean isConnected() {
						return NetworkUtils.isConnected(EvaluationReportActivity.this);
					}
				}, "");

		// 请求推荐楼盘数据
		HttpApi.requestJsonAlt("https://203.0.113.10:8443/server/rating/ratingRecommend",
				jb.getJson(), null, new ApiCallbackAdapter() {

					@Override
					public void success(Result result) {
						Data readRatingData = GsonUtil.fromJson(result.getData()
								.toString(), Data.class);
						if (readRatingData.getData() == null) {
							return;
						}
						ArrayList<Long> propertyId = readRatingData.getData()
								.getPropertyId();
						recommendedProjects = new ArrayList<ProjectBrief>();
						for (int i = 0; i < propertyId.size(); i++) {
							HashSet<Long> hashSet = new HashSet<Long>();
							hashSet.add(propertyId.get(i));
							@SuppressWarnings("unchecked")
							Collection<ProjectBrief> projects_ = (Collection<ProjectBrief>) IFavoriteSearchImpl
									.getInstance().SearchProjects(hashSet);
							for (ProjectBrief projet : projects_) {
								recommendedProjects.add(projet);
							}
						}
						// With no recommendations, the heading in the header and the divider in
						// the footer are hidden; the adapter is still set, with an empty list.
						if(recommendedProjects.size() < 1)
						{
							headView.findViewById(R.id.tv_recommended).setVisibility(View.GONE);
							footerView.findViewById(R.id.ling_one).setVisibility(View.GONE);
						}
						else
						{
							headView.findViewById(R.id.tv_recommended).setVisibility(View.VISIBLE);
							footerView.findViewById(R.id.ling_one).setVisibility(View.VISIBLE);
						}
						// A new adapter is created on each successful response and replaces the
						// previous one; onItemClick uses its count to find the footer position.
						adapter = new BuildingCardAdapter(
								EvaluationReportActivity.this, recommendedProjects);
						listView.setAdapter(adapter);
					}

					@Override
					public void failed(Result errorResult) {
					}

					@Override
					public boolean isConnected() {
						return NetworkUtils.isConnected(EvaluationReportActivity.this);
					}
				}, "");

		// 读取评估报告
		HttpApi.requestJsonAlt("https://203.0.113.10:8443/server/rating/userReadRating",
				jb.getJson(), null, new ApiCallbackAdapter() {

					@Override
					public void success(Result result) {
						Data readRatingData = GsonUtil.fromJson(result.getData()
								.toString(), Data.class);
						// Only a non-200 status gives feedback, as a long toast with the server's
						// errorMsg; a success leaves the screen unchanged.
						if (readRatingData.getStatus() != 200) {
							Toast.makeText(EvaluationReportActivity.this,
									readRatingData.errorMsg, Toast.LENGTH_LONG)
									.show();
						}
					}

					@Override
					public void failed(Result errorResult) {
					}

					@Override
					public boolean isConnected() {
						return NetworkUtils.isConnected(EvaluationReportActivity.this);
					}
				}, "");
	}

	/**
	 * Refreshes the title bar's message icon each time the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		titleBar.refreshMessageIcon();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		titleBar.unregisterNewsReceiver();
		// Cached bitmaps are recycled here, so no view of this screen may draw them after this
		// point.
		for (Bitmap bitmap : imageCache.values()) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		imageCache.clear();
	}

	@Click({ R.id.rl_relation, R.id.rl_call })
	void onOptionClick(View view) {
		switch (view.getId()) {
		case R.id.rl_relation:
			JsonBuilder jb = new JsonBuilder();
			// The request is authenticated with the access token stored in the chat preferences
			// under token_key.
			jb.putString("accessToken",PreferenceUtils.getString(this, "token_key"));
			HttpApi.requestJsonAlt("https://203.0.113.10:8443/im/" + "allotOnlRating",
					jb.getJson(),
					null,
					new ApiCallbackAdapter(){
						@Override
						public void success(Result result) {
							String data = result.getData().toString();
							// If the response is not JSON with an integer status, status stays 0
							// and the default branch handles it.
							int status = 0;
							try {
								JSONObject jo = new JSONObject(data);
								status = jo.getInt("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							switch (status) {
							// Status 200 opens a chat with the id from the response; an empty
							// online name falls back to the app's online_name string.
							case 200:
								OnlineBean allotOnlRating = GsonUtil.fromJson(data,
										OnlineBean.class);
								String onlineIMId = allotOnlRating.getData()
										.getOnlineIMId();// 在线用户的聊天id
								String onlineName = allotOnlRating.getData().getOnlineName();
								ChatApplication
										.getInstance()
										.getChatManager()
										.startChat(
												onlineIMId,
												onlineIMId,
												null,
												FormatUtils.isEmpty(onlineName) ? MyApplication.getAppContext().getString(R.string.online_name): onlineName);
								Intent intent = new Intent(
										EvaluationReportActivity.this,
										ChatActivity.class).putExtra("userId",
										onlineIMId);
								startActivity(intent);
								break;
							// Status 103 logs the user out and closes this screen.
							case 103:
								LoginHelper.logout(EvaluationReportActivity.this);
								finish();
								break;
							// Any other status shows the server's errorMsg; a missing field only
							// prints the stack trace.
							default:
								try {
									JSONObject jo;
									jo = new JSONObject(data);
									AppUtils.showToast(jo.getString("errorMsg"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							}
						}
						@Override
						public void failed(Result errorResult) {
							// A failure shows the error data as a toast only when both the result
							// and its data are present.
							if (errorResult != null && errorResult.getData() != null) {
								AppUtils.showToast(errorResult.getData() + "");
							}
						}
						@Override
						public boolean isConnected() {
							return NetworkUtils.isConnected(EvaluationReportActivity.this);
						}
					},
					"");
			break;
		case R.id.rl_call:
			String phone =getString(R.string.app_online_phone);
			Intent intent = new Intent();
			// ACTION_CALL places the call to the app_online_phone number at once, which needs the
			// CALL_PHONE permission.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + phone));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header and position getCount() + 1 is the footer; for example, with 3
		// recommended projects, positions 1 to 3 open indices 0 to 2 and position 4 is ignored.
		if (position == 0 || adapter.getCount() + 1 == position) {
			return;
		}
		final ProjectBrief project = recommendedProjects.get(position - 1);
		Bundle b = new Bundle();
		b.putInt("InfoTypeId", 1110);
		b.putInt("entranceType", 1);
		b.putLong("SearchId", project.Id);
		Intent intent = new Intent(EvaluationReportActivity.this,
				DetailedInformationActivity.class);
		intent.putExtras(b);
		startActivity(intent);
		UserActionRecorder.INSTANCE.recordProperty(project.Name);
	}

	/**
	 * Receives the timer task's message; a page whose progress has already reached 100 is left
	 * alone, otherwise the loading layout is hidden and a network-timeout toast is shown.
	 */
	Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case timeoutMessage:
				if (webView.getProgress() >= 100) break;
				loadingLayout.setVisibility(View.GONE);
				Toast.makeText(EvaluationReportActivity.this, getString(R.string.app_network_timeout),
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Gson target shared by the three rating responses; the callbacks read only status, errorMsg
	 * and data.propertyId.
	 */
	class Data {
		String serverTime;
		int status;
		Children data;
		String errorMsg;

		public void setData(Children data) {
			this.data = data;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}

		public void setServerTime(String serverTime) {
			this.serverTime = serverTime;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getServerTime() {
			return serverTime;
		}

		public int getStatus() {
			return status;
		}

		public Children getData() {
			return data;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		/**
		 * Holds the property ids that both the property and the recommendation callbacks resolve
		 * into ProjectBrief records.
		 */
		class Children {
			ArrayList<Long> propertyId;

			public void setPropertyId(ArrayList<Long> propertyId) {
				this.propertyId = propertyId;
			}

			public ArrayList<Long> getPropertyId() {
				return propertyId;
			}
		}
	}
}
