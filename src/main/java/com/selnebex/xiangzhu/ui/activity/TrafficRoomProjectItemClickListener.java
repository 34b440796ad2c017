/*
 * Opens the detailed information page for the tapped project and records the project's name as a
 * viewed property.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

class TrafficRoomProjectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final TrafficRoomProjectListActivity activity;

    TrafficRoomProjectItemClickListener(TrafficRoomProjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ProjectBrief projectBrief = activity.projects.get(position);
        // A null entry at that position is ignored, so nothing opens and nothing is recorded.
        if (projectBrief != null)
        {
            // The bundle carries InfoTypeId 1110, the project's Id as SearchId, and entranceType 3
            // for this list.
            Bundle b = new Bundle();
            b.putInt("InfoTypeId", 1110);
            b.putLong("SearchId", projectBrief.Id);
            b.putInt("entranceType", 3);
            Intent intent2 = new Intent(activity, DetailedInformationActivity.class);
            intent2.putExtras(b);
            activity.startActivity(intent2);
            // The name is recorded after startActivity, and only for a non-null brief.
            UserActionRecorder.INSTANCE.recordProperty(projectBrief.Name);
        }
    }
}
