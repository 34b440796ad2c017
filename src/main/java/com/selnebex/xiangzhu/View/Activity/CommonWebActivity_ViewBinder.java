/*
 * findRequiredViewAsType fails with the quoted field name when R.id.title or R.id.wb_view is
 * absent or has a different type, so both ids must exist in the layout inflated for
 * CommonWebActivity.
 */
package com.selnebex.xiangzhu.View.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Widget.MyToolBarView;
import com.selnebex.xiangzhu.widget.HtmlWebView;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
public final class CommonWebActivity_ViewBinder implements ViewBinder<CommonWebActivity> {
  @Override
  public Unbinder bind(Finder finder, CommonWebActivity target, Object source) {
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", MyToolBarView.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.wb_view, "field 'mWebView'", HtmlWebView.class);
    return Unbinder.EMPTY;
  }
}
