/*
 * Binds the questionnaire layout's views into the fields of IntelligentChoiceRoomQuestionnaire,
 * which this final class extends, and moves two of its methods off the calling thread. onCreate
 * makes this instance's OnViewChangedNotifier current while the parent's onCreate runs, then sets
 * the layout. Each setContentView overload fires the notifier, and onViewChanged then looks up the
 * views, attaches the next-button listener and calls setupViews. updateNextButton is posted to a
 * main-looper Handler and loadQuestions is handed to BackgroundExecutor. The private
 * super-forwarders run the parent's bodies without re-entering these overrides.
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

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.widget.LinearLayoutForListView.LinearLayoutForListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntelligentChoiceRoomQuestionnaire_
        extends IntelligentChoiceRoomQuestionnaire
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as a listener from onCreate on; each setContentView overload fires it,
     * so the view fields are filled as soon as a layout is attached.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Accessors used by the generated runnable and task to reach the superclass implementations.
    static void callSuperLoadQuestions(IntelligentChoiceRoomQuestionnaire_ activity) {
        activity.superLoadQuestions();
    }

    static void callSuperUpdateNextButton(IntelligentChoiceRoomQuestionnaire_ activity, boolean enabled) {
        activity.superUpdateNextButton(enabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes the registration in registerViewListener, and any
        // made while the parent's onCreate runs, land on this instance's notifier. Restoring the
        // previous one afterwards keeps later registrations away from this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the swap is undone; the overridden setContentView then triggers
        // onViewChanged, and with it setupViews.
        setContentView(R.layout.activity_intelligen_questionnaire);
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

    public static IntelligentChoiceRoomQuestionnaire_.QuestionnaireIntentBuilder createIntent(Context context) {
        return new IntelligentChoiceRoomQuestionnaire_.QuestionnaireIntentBuilder(context);
    }

    public static IntelligentChoiceRoomQuestionnaire_.QuestionnaireIntentBuilder createIntent(Fragment fragment) {
        return new IntelligentChoiceRoomQuestionnaire_.QuestionnaireIntentBuilder(fragment);
    }

    public static IntelligentChoiceRoomQuestionnaire_.QuestionnaireIntentBuilder createIntent(android.support.v4.app.Fragment fragment) {
        return new IntelligentChoiceRoomQuestionnaire_.QuestionnaireIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The platform dispatches onBackPressed only from Eclair on, so on older SDKs a first,
        // non-repeated back press calls it by hand; the event still goes to super either way.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null; only nextButton is checked before
        // use.
        root = ((View) hasViews.findViewById(R.id.root));
        nextButton = ((Button) hasViews.findViewById(R.id.nextStep));
        questionList = ((LinearLayoutForListView) hasViews.findViewById(R.id.linearLayoutForListView));
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        if (nextButton!= null) {
            nextButton.setOnClickListener(new QuestionnaireClickListener(this));
        }
        // Called last so the parent's setup sees every field already assigned.
        setupViews();
    }

    @Override
    public void updateNextButton(boolean enabled) {
        // Posting lets callers on any thread use this; the button change happens on a later turn
        // of the main loop, not before this returns.
        handler.post(new QuestionnaireRefreshRunnable(this, enabled));
    }

    @Override
    public void loadQuestions() {
        // Returns at once; the parent's body runs on a BackgroundExecutor thread, so it must not
        // touch views directly.
        BackgroundExecutor.execute(new QuestionnaireBackgroundTask(this, "", 0, ""));
    }

    public static class QuestionnaireIntentBuilder
        extends ActivityIntentBuilder<IntelligentChoiceRoomQuestionnaire_.QuestionnaireIntentBuilder>
    {

        /**
         * At most one of these is set, by the fragment constructors; both stay null when the
         * builder is made from a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public QuestionnaireIntentBuilder(Context context) {
            super(context, IntelligentChoiceRoomQuestionnaire_.class);
        }

        public QuestionnaireIntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment has to be
            // attached when this runs.
            super(fragment.getActivity(), IntelligentChoiceRoomQuestionnaire_.class);
            this.fragment = fragment;
        }

        public QuestionnaireIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IntelligentChoiceRoomQuestionnaire_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment (launch options only from
            // Jelly Bean), then an Activity context through ActivityCompat. A plain Context cannot
            // receive a result, so the last branch just starts the activity and requestCode is
            // dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

    /**
     * Calls the parent's body directly; calling loadQuestions here would only queue another
     * background task instead of doing the work.
     */
    private void superLoadQuestions() {
        super.loadQuestions();
    }

    private void superUpdateNextButton(boolean enabled) {
        super.updateNextButton(enabled);
    }

}
