/*
 * Adds the AndroidAnnotations API wiring to ModularGuide. It reads the Entrance extra into the
 * inherited entrance field, binds the guide ImageView once a layout is set, and builds launch
 * intents. onCreate loads the extra before the superclass runs. setContentView then fires the
 * view-changed notifier, whose callback binds the image view and calls setupGuide. The nested
 * builder writes the same key and starts the activity from a context or a fragment.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModularGuide_
    extends ModularGuide
    implements HasViews, OnViewChangedListener {

    public final static String ENTRANCE_EXTRA = "Entrance";
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier for the duration of super.onCreate so this listener is
        // registered on it, then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerListenerAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here leads through onViewChanged to setupGuide, so entrance is
        // already loaded when the guide is chosen.
        setContentView(R.layout.activity_modular_guide);
    }

    private void registerListenerAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static ModularGuide_.ModularGuideIntentBuilder intentBuilder(Context context) {
        return new ModularGuide_.ModularGuideIntentBuilder(context);
    }

    public static ModularGuide_.ModularGuideIntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new ModularGuide_.ModularGuideIntentBuilder(fragment);
    }

    public static ModularGuide_.ModularGuideIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new ModularGuide_.ModularGuideIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below Eclair the back key is passed to onBackPressed on its first, non-repeated press;
        // default handling still follows.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        guideImage = ((ImageView) hasViews.findViewById(R.id.iv_guide));
        // setupGuide runs only after the image view lookup, because it draws into guideImage.
        setupGuide();
    }

    private void loadExtras() {
        // With no Entrance key, entrance keeps its int default of 0. For example, a bare intent
        // shows the first guide and prepares the AdviserHomePageActivity_ intent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ENTRANCE_EXTRA)) {
                entrance = extras_.getInt(ENTRANCE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extra so entrance follows the new intent when the key is present.
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Builds an intent for this activity; the fragment fields remember the launching fragment so
     * startForResult can deliver the result to it.
     */
    public static class ModularGuideIntentBuilder
        extends ActivityIntentBuilder<ModularGuide_.ModularGuideIntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ModularGuideIntentBuilder(Context context) {
            super(context, ModularGuide_ .class);
        }

        public ModularGuideIntentBuilder(android.app.Fragment fragment) {
            // The host activity supplies the context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), ModularGuide_ .class);
            this.fragment = fragment;
        }

        public ModularGuideIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ModularGuide_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The launcher is picked in order: support fragment, framework fragment, activity,
            // plain context. Only the last cannot receive a result, and launch options are passed
            // only on Jelly Bean or later.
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

        /**
         * Stores the value as an int extra that loadExtras reads with getInt.
         */
        public ModularGuide_.ModularGuideIntentBuilder entrance(int entrance) {
            return super.extra(ENTRANCE_EXTRA, entrance);
        }

    }

}
