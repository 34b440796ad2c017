/*
 * Binds each HouseConcern to an option text view and styles it by its checked flag, as selected
 * (white text on the selected background) or normal (deep gray text). While the activity's
 * pendingRefresh flag is set, the first bound row consumes it and, if checked, adds one to
 * selectedLevel and turns the results button tangerine.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

class AdviserRequirementConcernAdapter extends BaseListAdapter<HouseConcern> {
    final AdviserRequirement requirementActivity;

    AdviserRequirementConcernAdapter(AdviserRequirement activity, Context context, List<HouseConcern> infos, int layoutId) {
        super(context, infos, layoutId);
        requirementActivity = activity;
    }

    @Override
    public void convert(ViewHolder holder, HouseConcern concern) {
        TextView optionTxt = (TextView) holder.findView(R.id.optionText);
        optionTxt.setText(concern.concernText);
        if (concern.checked) {
            optionTxt.setBackgroundResource(R.drawable.intelligen_concern_page_cv_concern_option_selected);
            // 0xffffffff is opaque white in ARGB.
            optionTxt.setTextColor(0xffffffff);
        } else {
            optionTxt.setBackgroundResource(R.drawable.intelligen_concern_page_cv_concern_option_normal);
            optionTxt.setTextColor(requirementActivity.getResources().getColor(R.color.deep_gray));
        }

        // Only one convert call ever sees pendingRefresh true, because it is cleared at once;
        // later checked rows bound in the same pass do not add to selectedLevel here.
        if (requirementActivity.pendingRefresh) {
            requirementActivity.pendingRefresh = false;
            if (concern.checked) {
                requirementActivity.selectedLevel++;
                requirementActivity.viewResultsButton.setBackgroundResource(R.color.tangerine);
            }
        }
    }
}
