/*
 * Hands view binding for MyFragment to a new MyFragmentUnbinder built from the target, finder and
 * source, and returns it.
 */
package com.selnebex.xiangzhu.View.Fragment.Home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFragment_ViewBinder implements ViewBinder<MyFragment> {
  @Override
  public Unbinder bind(final Finder finder, final MyFragment target, Object source) {
    return new MyFragmentUnbinder<>(target, finder, source);
  }

}
