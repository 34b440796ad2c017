/*
 * Opens DetailedInformationActivity for one school-area project when its row is tapped, passing
 * fixed InfoTypeId and entranceType values and the project's id as SearchId, then records the
 * project name through recordProperty.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnebex.xiangzhu.model.bean.SchoolEstateProjectBean;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

class SchoolEstateDetailClickListener implements View.OnClickListener
{
    final FamousSchoolActivity.SchoolListAdapter adapter;
    final SchoolEstateProjectBean bean;

    SchoolEstateDetailClickListener(FamousSchoolActivity.SchoolListAdapter adapter, SchoolEstateProjectBean bean)
    {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        // The extras are gathered in a Bundle and copied onto the intent in one call.
        Bundle bundle = new Bundle();
        bundle.putInt("InfoTypeId", 1110);
        bundle.putInt("entranceType", 2);
        bundle.putLong("SearchId", bean.ProjectId);

        Intent intent = new Intent(adapter.activity, DetailedInformationActivity.class);
        intent.putExtras(bundle);

        adapter.activity.startActivity(intent);

        UserActionRecorder.INSTANCE.recordProperty(bean.ProjectName);
    }
}
