/*
 * Adds the AndroidAnnotations API wiring to MapSurroundingActivity. It copies intent extras into
 * the inherited projectBrief and poiIndex fields, binds views once a layout is set, and builds
 * launch intents. In onCreate the extras are read before the superclass runs. setContentView then
 * fires the view-changed notifier, whose callback looks up the recycler view, title container and
 * navigation button and finally calls initAfterViews. The nested builder writes the same extra
 * keys into an intent and starts the activity from a context, a framework fragment or a support
 * fragment.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapSurroundingActivity_
    extends MapSurroundingActivity
    implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the builder's extra methods and addServiceFragment. A launcher must
     * use the same strings, or the fields keep their current values.
     */
    public final static String PROJECT_BRIEF_EXTRA = "ProjectBrief";
    public final static String POI_SEARCH_ITEM_INDEX_EXTRA = "PoiSearchIteamIndex";
    /**
     * Each instance has its own notifier. onCreate installs it as the current one so listener
     * registration lands here, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier and keeps the previous one so it can be restored after
        // super.onCreate; any registration made in between attaches to viewChangedNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Extras are copied before super.onCreate, so the base class already sees projectBrief and
        // poiIndex when it runs.
        registerListenerAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds views and then runs
        // initAfterViews, all after super.onCreate has returned.
        setContentView(R.layout.activity_map_surrounding);
    }

    private void registerListenerAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only copies intent extras into fields; no fragment is added here.
        addServiceFragment();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass has installed the layout lets onViewChanged find the new
        // views.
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

    public static MapSurroundingActivity_.MapSurroundingIntentBuilder intentBuilder(Context context) {
        return new MapSurroundingActivity_.MapSurroundingIntentBuilder(context);
    }

    public static MapSurroundingActivity_.MapSurroundingIntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new MapSurroundingActivity_.MapSurroundingIntentBuilder(fragment);
    }

    public static MapSurroundingActivity_.MapSurroundingIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new MapSurroundingActivity_.MapSurroundingIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below Eclair the back key is routed to onBackPressed by hand, and only on its first,
        // non-repeated press; default key handling still runs afterwards in every case.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, so these fields can end up
        // null; only the button is null-checked before use.
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerView));
        titleContainer = ((FrameLayout) hasViews.findViewById(R.id.title));
        {
            View view = hasViews.findViewById(R.id.btn_navigation);
            if (view!= null) {
                view.setOnClickListener(new SurroundingButtonClickListener(this));
            }
        }
        // Runs after every lookup above, so it can rely on the bound fields and the click
        // listener.
        initAfterViews();
    }

    private void addServiceFragment() {
        // With no extras, or with a key missing, the matching field keeps its current value; for
        // example, an intent carrying only the index updates poiIndex and leaves projectBrief as
        // it was.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PROJECT_BRIEF_EXTRA)) {
                projectBrief = ((ProjectBrief) extras_.getSerializable(PROJECT_BRIEF_EXTRA));
            }
            if (extras_.containsKey(POI_SEARCH_ITEM_INDEX_EXTRA)) {
                poiIndex = extras_.getInt(POI_SEARCH_ITEM_INDEX_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so the fields follow the new intent, but only for keys the new intent
        // contains.
        addServiceFragment();
    }

    /**
     * Collects extras into an intent for this activity; the fragment fields record where the
     * launch came from so startForResult can route the result back there.
     */
    public static class MapSurroundingIntentBuilder
        extends ActivityIntentBuilder<MapSurroundingActivity_.MapSurroundingIntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MapSurroundingIntentBuilder(Context context) {
            super(context, MapSurroundingActivity_ .class);
        }

        public MapSurroundingIntentBuilder(android.app.Fragment fragment) {
            // Uses the host activity as context, so the fragment must already be attached when the
            // builder is created.
            super(fragment.getActivity(), MapSurroundingActivity_ .class);
            this.fragment = fragment;
        }

        public MapSurroundingIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MapSurroundingActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The caller is chosen in this order: support fragment, framework fragment, activity,
            // then plain context. A plain context starts the activity with no result coming back.
            // Options are passed only on Jelly Bean or later, and not on the support-fragment
            // path.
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
         * Stores the brief as a Serializable extra, which addServiceFragment reads back with
         * getSerializable and a cast.
         */
        public MapSurroundingActivity_.MapSurroundingIntentBuilder projectBrief(ProjectBrief projectBrief) {
            return super.extra(PROJECT_BRIEF_EXTRA, projectBrief);
        }

        public MapSurroundingActivity_.MapSurroundingIntentBuilder poiSearchItemIndex(int poiSearchItemIndex) {
            return super.extra(POI_SEARCH_ITEM_INDEX_EXTRA, poiSearchItemIndex);
        }

    }

}
