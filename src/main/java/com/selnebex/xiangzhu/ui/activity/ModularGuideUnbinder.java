package com.selnebex.xiangzhu.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * What ModularGuide_ViewBinder hands back: ModularGuide binds no views with Butter Knife, so
 * there is nothing to release.
 */
class ModularGuideUnbinder<T extends ModularGuide> implements Unbinder {
    ModularGuideUnbinder(T target, Finder finder, Object source) {
    }

    @Override
    public void unbind() {
    }
}
