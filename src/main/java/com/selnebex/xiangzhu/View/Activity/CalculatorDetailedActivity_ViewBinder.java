/*
 * Supplies Butter Knife's ViewBinder for CalculatorDetailedActivity: bind wraps the target, finder
 * and source in a CalculatorDetailedActivityUnbinder and returns it.
 */
package com.selnebex.xiangzhu.View.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CalculatorDetailedActivity_ViewBinder implements ViewBinder<CalculatorDetailedActivity> {
  @Override
  public Unbinder bind(Finder finder, CalculatorDetailedActivity target, Object source) {
    return new CalculatorDetailedActivityUnbinder<>(target, finder, source);
  }
}
