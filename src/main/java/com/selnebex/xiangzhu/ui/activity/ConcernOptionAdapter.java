/*
 * List adapter that writes each HouseConcern's concernText into the row's optionText. The checked
 * state is not applied here; the item click listener sets the selection colours on the cell views.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

class ConcernOptionAdapter extends BaseListAdapter<HouseConcern> {

    final IntelligentChoiceRoomConcern concern;

    ConcernOptionAdapter(IntelligentChoiceRoomConcern concern, Context context, List<HouseConcern> list, int resId) {
        super(context, list, resId);
        this.concern = concern;
    }

    @Override
    public void convert(ViewHolder holder, HouseConcern item) {
        holder.setText(R.id.optionText, item.concernText);
    }
}
