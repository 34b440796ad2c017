/*
 * Opens the school's detail screen from a tap on the school bar, recording the school name first,
 * but only once a school id has been set.
 */
package com.selnebex.xiangzhu.ui.view.card;

import android.view.View;

import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

class SchoolBarClickListener
  implements View.OnClickListener
{
  final SchoolBuildingPanel panel;

  SchoolBarClickListener(SchoolBuildingPanel paramSchoolBuildingPanel)
  {
    this.panel = paramSchoolBuildingPanel;
  }

  @Override
  public void onClick(View paramView)
  {
    // openSchoolDetail unboxes schoolId, so tapping before setSchool or setSchoolId does nothing.
    if (this.panel.schoolId != null)
    {
      UserActionRecorder.INSTANCE.recordProperty(this.panel.schoolName);
      this.panel.openSchoolDetail();
    }
  }
}
