package com.selnebex.xiangzhu.View.Fragment.Concern;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("all")
public final class MyProjectPriceSubmitFragment_ViewBinder implements ViewBinder<MyProjectPriceSubmitFragment> {
  @Override public Unbinder bind(Finder finder, MyProjectPriceSubmitFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  /**
   * The unbinder is built with target, finder and source; keep this argument order.
   */
  public Unbinder bindFragment(Finder finder, MyProjectPriceSubmitFragment target, Object source) {
    return new MyProjectPriceSubmitFragmentUnbinder<>(target, finder, source);
  }
}
