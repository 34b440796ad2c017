/*
 * Builds each contrast row's swipe menu with a single delete item, which therefore sits at menu
 * index 0, the index the menu item listener acts on.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Color;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DensityUtil;

class ProjectContrastMenuCreator implements SwipeMenuCreator {

    private final ProjectContrastListActivity activity;

    ProjectContrastMenuCreator (ProjectContrastListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(this.activity);
        item.setBackground(R.color.tangerine);
        // Width is 80 dp converted to pixels for the screen density; the title size of 18 is
        // passed to SwipeMenuItem as a plain number.
        item.setWidth(DensityUtil.dp2px(this.activity,80));
        item.setTitle(this.activity.getString(R.string.project_contrast_delete_item));
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
    }
}
