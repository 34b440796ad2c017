/*
 * Handles a click on the rating dialog's submit control. It always dismisses the dialog. Only
 * while the activity's pendingFlag is unset does it set the flag, submit ratingRequest and record
 * the names of the selected projects.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

import java.util.ArrayList;

class AdviserClickListener implements View.OnClickListener {
    final AdviserHomePageActivity activity;

    AdviserClickListener(AdviserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitDialog.dismiss();
        // The flag is set before anything is submitted. Later clicks still close the dialog but
        // submit and record nothing, and this class never clears the flag.
        if (!activity.pendingFlag) {
            activity.pendingFlag = true;
            activity.ratingService.submitRating(activity.ratingRequest);
            ArrayList<String> projectNames = new ArrayList<String>();
            for (ProjectName projectName: activity.selectedProjects) {
                projectNames.add(projectName.Name);
            }
            UserActionRecorder.INSTANCE.recordRatingProperties(projectNames);
        }
    }
}
