/*
 * Filter-tab listener for the super value list. It records the tapped tab's label as a user action
 * and checks the matching radio button. It then loads that position's project list (all, east,
 * south, west or north) from ValueProjectReader and replaces the activity's shown projects with it
 * before scrolling to the top.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ValueProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.ValueProjectReader;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

import java.util.ArrayList;

class SuperValueRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final SuperValueActivity.ProjectLoadTask owner;

    SuperValueRadioListener(SuperValueActivity.ProjectLoadTask task) {
        owner = task;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId must be one of the five radio ids, because only those cases assign projects
        // before it is used below.
        ArrayList<ValueProjectBrief> projects = null;
        // The button is looked up by id in the activity so that its visible text can be recorded.
        RadioButton radio = (RadioButton)owner.activity.findViewById(checkedId);
        UserActionRecorder.INSTANCE.recordSpecialPropertyFilter(radio.getText().toString());
        switch (checkedId) {
            case R.id.super_value_radio_one:
                owner.activity.radioOne.setChecked(true);
                projects = ValueProjectReader.GetInstance().GetValueProjectList(ValueProjectReader.POSITION_ALL);
                break;
            case R.id.super_value_radio_two:
                owner.activity.radioTwo.setChecked(true);
                projects = ValueProjectReader.GetInstance().GetValueProjectList(ValueProjectReader.POSITION_EAST);
                break;
            case R.id.super_value_radio_three:
                owner.activity.radioThree.setChecked(true);
                projects = ValueProjectReader.GetInstance().GetValueProjectList(ValueProjectReader.POSITION_SOUTH);
                break;
            case R.id.super_value_radio_four:
                owner.activity.radioFour.setChecked(true);
                projects = ValueProjectReader.GetInstance().GetValueProjectList(ValueProjectReader.POSITION_WEST);
                break;
            case R.id.super_value_radio_five:
                owner.activity.radioFive.setChecked(true);
                projects = ValueProjectReader.GetInstance().GetValueProjectList(ValueProjectReader.POSITION_NORTH);
                break;

        }
        // The shown list is emptied and refilled in place; after that the adapter is told its data
        // changed and the list jumps to row 0.
        owner.activity.projects.clear();
        owner.activity.projects.addAll(projects);
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.listView.setSelection(0);
    }
}
