/*
 * Inflates the house-type layout into this view once, binds the five type labels, the expand icon,
 * the expandable list, the expand row and the empty-text field, then points six click targets at
 * onTypeClick before running afterViews. The constructor registers the view on its own notifier,
 * and onFinishInflate fires it with a finder over this view, which leads to onViewChanged. Each
 * listener class holds this view and passes the clicked view through, so onTypeClick has to tell
 * the targets apart by the view it receives.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;
import com.selnebex.xiangzhu.widget.AnimatedExpandableListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated view of HouseTypeCardView: inflates details_page_house_cv_house_type, binds its fields and sends
 * the five type labels and the expand row to HouseTypeCardView.onTypeClick.
 */
public final class HouseTypeInfo_ extends HouseTypeCardView
        implements OnViewChangedListener {

    /**
     * Guards inflation: without it a second onFinishInflate would add another copy of the layout
     * and rebind every field and listener.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HouseTypeInfo_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.details_page_house_cv_house_type, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to the current notifier, so this view's own notifier
        // is made current for that one call and the earlier one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tv_HuXing is both bound here and made a click target below; the same holds for
        // ll_expand_click.
        allTypeText = ((TextView) hasViews.findViewById(R.id.tv_HuXing));
        type1Text = ((TextView) hasViews.findViewById(R.id.tv_HuXing_01));
        type2Text = ((TextView) hasViews.findViewById(R.id.tv_HuXing_02));
        type3Text = ((TextView) hasViews.findViewById(R.id.tv_HuXing_03));
        type4Text = ((TextView) hasViews.findViewById(R.id.tv_HuXing_04));
        expandIcon = ((ImageView) hasViews.findViewById(R.id.iv_expand_imageView));
        typeExpandableList = ((AnimatedExpandableListView) hasViews.findViewById(R.id.el_house_type_group));
        expandClickLayout = ((RelativeLayout) hasViews.findViewById(R.id.ll_expand_click));
        emptyText = ((TextView) hasViews.findViewById(R.id.tv_null));
        {
            // Each target is looked up again and wired only if found, so a layout without one of
            // these ids leaves that view without a listener instead of throwing.
            View view = hasViews.findViewById(R.id.tv_HuXing);
            if (view != null) {
                view.setOnClickListener(new HouseTypeAllClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.tv_HuXing_01);
            if (view != null) {
                view.setOnClickListener(new HouseTypeFirstClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.tv_HuXing_02);
            if (view != null) {
                view.setOnClickListener(new HouseTypeSecondClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.tv_HuXing_03);
            if (view != null) {
                view.setOnClickListener(new HouseTypeThirdClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.tv_HuXing_04);
            if (view != null) {
                view.setOnClickListener(new HouseTypeFourthClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_expand_click);
            if (view != null) {
                view.setOnClickListener(new HouseTypeExpandClickListener(this));
            }
        }
        // Runs after all fields and listeners are set.
        afterViews();
    }

}
