/*
 * Shows a project's brand, address, latest opening time and earliest delivery time as four text
 * rows. AndroidAnnotations binds the four TextView fields from the inflated layout by id before
 * afterViews runs, so setData works only once that binding has happened. Otherwise the fields are
 * still null.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 楼盘详情项目基本信息模块
 * 品牌 地址 开盘时间 交房时间
 *
 */
@EViewGroup(R.layout.details_page_house_cv_brief_information)
public class BasicInformationView extends LinearLayout{
    @ViewById(R.id.tv_PingPai_text)
    TextView brandText;

    @ViewById(R.id.tv_DiZhi_text)
    TextView addressText;

    @ViewById(R.id.tv_KaiPanShiJian_text)
    TextView openingTimeText;

    @ViewById(R.id.tv_JiaoFangShiJian_text)
    TextView deliverTimeText;

    /**
     * Each shorter constructor delegates down the chain, filling null attributes and a zero
     * default style, so all three end in the same super call.
     */
    public BasicInformationView(Context context) {
        this(context,null);
    }

    public BasicInformationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicInformationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void afterViews(){
    }

    /**
     * Copies four ProjectDetail fields straight into their rows; projectDetail must be non-null,
     * and each call overwrites the previous values.
     */
    public void setData(ProjectDetail projectDetail) {
        brandText.setText(projectDetail.Brand);
        addressText.setText(projectDetail.Address);
        openingTimeText.setText(projectDetail.LatestOpeningTime);
        deliverTimeText.setText(projectDetail.EarliestDeliverTime);
    }
}
