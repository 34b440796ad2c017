/*
 * Passes clicks on the online-consultation button to the page's handleClick, which acts on the
 * view id.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class ConsultClickListener
  implements View.OnClickListener
{
  final SchoolDetailPageBuilder owner;

  ConsultClickListener(SchoolDetailPageBuilder owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.handleClick(view);
  }
}
