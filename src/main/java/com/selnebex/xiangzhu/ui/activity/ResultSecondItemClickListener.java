/*
 * Opens the detail screen for a tapped entry in the recommended list, then records the project
 * name with UserActionRecorder. The detail intent carries InfoTypeId 1110, the project's Id as
 * SearchId and entranceType 5.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

class ResultSecondItemClickListener implements AdapterView.OnItemClickListener {
    final IntelligentChoiceRoomResult result;

    ResultSecondItemClickListener(IntelligentChoiceRoomResult result) {
        this.result = result;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes recommendedProjects, not projects. That is why this listener is
        // separate from the main list's, and the recommended list view must show that list in the
        // same order.
        ProjectBrief projectBrief = result.recommendedProjects.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("InfoTypeId", 1110);
        bundle.putLong("SearchId", projectBrief.Id);
        bundle.putInt("entranceType", 5);
        Intent intent = new Intent(result, DetailedInformationActivity.class);
        intent.putExtras(bundle);
        result.startActivity(intent);

        UserActionRecorder.INSTANCE.recordProperty(projectBrief.Name);
    }
}
