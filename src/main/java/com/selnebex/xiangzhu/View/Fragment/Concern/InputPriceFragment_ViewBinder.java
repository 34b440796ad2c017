package com.selnebex.xiangzhu.View.Fragment.Concern;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("all")
public final class InputPriceFragment_ViewBinder implements ViewBinder<InputPriceFragment> {
  /**
   * Fragments bind through bindFragment, so both entry points return the same Unbinder type.
   */
  @Override public Unbinder bind(Finder finder, InputPriceFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, InputPriceFragment target, Object source) {
    return new InputPriceFragmentUnbinder<>(target, finder, source);
  }
}
