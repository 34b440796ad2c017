package com.selnebex.xiangzhu.View.Fragment.Concern;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AddConcernFragment_ViewBinder implements ViewBinder<AddConcernFragment> {
  @Override
  public Unbinder bind(Finder finder, AddConcernFragment target, Object source) {
    return new AddConcernFragmentBinding<>(target, finder, source);
  }

}
