/*
 * Binds the title, submit and close views of MyConcernErrorActivity by id, throwing if any is
 * missing or is not a TextView.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
public final class MyConcernErrorActivity_ViewBinder implements ViewBinder<MyConcernErrorActivity> {
  @Override
  public Unbinder bind(Finder finder, MyConcernErrorActivity target, Object source) {
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSubmitView = finder.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmitView'", TextView.class);
    target.mCloseView = finder.findRequiredViewAsType(source, R.id.tv_close, "field 'mCloseView'", TextView.class);
    return Unbinder.EMPTY;
  }
}
