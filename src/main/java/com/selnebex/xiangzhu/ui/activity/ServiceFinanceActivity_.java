/*
 * Binds the finance screen's views at runtime through AndroidAnnotations. onCreate swaps in its
 * own notifier, registers itself, runs the superclass onCreate, restores the previous notifier and
 * sets the layout. Each setContentView overload then notifies, and onViewChanged looks up the
 * title bar and icon before calling setupViews. The nested builder creates intents for this class
 * and starts it from a context, a framework fragment or a support fragment.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceFinanceActivity_ extends ServiceFinanceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must cover registerViewListener so the listener registers on this instance's
        // notifier. Restoring afterwards leaves the static slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Through the override below, this call is what binds the views and runs setupViews.
        setContentView(R.layout.activity_service_finance);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so each further setContentView call runs onViewChanged, and
        // with it setupViews, once more.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ServiceFinanceIntentBuilder intentBuilder(Context context) {
        return new ServiceFinanceIntentBuilder(context);
    }

    public static ServiceFinanceIntentBuilder intentBuilder(Fragment fragment) {
        return new ServiceFinanceIntentBuilder(fragment);
    }

    public static ServiceFinanceIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ServiceFinanceIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed only below SDK 5, and the event still continues to
        // super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupViews uses both fields without null checks, so the layout must contain both ids.
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.title));
        icon = ((ImageView) hasViews.findViewById(R.id.iv_icon));
        setupViews();
    }

    public static class ServiceFinanceIntentBuilder
        extends ActivityIntentBuilder<ServiceFinanceIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public ServiceFinanceIntentBuilder(Context context) {
            super(context, ServiceFinanceActivity_.class);
        }

        public ServiceFinanceIntentBuilder(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so
            // startForResult can route the result back to it.
            super(fragment.getActivity(), ServiceFinanceActivity_.class);
            fragment_ = fragment;
        }

        public ServiceFinanceIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceFinanceActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The order is support fragment, then framework fragment, then an Activity context,
            // then any other context. lastOptions is passed only where the call accepts it, and a
            // plain context starts the activity without any result.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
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

}
