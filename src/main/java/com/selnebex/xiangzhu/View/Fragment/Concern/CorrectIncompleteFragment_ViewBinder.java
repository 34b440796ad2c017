package com.selnebex.xiangzhu.View.Fragment.Concern;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CorrectIncompleteFragment_ViewBinder implements ViewBinder<CorrectIncompleteFragment> {
  /**
   * Butter Knife entry point; returns the binding that fills this fragment's bound view fields.
   */
  @Override
  public Unbinder bind(Finder finder, CorrectIncompleteFragment target, Object source) {
    return new CorrectIncompleteFragmentBinding<>(target, finder, source);
  }

}
