package com.selnebex.xiangzhu.View.Fragment.Concern;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("all")
public final class MyConcernFragment_ViewBinder implements ViewBinder<MyConcernFragment> {
  @Override public Unbinder bind(Finder finder, MyConcernFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MyConcernFragment target, Object source) {
    return new MyConcernFragmentUnbinder<>(target, finder, source);
  }
}
