/*
 * Toggles a concern option when it is tapped, with selectedLevel counting the checked options. An
 * option can be checked only while selectedLevel is below maxLevel. The results button turns
 * tangerine once at least one option is checked and deep gray when the count drops back to zero.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;

class AdviserRequirementItemClickListener implements AdapterView.OnItemClickListener {
    final AdviserRequirement requirementActivity;

    AdviserRequirementItemClickListener(AdviserRequirement activity) {
        requirementActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on views that are not TextViews are ignored; position indexes the activity's
        // concerns list directly.
        if (view instanceof TextView) {
            HouseConcern concern = requirementActivity.concerns.get(position);
            if (concern.checked) {
                concern.checked = false;
                if (--requirementActivity.selectedLevel == 0) {
                    requirementActivity.viewResultsButton.setBackgroundResource(R.color.deep_gray);
                }
                view.setBackgroundResource(R.drawable.intelligen_concern_page_cv_concern_option_normal);
                ((TextView) view).setTextColor(requirementActivity.getResources().getColor(R.color.deep_gray));
            } else if (requirementActivity.selectedLevel < requirementActivity.maxLevel) {
                concern.checked = true;
                if (++requirementActivity.selectedLevel > 0) {
                    requirementActivity.viewResultsButton.setBackgroundResource(R.color.tangerine);
                }
                view.setBackgroundResource(R.drawable.intelligen_concern_page_cv_concern_option_selected);
                ((TextView) view).setTextColor(0xffffffff);
            }
        }
    }
}
