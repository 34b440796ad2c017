package com.selnebex.xiangzhu.View.Fragment.Concern;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimeErrorFragment_ViewBinder implements ViewBinder<TimeErrorFragment> {
  @Override
  public Unbinder bind(Finder finder, TimeErrorFragment target, Object source) {
    return new TimeErrorFragmentUnbinder<>(target, finder, source);
  }
}
