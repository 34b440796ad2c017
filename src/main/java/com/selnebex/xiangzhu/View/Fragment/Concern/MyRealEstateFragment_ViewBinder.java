package com.selnebex.xiangzhu.View.Fragment.Concern;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("all")
public final class MyRealEstateFragment_ViewBinder implements ViewBinder<MyRealEstateFragment> {
  @Override public Unbinder bind(Finder finder, MyRealEstateFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MyRealEstateFragment target, Object source) {
    return new MyRealEstateFragmentUnbinder<>(target, finder, source);
  }
}
