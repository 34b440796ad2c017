package com.selnebex.xiangzhu.View.Activity;

import android.view.View;

import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserProperty;

/**
 * A property tab of the top menu: in delete mode it unfollows the property, otherwise it shows it
 * once the menu has closed.
 */
class PageClickListener implements View.OnClickListener {
    final MyConcernActivity activity;
    final SellUserProperty.DataEntity property;

    PageClickListener(MyConcernActivity activity, SellUserProperty.DataEntity property) {
        this.activity = activity;
        this.property = property;
    }

    @Override
    public void onClick(View v) {
        if (activity.deleteMode) {
            activity.pageItemView = v;
            activity.selectedEntity = property;
            activity.requestProperty(property.getPropertyId());
        } else {
            activity.pendingExpand = true;
            activity.mTitleName.setText(property.getPropertyName());
            activity.selectProperty(property.getId(), property.getPropertyId());
        }
    }
}
