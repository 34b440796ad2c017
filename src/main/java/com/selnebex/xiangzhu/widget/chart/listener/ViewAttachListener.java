/*
 * Callback pair reporting when a given view is attached or detached.
 */
package com.selnebex.xiangzhu.widget.chart.listener;

import android.view.View;

/**
 * View attach listener
 */

public interface ViewAttachListener {

    void onViewAttached(View view);

    void onViewDetached(View view);
}
