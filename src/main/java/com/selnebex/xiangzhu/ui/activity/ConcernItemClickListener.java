/*
 * Toggles a concern option when its grid cell is tapped. It keeps each HouseConcern's checked
 * flag, the screen's selectedCount and the cell colours in step. Selection is capped at
 * maxChoices. The view-results button turns red once at least one option is picked and turns gray
 * again when the count drops back to zero.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;

class ConcernItemClickListener implements AdapterView.OnItemClickListener {
    final IntelligentChoiceRoomConcern concern;

    ConcernItemClickListener(IntelligentChoiceRoomConcern concern) {
        this.concern = concern;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only TextView cells react. position indexes concerns directly, so the grid must show
        // exactly that list in the same order.
        if (view instanceof TextView) {
            // This local concern shadows the field, which is why the screen is reached through
            // this.concern.
            HouseConcern concern = this.concern.concerns.get(position);
            if (concern.checked == true) {
                concern.checked = false;
                this.concern.selectedCount--;
                if (this.concern.selectedCount == 0) {
                    this.concern.viewResults.setBackgroundResource(R.color.deep_gray);
                }
                view.setBackgroundResource(R.drawable.intelligen_concern_page_cv_concern_option_normal);
                ((TextView) view).setTextColor(this.concern.getResources().getColor(R.color.deep_gray));
            } else {
                // At the cap, a tap on an unchecked option changes nothing. With maxChoices 3 and
                // three already picked, a fourth tap leaves the option unselected and the count at
                // 3.
                if (this.concern.selectedCount < this.concern.maxChoices) {
                    concern.checked = true;
                    this.concern.selectedCount++;
                    if (this.concern.selectedCount > 0) {
                        this.concern.viewResults.setBackgroundResource(R.color.button_red);
                    }
                    view.setBackgroundResource(R.drawable.intelligen_concern_page_cv_concern_option_selected);
                    ((TextView) view).setTextColor(Color.WHITE);
                }
            }
        }
    }

}
