package com.selnebex.xiangzhu.ui.view;

import android.view.View;

import org.androidannotations.api.view.HasViews;

/**
 * View.findViewById is final and generic since API 26, so a generated view class can no longer
 * implement AndroidAnnotations 3's HasViews itself: it hands the notifier this finder over its
 * root instead.
 */
public final class ViewFinder implements HasViews {
    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    @Override
    public View findViewById(int id) {
        return root.findViewById(id);
    }
}
