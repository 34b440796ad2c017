package com.selnebex.xiangzhu.View.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for MyConcernErrorActivity; all binding is left to the returned unbinder.
 */
public final class MyConcernErrorActivity_ViewBinder implements ViewBinder<MyConcernErrorActivity> {
  @Override
  public Unbinder bind(Finder finder, MyConcernErrorActivity target, Object source) {
    return new ConcernErrorActivityUnbinder<>(target, finder, source);
  }
}
