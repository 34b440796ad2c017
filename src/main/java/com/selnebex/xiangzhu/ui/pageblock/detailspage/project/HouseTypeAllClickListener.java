/*
 * Click listener that forwards the tapped view unchanged to onTypeClick of the held houseTypeInfo,
 * like the other type listeners here.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.view.View;

class HouseTypeAllClickListener implements android.view.View.OnClickListener {
    final HouseTypeInfo_ houseTypeInfo;

    HouseTypeAllClickListener(HouseTypeInfo_ houseTypeInfo) {
        super();
        this.houseTypeInfo = houseTypeInfo;
    }

    @Override
    public void onClick(View view) {
        houseTypeInfo.onTypeClick(view);
    }
}
