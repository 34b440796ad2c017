package com.selnebex.xiangzhu.View.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyConcernPageGroupActivity_ViewBinder implements ViewBinder<MyConcernPageGroupActivity> {
  /**
   * Butter Knife entry point; returns the binding that fills this activity's bound view fields.
   */
  @Override
  public Unbinder bind(Finder finder, MyConcernPageGroupActivity target, Object source) {
    return new MyConcernPageGroupActivityBinding<>(target, finder, source);
  }

}
