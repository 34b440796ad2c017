/*
 * Passes clicks on the call-service button to the page's handleClick, which acts on the view id.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class CallClickListener
  implements View.OnClickListener
{
  final SchoolDetailPageBuilder owner;

  CallClickListener(SchoolDetailPageBuilder owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    this.owner.handleClick(view);
  }
}
