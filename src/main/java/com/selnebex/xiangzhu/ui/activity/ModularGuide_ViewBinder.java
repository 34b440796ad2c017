/*
 * A Butter Knife ViewBinder for ModularGuide that binds no views.
 */
package com.selnebex.xiangzhu.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModularGuide_ViewBinder implements ViewBinder<ModularGuide> {
  @Override public Unbinder bind(Finder finder, ModularGuide target, Object source) {
    return bindGuide(finder, target, source);
  }

  /**
   * Returns the empty Unbinder, so unbinding has nothing to undo.
   */
  public Unbinder bindGuide(Finder finder, ModularGuide target, Object source) {
    return Unbinder.EMPTY;
  }
}
