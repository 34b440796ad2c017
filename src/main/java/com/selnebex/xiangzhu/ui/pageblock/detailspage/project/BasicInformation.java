/*
 * Shows a project's basic facts as label/value rows in a list that can be collapsed and expanded.
 * setData fills two parallel lists of fifteen captions and fifteen values, then calls showItems,
 * which rebuilds root with the first visibleCount rows. Tapping the expand area then either
 * appends the remaining rows or removes them again, and swaps the icon. labels and values must
 * stay the same length and in the same order, because every row reads both lists at one index.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.model.bean.TagInfo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.details_page_house_cv_basic_information)
public class BasicInformation extends LinearLayout {

    @ViewById(R.id.iv_all)
    ImageView expandIcon;

    @ViewById(R.id.ll_root)
    LinearLayout root;

    public BasicInformation(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasicInformation(Context context) {
        this(context, null);
    }

    public BasicInformation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Row captions and their matching values, index for index. Both are null until setData runs,
     * so setData must be called before the expand area can be tapped.
     */
    private List<String> labels;
    private List<String> values;
    // number of rows shown while collapsed
    private int visibleCount = 8;

    /**
     * Tells collapsed from expanded by counting root's children: fewer than labels.size() means
     * collapsed. With 15 labels and visibleCount 8, expanding inflates rows 8 to 14, and
     * collapsing removes children 14 down to 8, leaving the first eight.
     */
    @Click(R.id.ll_expand)
    void onClick() {
        if (root.getChildCount() < labels.size()) {
            for (int i = visibleCount; i < labels.size(); i++) {
                // Expanded rows use the same item layout as showItems but never get the highlight
                // colour.
                View item = View.inflate(getContext(), R.layout.properties_info_item, null);
                ((TextView) item.findViewById(R.id.tv_name)).setText(labels.get(i));
                ((TextView) item.findViewById(R.id.tv_content)).setText(values.get(i));
                root.addView(item);
            }
            expandIcon.setImageResource(R.drawable.text_ic_off);
        } else {
            expandIcon.setImageResource(R.drawable.text_ic_expand);
            // Removes from the last index downward, so each removal does not shift the children
            // still to be removed. Stopping above visibleCount - 1 keeps rows 0 to 7.
            for (int i = labels.size() - 1; i > visibleCount - 1; i--) {
                root.removeView(root.getChildAt(i));
            }
        }
    }

    /**
     * Rebuilds both lists from scratch on each call, so a later call replaces the earlier data and
     * shows only visibleCount rows again. The values follow the captions' order, and the
     * facilities summary is inserted as the eighth value to match the eighth caption.
     */
    public void setData(ProjectDetail data) {
        labels = new ArrayList<>();
        labels.add("开  发  商：");
        labels.add("地        址：");
        labels.add("规        模：");
        labels.add("在售业态：");
        labels.add("交付标准：");
        labels.add("物业公司：");
        labels.add("物  管  费：");
        labels.add("内部特色：");
        labels.add("总  期  数：");
        labels.add("当前期数：");
        labels.add("总  户  数：");
        labels.add("容  积  率：");
        labels.add("绿  化  率：");
        labels.add("车  位  比：");
        labels.add("梯  户  比：");

        values = new ArrayList<>();
        values.add(data.Brand);
        values.add(data.Address);
        values.add(data.ScaleSize);
        values.add(data.PlannedFormat);
        values.add(data.DeliverStandard);
        values.add(data.PropertyCompany);
        values.add(data.PropertyCost);
        ArrayList<TagInfo> tagInfos = data.Facilities;
        String value;
        // Facilities become one text. With more than two tags, only the first two are joined, each
        // followed by three spaces. With one or two tags, all of them are joined with two spaces.
        // For tags A, B, C the result is "A   B   "; for A alone it is "A  ". An empty list falls
        // back to a string resource.
        if (!tagInfos.isEmpty()) {
            StringBuffer temp = new StringBuffer();
            if (tagInfos.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    temp.append(tagInfos.get(i).Value + "   ");
                }
            } else {
                for (TagInfo tag : tagInfos) {
                    temp.append(tag.Value + "  ");
                }
            }
            value = temp.toString();
        } else {
            value = getContext().getString(R.string.project_detail_absense);
        }
        values.add(value);
        values.add(data.TotalPhase);
        values.add(data.CurrentPhases);
        values.add(data.TotalApartmentCount);
        values.add(data.PlotRatio);
        values.add(data.GreenRatio);
        values.add(data.ParkRatio);
        values.add(data.ElevatorApartmentRatio);

        // Only the collapsed rows are built here; onClick inflates the rest when they are needed.
        showItems(visibleCount);
    }

    /**
     * Clears root before inflating so repeated setData calls do not stack rows. paraVisibleCount
     * must not exceed labels.size(), or labels.get throws.
     */
    private void showItems(int paraVisibleCount) {
        root.removeAllViews();
        for (int i = 0; i < paraVisibleCount; i++) {
            View item = View.inflate(getContext(), R.layout.properties_info_item, null);
            ((TextView) item.findViewById(R.id.tv_name)).setText(labels.get(i));
            ((TextView) item.findViewById(R.id.tv_content)).setText(values.get(i));
            // the last collapsed row (facilities) is highlighted
            if (i == visibleCount - 1) {
                ((TextView) item.findViewById(R.id.tv_content))
                        .setTextColor(getContext().getResources().getColor(R.color.tangerine));
            }
            root.addView(item);
        }
    }
}
