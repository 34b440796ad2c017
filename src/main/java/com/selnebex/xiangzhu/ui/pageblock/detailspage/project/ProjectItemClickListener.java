/*
 * Handles a tap on a recommended-project list row: it finishes the current detail activity and
 * opens a new DetailedInformationActivity for the tapped project. The holder's briefs, context and
 * columns supply the data, and the project's name is then recorded as a user action.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;

class ProjectItemClickListener implements AdapterView.OnItemClickListener{
    final RecommendedInfo holder;

    ProjectItemClickListener(RecommendedInfo recommendedInfo) {
        holder = recommendedInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The activity reference is cleared after the first tap, so further taps before the screen
        // closes do nothing and only one new screen starts.
        if (holder.activity == null) return;
        holder.activity.finish();
        holder.activity = null;
        // The list position indexes briefs directly, so briefs must match the adapter's row order.
        ProjectBrief projectBrief = holder.briefs.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("InfoTypeId", 1110);
        bundle.putLong("SearchId", projectBrief.Id);
        bundle.putInt("entranceType",holder.columns);
        Intent intent = new Intent(holder.context, DetailedInformationActivity.class);
        intent.putExtras(bundle);
        holder.context.startActivity(intent);
        UserActionRecorder.INSTANCE.recordProperty(projectBrief.Name);
    }
}
