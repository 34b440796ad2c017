/*
 * Builds the popup view shown on expand. The first call to onFinishInflate inflates its layout
 * into itself, then a notifier passes the inflated tree to onViewChanged. onViewChanged fills the
 * inherited expandClick, unitList and filterGroup fields and routes expand clicks back to
 * onExpandClick. Every constructor runs init_, which registers this view with its own notifier, so
 * registration is in place before any onFinishInflate. The newInstance factories construct the
 * view and call onFinishInflate at once, so a view built in code is populated without XML
 * inflation.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 点击展开弹出的view
 */
public final class ProjectExpandView extends HouseTypeFilterView implements OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so repeated calls do not inflate the layout or notify
     * listeners a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * ProjectExpandView构造方法
     * @param context 上下文
     */
    public ProjectExpandView(Context context) {
        super(context);
        init_();
    }
    /**
     * ProjectExpandView构造方法
     * @param context 上下文
     * @param attrs 引用
     */
    public ProjectExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }
    /**
     * ProjectExpandView构造方法
     * @param context 上下文
     * @param attrs 引用
     * @param defStyle 默认样式
     */
    public ProjectExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.details_page_house_cv_is_type, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        // The superclass call runs on every invocation, even when the inflation branch is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's own notifier the current one so the registration below lands on it,
        // then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

	/**
	 * 静态创建
	 * @param context 上下文
	 * @return HouseTypeFilterView
	 */
    public static HouseTypeFilterView newInstance(Context context) {
        ProjectExpandView view = new ProjectExpandView(context);
        view.onFinishInflate();
        return view;
    }
    @Override
    public void onViewChanged(HasViews hasViews) {
        expandClick = (RelativeLayout) hasViews.findViewById(R.id.ll_expand_click);
        unitList = (ListView) hasViews.findViewById(R.id.lv_list);
        filterGroup = (RadioGroup) hasViews.findViewById(R.id.rg_choice);
        // The click listener is wired only when the layout contains the expand area; the other two
        // fields stay null if their ids are not found.
        if(null != expandClick){
        	expandClick.setOnClickListener(new ExpandClickListener(this));
        }
    }
	/**
	 * 静态创建
	 * @param context 上下文
	 * @param attrs 默认样式
	 * @return HouseTypeFilterView
	 */
    public static HouseTypeFilterView newInstance(Context context, AttributeSet attrs) {
        ProjectExpandView view = new ProjectExpandView(context, attrs);
        view.onFinishInflate();
        return view;
    }
	/**
	 * 静态创建
	 * @param context 上下文
	 * @param attrs 引用
	 * @param defStyle 默认样式
	 * @return HouseTypeFilterView
	 */
    public static HouseTypeFilterView newInstance(Context context, AttributeSet attrs, int defStyle) {
        ProjectExpandView view = new ProjectExpandView(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

}
