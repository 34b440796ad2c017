/*
 * Connects HousesDetailedActivity to Butter Knife: bind returns a new HousesDetailedUnbinder built
 * from the target, finder and source.
 */
package com.selnebex.xiangzhu.View.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HousesDetailedActivity_ViewBinder implements ViewBinder<HousesDetailedActivity> {
  @Override
  public Unbinder bind(Finder finder, HousesDetailedActivity target, Object source) {
    return new HousesDetailedUnbinder<>(target, finder, source);
  }
}
