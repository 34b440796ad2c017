/*
 * Subclass of TrafficRoomSearchActivity that binds the annotated views and click handlers and
 * moves history loading between threads. onCreate registers this object as a view-change listener.
 * Every setContentView call therefore reaches onViewChanged, which looks up the views, attaches
 * the click listeners and then runs initAll. loadHistory runs the parent's loading on
 * BackgroundExecutor, and showHistory posts the parent's display step to the main looper, so the
 * history list and its adapter are updated on the UI thread. The nested builder starts this
 * activity from a Context or from either kind of fragment.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficRoomSearchActivity_
  extends TrafficRoomSearchActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Own notifier, made the current one during super.onCreate, so that listeners registered at that
   * point are attached to this instance.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper rather than to the creating thread, so anything posted from a
   * background task runs on the UI thread.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is saved here and restored after super.onCreate, so the registration
    // below affects only this activity.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored, and the overridden setContentView still
    // notifies onViewChanged, which binds the views and runs initAll once they exist.
    setContentView(R.layout.activity_traffic_room_search);
  }

  private void registerViewListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies only after the view tree is in place, so the lookups in
    // onViewChanged find the new views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Static entry point for callers; the fragment variants keep their fragment so that a result is
   * delivered back to it.
   */
  public static TrafficRoomSearchActivity_.TrafficRoomSearchActivityBuilder intentBuilder(Context context) {
    return new TrafficRoomSearchActivity_.TrafficRoomSearchActivityBuilder(context);
  }

  public static TrafficRoomSearchActivity_.TrafficRoomSearchActivityBuilder intentBuilder(Fragment fragment) {
    return new TrafficRoomSearchActivity_.TrafficRoomSearchActivityBuilder(fragment);
  }

  public static TrafficRoomSearchActivity_.TrafficRoomSearchActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new TrafficRoomSearchActivity_.TrafficRoomSearchActivityBuilder(supportFragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only below Eclair is a first back press (repeat count 0) routed to onBackPressed; the
    // parent's onKeyDown still runs afterwards in every case.
    if ((SdkVersionHelper.getSdkInt()< Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null for an id that is absent from the layout, which is why the click
    // wiring below is guarded.
    locationText = ((TextView) hasViews.findViewById(R.id.myLocation));
    suggestionContent = ((ViewGroup) hasViews.findViewById(R.id.suggestionContent));
    clearAllHistoryButton = ((Button) hasViews.findViewById(R.id.clearAllHistory));
    searchInput = ((EditText) hasViews.findViewById(R.id.et_search));
    root = ((ViewGroup) hasViews.findViewById(R.id.root));
    historyListView = ((ListView) hasViews.findViewById(R.id.historyListView));
    historyContent = ((ViewGroup) hasViews.findViewById(R.id.historyContent));
    suggestionListView = ((ListView) hasViews.findViewById(R.id.suggestionListView));
    titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
    if (clearAllHistoryButton!= null) {
      clearAllHistoryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TrafficRoomSearchActivity_.this.onClearHistoryClick();
        }
      });
    }
    if (locationText!= null) {
      locationText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TrafficRoomSearchActivity_.this.onMoveToLocationClick();
        }
      });
    }
    // initAll runs last, after every field is bound, because it uses locationText, titleBar,
    // searchInput and both lists.
    initAll();
  }

  @Override
  public void showHistory(final ArrayList<AttentionPosition> historyItems) {
    // The parent's showHistory adds to historyItems and notifies the adapter, so the call is
    // deferred to the main thread.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        TrafficRoomSearchActivity_.super.showHistory(historyItems);
      }
    });
  }

  @Override
  public void loadHistory() {
    // The parent's loadHistory reads the stored history off the main thread and then calls
    // showHistory, which this class reposts to the UI thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          TrafficRoomSearchActivity_.super.loadHistory();
        } catch (Throwable e) {
          // A failure inside the task is passed to the current thread's uncaught exception
          // handler.
          Thread thread = Thread.currentThread();
          thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
        }
      }
    });
  }

  public static class TrafficRoomSearchActivityBuilder
    extends ActivityIntentBuilder<TrafficRoomSearchActivity_.TrafficRoomSearchActivityBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public TrafficRoomSearchActivityBuilder(Context context) {
      super(context, TrafficRoomSearchActivity_.class);
    }

    public TrafficRoomSearchActivityBuilder(Fragment fragment) {
      // fragment.getActivity() supplies the Context, so the fragment must be attached when the
      // builder is created.
      super(fragment.getActivity(), TrafficRoomSearchActivity_.class);
      this.fragment = fragment;
    }

    public TrafficRoomSearchActivityBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), TrafficRoomSearchActivity_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // Order of choice: a support fragment first, then a platform fragment, then the context
      // itself; a non-Activity context only starts the activity, and the request code is dropped.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          // lastOptions is passed only from Jelly Bean on, where the overload that takes an
          // options bundle exists.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.startActivityForResult(intent, requestCode, lastOptions);
          } else {
            fragment.startActivityForResult(intent, requestCode);
          }
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              context.startActivity(intent, lastOptions);
            } else {
              context.startActivity(intent);
            }
          }
        }
      }
    }

  }

}
