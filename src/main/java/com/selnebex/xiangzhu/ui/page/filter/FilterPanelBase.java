package com.selnebex.xiangzhu.ui.page.filter;

import android.support.v4.app.Fragment;

/**
 * Base for the filter bar's panels. In the subclasses, hide and show only toggle visibility.
 */
public abstract class FilterPanelBase extends Fragment {
    // Opens the panel at the block for the given filter id, or closes it when that id is selected again.
    public abstract void select(int item);

    public abstract int getVisibility();

    public abstract void hide();

    public abstract void show();
}
