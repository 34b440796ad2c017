/*
 * Supplies Butter Knife's ViewBinder for CalculatorActivity: bind wraps the target, finder and
 * source in a CalculatorActivityUnbinder and returns it.
 */
package com.selnebex.xiangzhu.View.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CalculatorActivity_ViewBinder implements ViewBinder<CalculatorActivity> {
  @Override
  public Unbinder bind(Finder finder, CalculatorActivity target, Object source) {
    return new CalculatorActivityUnbinder<>(target, finder, source);
  }
}
