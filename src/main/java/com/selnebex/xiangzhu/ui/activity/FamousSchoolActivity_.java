/*
 * Subclass that carries out what the annotations on FamousSchoolActivity declare. onCreate
 * registers it with its own OnViewChangedNotifier and reads the SchoolType extra before calling
 * setContentView. The setContentView override notifies onViewChanged, which assigns every view
 * field, binds the four filter click targets to onFilterClick and finally calls initViews. So
 * initData always sees both the views and the extra. A nested builder creates intents aimed at
 * this subclass and starts them from a context, a platform fragment or a support fragment.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamousSchoolActivity_
    extends FamousSchoolActivity
    implements HasViews, OnViewChangedListener
{

    public static final String SCHOOL_TYPE_EXTRA = "SchoolType";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this notifier is the current one, so the listener registration lands
        // on it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so extras are already injected when the view callback runs
        // initViews.
        setContentView(R.layout.activity_famous_school);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies the listeners, so the fields are rebound whenever the
     * content changes.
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
     * Builders can start from a context, a support fragment or a platform fragment; the fragment
     * forms let startForResult deliver the result to that fragment.
     */
    public static FamousSchoolActivityIntentBuilder intentBuilder(Context context) {
        return new FamousSchoolActivityIntentBuilder(context);
    }

    public static FamousSchoolActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new FamousSchoolActivityIntentBuilder(supportFragment);
    }

    public static FamousSchoolActivityIntentBuilder intentBuilder(Fragment fragment) {
        return new FamousSchoolActivityIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, the first back key press is routed to onBackPressed; the event
        // still goes on to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields must be set here before initViews below reads them.
        titleBar = ((com.selnebex.xiangzhu.ui.page.title.BaseTitlePage) hasViews.findViewById(R.id.title));
        natureText = ((TextView) hasViews.findViewById(R.id.tv_nature));
        emptyText = ((TextView) hasViews.findViewById(R.id.tv_zero));
        filterLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_item));
        positionText = ((TextView) hasViews.findViewById(R.id.tv_position));
        stageText = ((TextView) hasViews.findViewById(R.id.tv_stage));
        listView = ((ListView) hasViews.findViewById(R.id.lv_item));
        headerImage = ((ImageView) hasViews.findViewById(R.id.iv_famous_header));
        {
            View view = hasViews.findViewById(R.id.rl_stage);
            // A view absent from the layout simply gets no listener.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FamousSchoolActivity_.this.onFilterClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_nature);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FamousSchoolActivity_.this.onFilterClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_position);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FamousSchoolActivity_.this.onFilterClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_item);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FamousSchoolActivity_.this.onFilterClick(view);
                    }

                });
            }
        }
        // Runs the activity's own setup only after every field is assigned.
        initViews();
    }

    /**
     * Leaves schoolType unchanged, false by default, when there are no extras or no SchoolType
     * key.
     */
    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("SchoolType")) {
                schoolType = extras_.getBoolean("SchoolType");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class FamousSchoolActivityIntentBuilder
        extends ActivityIntentBuilder<FamousSchoolActivity_.FamousSchoolActivityIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public FamousSchoolActivityIntentBuilder(Context context) {
            super(context, FamousSchoolActivity_.class);
        }

        public FamousSchoolActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FamousSchoolActivity_.class);
            this.supportFragment = fragment;
        }

        public FamousSchoolActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), FamousSchoolActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, platform fragment, then the context.
         * A platform fragment gets lastOptions only on JELLY_BEAN and later. A context that is not
         * an Activity cannot receive a result, so it starts the activity without the request code.
         */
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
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
         * Stores the flag under SchoolType; true selects the famous_school_name title in initData.
         */
        public FamousSchoolActivity_.FamousSchoolActivityIntentBuilder setSchoolType(boolean schoolType) {
            return super.extra("SchoolType", schoolType);
        }

    }

}
