/*
 * Delegates binding of HomeContentFragment's @BindView field to a new HomeContentFragmentUnbinder
 * built from target, finder and source, and returns it as the Unbinder.
 */
package com.selnebex.xiangzhu.View.Fragment.Home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeContentFragment_ViewBinder implements ViewBinder<HomeContentFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeContentFragment target, Object source) {
    return new HomeContentFragmentUnbinder<>(target, finder, source);
  }
}
