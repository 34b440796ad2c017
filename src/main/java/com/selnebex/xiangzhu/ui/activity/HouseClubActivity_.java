/*
 * Extends HouseClubActivity so that its views are bound and setupViews runs as soon as a layout is
 * set. onCreate installs its own view-change notifier, registers the activity with it, and
 * restores the previous notifier before calling setContentView. Each setContentView overload then
 * fires notifyViewChanged, which lands in onViewChanged. The static intentBuilder methods return a
 * builder that starts this class from a Context, a platform Fragment or a support Fragment.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HouseClubActivity_
    extends HouseClubActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. The setContentView overloads call it, and it calls
     * onViewChanged on each listener that registered while it was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so that registerViewListener adds the
        // activity to it rather than to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier before the layout is set. View binding still fires because
        // setContentView calls this instance's notifier directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_house_club);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place, so that findViewById in onViewChanged can
        // find the views.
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

    public static HouseClubActivity_.IntentBuilder intentBuilder(Context context) {
        return new HouseClubActivity_.IntentBuilder(context);
    }

    public static HouseClubActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new HouseClubActivity_.IntentBuilder(fragment);
    }

    public static HouseClubActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new HouseClubActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is the first press of Back (repeat count 0) turned into
        // onBackPressed, and held-key repeats are skipped. At every level the key still goes to
        // the superclass afterwards.
        if (SdkVersionHelper.getSdkInt()<5) {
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
        // All three fields are assigned before setupViews runs, because setupViews dereferences
        // each of them.
        title = ((BaseTitlePage) hasViews.findViewById(R.id.title));
        imageOne = ((ImageView) hasViews.findViewById(R.id.iv_one));
        imageTwo = ((ImageView) hasViews.findViewById(R.id.iv_twe));
        setupViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<HouseClubActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, HouseClubActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment must be attached, since its host activity becomes the builder's
            // context.
            super(fragment.getActivity(), HouseClubActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), HouseClubActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Uses the first available starter: the support fragment, then the platform fragment,
            // then the context as an Activity. The options bundle is passed where the API level
            // allows it.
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
