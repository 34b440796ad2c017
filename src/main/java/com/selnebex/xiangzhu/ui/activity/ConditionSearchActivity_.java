/*
 * Concrete activity that binds the annotated ConditionSearchActivity to the Android lifecycle.
 * onCreate installs this instance's OnViewChangedNotifier and reads extras before the superclass
 * runs. setContentView then inflates the layout and triggers onViewChanged, which looks up each
 * view field, attaches the clear-history listener and calls initViews. loadHistory and showHistory
 * move the base bodies onto a BackgroundExecutor thread and onto the main looper. The nested
 * builder makes intents for this class and starts it from a context, a platform fragment or a
 * support fragment.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ConditionSearchHistory;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Intents must target this class rather than ConditionSearchActivity, since only here are the
 * views bound and initViews called.
 */
public final class ConditionSearchActivity_
    extends ConditionSearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared key: withSuggestions writes the list under it, and loadExtras reads it back into
     * histories.
     */
    public final static String NEW_SUGGESTION_LIST_EXTRA = "newSuggestionList";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from the background history read run on the UI
     * thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier before super.onCreate makes registerViewListener
        // add this activity to it. The previous notifier is restored right after, so other
        // registrations stay separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the restore still reaches onViewChanged, because the overrides below
        // notify onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_condition_search);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Every setContentView variant notifies after inflating, so calling any of them again re-binds
     * the fields and re-runs initViews.
     */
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

    /**
     * Each overload returns a builder aimed at ConditionSearchActivity_; they differ only in what
     * startForResult later uses to start it.
     */
    public static ConditionSearchActivity_.ConditionSearchActivityIntentBuilder intentFor(Context context) {
        return new ConditionSearchActivity_.ConditionSearchActivityIntentBuilder(context);
    }

    public static ConditionSearchActivity_.ConditionSearchActivityIntentBuilder intentFor(Fragment fragment) {
        return new ConditionSearchActivity_.ConditionSearchActivityIntentBuilder(fragment);
    }

    public static ConditionSearchActivity_.ConditionSearchActivityIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new ConditionSearchActivity_.ConditionSearchActivityIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed arrived in API level 5, so below that a first back press (repeat count 0)
        // is routed there by hand. Either way the base onKeyDown still runs and handles back
        // itself.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
                    onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        suggestionContent = ((ViewGroup) hasViews.findViewById(R.id.suggestionContent));
        titlePage = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        searchInput = ((EditText) hasViews.findViewById(R.id.et_search));
        clearAllHistoryButton = ((Button) hasViews.findViewById(R.id.clearAllHistory));
        historyListView = ((ListView) hasViews.findViewById(R.id.historyListView));
        suggestionListView = ((ListView) hasViews.findViewById(R.id.suggestionListView));
        historyContent = ((ViewGroup) hasViews.findViewById(R.id.historyContent));
        rootView = ((ViewGroup) hasViews.findViewById(R.id.root));
        // findViewById returns null for an id missing from the layout, so the listener is attached
        // only when the button exists.
        if (clearAllHistoryButton!= null) {
            clearAllHistoryButton.setOnClickListener(new ConditionSearchActivityClickListener(this));
        }
        // Called last because its steps use titlePage, searchInput and both list views found
        // above.
        initViews();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no newSuggestionList key, histories keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(NEW_SUGGESTION_LIST_EXTRA)) {
                histories = ((ArrayList<ConditionSearchHistory> ) extras_.getSerializable(NEW_SUGGESTION_LIST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras for the new intent; the views and lists are not re-initialised.
        loadExtras();
    }

    @Override
    public void showHistory(final ArrayList<ConditionSearchHistory> histories) {
        // Posting to handler_ makes the base showHistory run on the UI thread, although
        // loadHistory calls it from a background thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ConditionSearchActivity_.super.showHistory(histories);
            }
        }
        );
    }

    @Override
    public void loadHistory() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ConditionSearchActivity_.super.loadHistory();
                } catch (Throwable e) {
                    // Any throwable, errors included, goes to the default uncaught-exception
                    // handler with the current thread. It then surfaces as it would on a plain
                    // thread instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Holds the intent built by ActivityIntentBuilder and at most one fragment, which
     * startForResult uses to choose who starts the activity.
     */
    public static class ConditionSearchActivityIntentBuilder
        extends ActivityIntentBuilder<ConditionSearchActivity_.ConditionSearchActivityIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public ConditionSearchActivityIntentBuilder(Context context) {
            super(context, ConditionSearchActivity_.class);
        }

        public ConditionSearchActivityIntentBuilder(Fragment fragment) {
            // The fragment's activity supplies the context for the intent; the fragment is kept so
            // the result is delivered to it.
            super(fragment.getActivity(), ConditionSearchActivity_.class);
            fragment_ = fragment;
        }

        public ConditionSearchActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConditionSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Preference order: support fragment, platform fragment, Activity context, then any
            // other context. The last one starts the activity without a result and ignores
            // requestCode.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Fragment.startActivityForResult with an options bundle exists from Jelly
                    // Bean on, so older devices drop lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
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

        /**
         * Stores the list under NEW_SUGGESTION_LIST_EXTRA, where loadExtras reads it.
         */
        public ConditionSearchActivity_.ConditionSearchActivityIntentBuilder withSuggestions(ArrayList<ConditionSearchHistory> value) {
            return super.extra(NEW_SUGGESTION_LIST_EXTRA, value);
        }

    }

}
