/*
 * Opens a DetailedInformationActivity for a tapped nearby school. The school's id and a boolean
 * derived from its type go into the intent's extras, and the hosting FavourableView's context
 * starts it.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnebex.xiangzhu.model.bean.SchoolName;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;

class SchoolClickListener implements View.OnClickListener {
    final SchoolName school;
    final FavourableView owner;

    SchoolClickListener(FavourableView favourableView, SchoolName schoolName) {
        owner = favourableView;
        school = schoolName;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("InfoTypeId", 1130);
        bundle.putLong("SearchId", school.Id);
        // The flag is true only when the school's Type is 0, and false for any other value.
        bundle.putBoolean("SchoolType", school.Type == 0);
        Intent intent = new Intent(owner.getContext(), DetailedInformationActivity.class);
        intent.putExtras(bundle);
        owner.getContext().startActivity(intent);
    }
}
