/*
 * Copies the three title-bar views of MyConcernPageGroupActivity out of the inflated source into
 * its fields.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
public final class MyConcernPageGroupActivity_ViewBinder implements ViewBinder<MyConcernPageGroupActivity> {
  @Override
  public Unbinder bind(Finder finder, MyConcernPageGroupActivity target, Object source) {
    // Each lookup is required: a missing id or a view of another class makes binding fail, and the
    // quoted text names the field in that error.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mGoBack = finder.findRequiredViewAsType(source, R.id.ib_go_back, "field 'mGoBack'", ImageButton.class);
    target.mSubmitView = finder.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmitView'", TextView.class);
    return Unbinder.EMPTY;
  }

}
