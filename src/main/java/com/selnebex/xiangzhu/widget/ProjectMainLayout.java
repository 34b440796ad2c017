package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;

import java.util.ArrayList;

/**
 * The main unit types of a project, one row per unit stacked from the top. A tap on a row opens
 * the detail of that unit, paged among all the units shown.
 */
public class ProjectMainLayout extends LinearLayout implements View.OnClickListener {
    private long projectId;
    private String projectName;
    private long[] unitIds;

    public ProjectMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * adapter's items must be the project's UnitDetails. The rows show what the adapter was built
     * with (the count or label texts, the sale state), so tempId, texts and state are not read here.
     */
    public void setUnitData(Long projectId, String projectName, BaseAdapter adapter, String tempId,
                            ArrayList<String> texts, String state) {
        this.projectId = projectId;
        this.projectName = projectName;
        removeAllViews();
        unitIds = new long[adapter.getCount()];
        for (int i = 0; i < unitIds.length; i++) {
            unitIds[i] = ((UnitDetail) adapter.getItem(i)).Id;
            View row = adapter.getView(i, null, this);
            row.setTag(i);
            row.setOnClickListener(this);
            addView(row);
        }
    }

    @Override
    public void onClick(View row) {
        Bundle bundle = new Bundle();
        bundle.putInt("InfoTypeId", 1120);
        bundle.putLong("unitId", unitIds[(Integer) row.getTag()]);
        bundle.putLongArray("unitIdList", unitIds);
        bundle.putLong("SearchId", projectId);
        bundle.putString("projectName", projectName);
        getContext().startActivity(new Intent(getContext(), DetailedInformationActivity.class).putExtras(bundle));
    }
}
