/*
 * On each page selection, maps the pager position onto unitIds, stores a one-based index on the
 * owner, loads that unit's detail, records its name under key and updates the owner's title.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.support.v4.view.ViewPager;

import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.model.db.beangenerator.IDetailSearchImpl;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final UnitDetailPage owner;
    final long[] unitIds;
    final String key;

    PageChangeListener(UnitDetailPage owner, long[] unitIds, String key) {
        this.owner = owner;
        this.unitIds = unitIds;
        this.key = key;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions wrap around the id array, so with 5 ids position 7 selects index 2 and sets
        // currentIndex to 3; an empty array skips the modulo, which would divide by zero.
        if (unitIds.length > 0) {
            position = position % unitIds.length;
        }
        UnitDetail detail;
        owner.currentIndex = position + 1;
        detail = IDetailSearchImpl.getInstance().FetchUnitDetailById(unitIds[position]);

        UserActionRecorder.INSTANCE.recordPropertyModel(key, detail.Name);

        owner.setTitle(detail);
    }
}
