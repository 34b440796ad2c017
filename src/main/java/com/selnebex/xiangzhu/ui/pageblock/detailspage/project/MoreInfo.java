/*
 * Builds a ProjectStatsView subclass that inflates its own layout and then wires twelve text views
 * into fields it inherits. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier, which
 * calls onViewChanged to look the views up by id and then run initViews. The static build methods
 * construct an instance and immediately call onFinishInflate, so views created in code end up in
 * the same state as views inflated from XML.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreInfo extends ProjectStatsView
        implements OnViewChangedListener {

    /**
     * Guards the inflate in onFinishInflate so the layout is added only once, even when both build
     * and the framework call it.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreInfo(Context context) {
        super(context);
        init_();
    }

    public MoreInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MoreInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProjectStatsView build(Context context) {
        MoreInfo instance = new MoreInfo(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.details_page_house_cv_more_info, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the current one just long enough to register this listener,
     * then restores whichever notifier was current before. The registration therefore lands on
     * this view's own notifier without disturbing any outer one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProjectStatsView build(Context context, AttributeSet attrs) {
        MoreInfo instance = new MoreInfo(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProjectStatsView build(Context context, AttributeSet attrs, int defStyle) {
        MoreInfo instance = new MoreInfo(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_GuiHuaYeTai_text = (TextView) hasViews.findViewById(R.id.tv_GuiHuaYeTai_text);
        tv_ShouCiJiaoFang_text = (TextView) hasViews.findViewById(R.id.tv_ShouCiJiaoFang_text);
        tv_TiHuBi_text01 = (TextView) hasViews.findViewById(R.id.tv_TiHuBi_text01);
        tv_CheWeiBi_text_text02 = (TextView) hasViews.findViewById(R.id.tv_CheWeiBi_text_text02);
        tv_ZongHuShu_text = (TextView) hasViews.findViewById(R.id.tv_ZongHuShu_text);
        tv_LvHuaLv_text_02 = (TextView) hasViews.findViewById(R.id.tv_LvHuaLv_text_02);
        tv_DangQianQiShu_text = (TextView) hasViews.findViewById(R.id.tv_DangQianQiShu_text);
        tv_LvHuaLv_text = (TextView) hasViews.findViewById(R.id.tv_LvHuaLv_text);
        tv_RongJiLv_text02 = (TextView) hasViews.findViewById(R.id.tv_RongJiLv_text02);
        tv_CheWeiBi_text = (TextView) hasViews.findViewById(R.id.tv_CheWeiBi_text);
        tv_RongJiLv_text = (TextView) hasViews.findViewById(R.id.tv_RongJiLv_text);
        tv_ZongQiShu_text = (TextView) hasViews.findViewById(R.id.tv_ZongQiShu_text);
        initViews();
    }

}
