/*
 * Handles taps on the panel's building list: marks the tapped row as selected in the adapter,
 * records the brief's name and opens its detail screen through the panel.
 */
package com.selnebex.xiangzhu.ui.view.card;

import android.view.View;
import android.widget.AdapterView;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

class BuildingItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SchoolBuildingPanel panel;

  BuildingItemClickListener(SchoolBuildingPanel paramSchoolBuildingPanel)
  {
    this.panel = paramSchoolBuildingPanel;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Only stores the position; the light orange background appears when the adapter next builds
    // that row.
    this.panel.adapter.setSelectedPosition(paramInt);
    ProjectBrief localProjectBrief = this.panel.buildings.get(paramInt);
    // A null entry in the list is still marked selected but opens nothing.
    if (localProjectBrief != null)
    {
      UserActionRecorder.INSTANCE.recordProperty(localProjectBrief.Name);
      this.panel.openProjectDetail(localProjectBrief);
    }
  }
}
