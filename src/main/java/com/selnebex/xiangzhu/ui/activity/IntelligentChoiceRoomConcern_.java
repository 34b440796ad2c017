/*
 * Extends IntelligentChoiceRoomConcern to bind its views, attach its click listeners and run
 * setupViews once a layout is set, using a notifier handoff in onCreate. It also moves
 * loadConcerns onto BackgroundExecutor and routes onConcernsLoaded through a Handler on the main
 * looper. As a result, the parent's loading runs off the UI thread and its list update runs on it.
 * The static intentBuilder methods return a builder that starts this class from a Context, a
 * platform Fragment or a support Fragment.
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
import android.widget.GridView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntelligentChoiceRoomConcern_
    extends IntelligentChoiceRoomConcern
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while registerViewListener and super.onCreate
        // run, so the activity registers with its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which leads to onViewChanged and then to
        // setupViews.
        setContentView(R.layout.activity_intelligen_concern);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static IntelligentChoiceRoomConcern_.IntentBuilder intentBuilder(Context context) {
        return new IntelligentChoiceRoomConcern_.IntentBuilder(context);
    }

    public static IntelligentChoiceRoomConcern_.IntentBuilder intentBuilder(Fragment fragment) {
        return new IntelligentChoiceRoomConcern_.IntentBuilder(fragment);
    }

    public static IntelligentChoiceRoomConcern_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new IntelligentChoiceRoomConcern_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the first Back press becomes onBackPressed. The key is then still
        // passed to the parent's onKeyDown, which toggles the confirm dialog.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        concernOptions = ((GridView) hasViews.findViewById(R.id.concernOptions));
        viewResults = ((Button) hasViews.findViewById(R.id.viewResults));
        root = hasViews.findViewById(R.id.root);
        desiredOption = ((EditText) hasViews.findViewById(R.id.desiredOption));
        {
            View view = hasViews.findViewById(R.id.ib_go_back);
            // The null checks let a layout without these views still load, and only views that
            // exist get listeners.
            if (view!= null) {
                view.setOnClickListener(new ConcernFirstClickListener(this));
            }
        }
        if (viewResults!= null) {
            viewResults.setOnClickListener(new ConcernSecondClickListener(this));
        }
        // Runs after all four view fields are assigned and both listeners are attached.
        setupViews();
    }

    /**
     * Calls the parent's list update directly, skipping this class's override, which would post to
     * the handler again.
     */
    void superOnConcernsLoaded(ArrayList<HouseConcern> items) {
        super.onConcernsLoaded(items);
    }

    @Override
    public void onConcernsLoaded(final ArrayList<HouseConcern> items) {
        // Called from the background task, so the update is posted to the main thread instead of
        // touching the adapter here.
        handler_.post(new ConcernListUpdateRunnable(this, items));
    }

    @Override
    public void loadConcerns() {
        // Queues the parent's loadConcerns on the executor with no delay, which keeps question
        // loading off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    IntelligentChoiceRoomConcern_.super.loadConcerns();
                } catch (Throwable e) {
                    // Hands any failure to the default uncaught-exception handler so that it is
                    // not lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread() , e );
                }
            }
        }
        );
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntelligentChoiceRoomConcern_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, IntelligentChoiceRoomConcern_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment must be attached, since getActivity supplies the context.
            super(fragment.getActivity(), IntelligentChoiceRoomConcern_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), IntelligentChoiceRoomConcern_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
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
