package com.selnebex.xiangzhu.View.Fragment.Concern;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ApplyForFragment_ViewBinder implements ViewBinder<ApplyForFragment> {
  /**
   * Butter Knife entry point; returns the binding that fills this fragment's bound view fields.
   */
  @Override
  public Unbinder bind(Finder finder, ApplyForFragment target, Object source) {
    return new ApplyForFragmentBinding<>(target, finder, source);
  }

}
