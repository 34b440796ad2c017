package com.selnebex.xiangzhu.View.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for MyConcernActivity; all binding is left to the returned unbinder.
 */
public final class MyConcernActivity_ViewBinder implements ViewBinder<MyConcernActivity> {
  @Override
  public Unbinder bind(Finder finder, MyConcernActivity target, Object source) {
    return new ConcernActivityUnbinder<>(target,finder,source);
  }
}
