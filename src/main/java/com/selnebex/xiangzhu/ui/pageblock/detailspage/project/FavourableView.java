/*
 * Shows a project's tags, discount text, opening and delivery times, and up to three nearby
 * schools, with a toggle button that reveals or hides the rest. setData fills everything and
 * stores the school list in nearbySchools. ShowMoreClickListener then reads that list and calls
 * addSchoolViews again to grow the list, so the two share that field and the child order of
 * schoolContainer. The online-consult button uses the searchId stored by the latest setData call.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.model.bean.SchoolName;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 楼盘详情项目优惠信息模块
 * 标签 优惠  开盘时间 交房时间学区房
 *
 */
@EViewGroup(R.layout.details_page_house_cv_favourable_activity)
public class FavourableView extends RelativeLayout{
    @ViewById(R.id.clv_show_label)
    LabelWrapView labelView;

    @ViewById(R.id.tv_start_time)
    TextView startTimeText;

    @ViewById(R.id.tv_others_time)
    TextView otherTimeText;

    @ViewById(R.id.tv_cheap)
    TextView cheapText;

    @ViewById(R.id.school)
    LinearLayout schoolContainer;

    @ViewById(R.id.tv_school)
    TextView schoolText;


    /**
     * Set by setData and read only when the consult button is clicked; it stays null until setData
     * has run.
     */
    private Long searchId;
    ArrayList<SchoolName> nearbySchools;
    public FavourableView(Context context) {
        this(context,null);
    }

    public FavourableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavourableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void afterViews(){
    }

    @Click(R.id.btn_consult_online)
    void onClick(){
        // If OnlineChatHelper returns an intent, that screen is started instead of allocating an
        // online chat.
        Intent intent = OnlineChatHelper.buildLoginIntent(getContext());
        if (null!= intent) {
            getContext().startActivity(intent);
        } else {
            // Casts the context, so this view must be hosted by a DetailedInformationActivity or
            // the click throws ClassCastException.
            OnlineChatHelper.allotOnline(((DetailedInformationActivity)getContext()), 1, searchId);
        }
    }


    public void setData(ProjectDetail projectDetail, Long searchId) {
        this.searchId = searchId;
        //标签、
        setLabels(projectDetail.Labels);
        //优惠信息
        String discount = FormatUtils.unescapeNewlines(projectDetail.Discount);
        cheapText.setText("优惠：" + discount);
        //开盘时间
        startTimeText.setText(projectDetail.LatestOpeningTime);
        //交房时间l
        otherTimeText.setText(projectDetail.EarliestDeliverTime);
        //周边学区房
        nearbySchools = projectDetail.NearbySchools;
        // Clears schools from any earlier setData call so repeated calls do not stack rows.
        schoolContainer.removeAllViews();
        // Example: 5 schools adds rows 0 to 2 plus the more button; 2 schools adds both rows and
        // no button; null or empty hides the school heading.
        int size = nearbySchools != null ? nearbySchools.size() : 0;
        if (nearbySchools != null && size > 0) {
            schoolText.setVisibility(VISIBLE);
            if (size > 3) {
                addSchoolViews(0, 3);
            } else {
                addSchoolViews(0, size);
            }
        } else {
            schoolText.setVisibility(GONE);
        }
    }

    /**
     * Inserts school rows at container index i, so when called from the toggle with start 3 the
     * new rows go in before the more button at index 3. That keeps the button last.
     */
    public void addSchoolViews(int start, int end) {
        for (int i = start; i < end; i++) {
            View item = View.inflate(getContext(), R.layout.item_around_school, null);
            final SchoolName schoolName = nearbySchools.get(i);
            ((TextView) item.findViewById(R.id.tv_school_name)).setText(schoolName.Name);
            item.setOnClickListener(new SchoolClickListener(this, schoolName));
            // 横线 去掉最后一个item
            if (i == nearbySchools.size() - 1) {
                item.findViewById(R.id.ling).setVisibility(View.INVISIBLE);
            }
            schoolContainer.addView(item, i);
        }
        //加更多按钮
        if (end == 3 && nearbySchools.size() > 3) {
            View moreBtn = View.inflate(getContext(), R.layout.down_button, null);
            final TextView toggleText = (TextView) moreBtn.findViewById(R.id.iv_icon);
            moreBtn.setOnClickListener(new ShowMoreClickListener(this, toggleText));
            schoolContainer.addView(moreBtn);
        }
    }

    /**
     * An empty or null list hides the tag area without clearing it; otherwise old tags are removed
     * and one tag view is added per label, in order.
     */
    private void setLabels(ArrayList<String> labels) {
        if (labels == null || labels.size() == 0) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setVisibility(VISIBLE);
            labelView.removeAllViews();
            for (int i = 0; i < labels.size(); i++) {
                String label = labels.get(i);
                View view = View.inflate(getContext(), R.layout.properties_tag, null);
                TextView tag = (TextView) view.findViewById(R.id.tv_tag_name);
                tag.setText(label);
                labelView.addView(view);
            }
        }
    }
}
