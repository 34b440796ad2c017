/*
 * Opens DetailedInformationActivity for the tapped unit of the card's list. It first records the
 * action with UserActionRecorder, then passes the unit id, the ids of every unit in the adapter's
 * list, the project id and the project name.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;

class UnitClickListener implements View.OnClickListener {
    final HouseTypeCardView.UnitExpandableAdapter adapter;
    final UnitDetail unit;

    UnitClickListener(HouseTypeCardView.UnitExpandableAdapter adapter, UnitDetail unit) {
        super();
        this.adapter = adapter;
        this.unit = unit;
    }

    @Override
    public void onClick(View view) {
        UserActionRecorder.INSTANCE.recordPropertyModel(adapter.outer.projectName, unit.Name);
        // The id array covers the adapter's whole units list, not only the rows shown under the
        // collapsed limit; it is stored on the card in unitIds and replaced on each click.
        int unitCount = adapter.units.size();
        adapter.outer.unitIds = new long[unitCount];
        for (int i = 0; i < unitCount; i++) {
            adapter.outer.unitIds[i] = adapter.units.get(i).Id;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("InfoTypeId", 1120);
        bundle.putLong("unitId", unit.Id);
        bundle.putLongArray("unitIdList", adapter.outer.unitIds);
        // searchId is a Long that putLong unboxes, so init must have set it before any unit can be
        // clicked.
        bundle.putLong("SearchId", adapter.outer.searchId);
        bundle.putString("projectName", adapter.outer.projectName);
        Intent intent = new Intent(adapter.outer.context, DetailedInformationActivity.class);
        intent.putExtras(bundle);
        adapter.outer.context.startActivity(intent);
    }
}
