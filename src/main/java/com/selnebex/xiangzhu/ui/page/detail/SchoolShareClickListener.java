/*
 * Passes share-button clicks to the page's handleClick, whose share branch opens the share panel.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class SchoolShareClickListener
  implements View.OnClickListener
{
  final SchoolDetailPageBuilder owner;

  SchoolShareClickListener(SchoolDetailPageBuilder owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.handleClick(view);
  }
}
