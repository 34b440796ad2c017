/*
 * Opens the picture viewer for one unit from the page's context, passing all of its picture URLs
 * under URL and starting at the first picture via CURRENT set to 0.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.content.Intent;
import android.view.View;

import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.ui.activity.PictureViewActivity;

class PictureClickListener implements View.OnClickListener {
    final UnitDetailPage.UnitPagerAdapter owner;
    final UnitDetail detail;

    PictureClickListener(UnitDetailPage.UnitPagerAdapter owner, UnitDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.page.context, PictureViewActivity.class);
        intent.putStringArrayListExtra("URL", detail.PicUrls);
        intent.putExtra("CURRENT", 0);
        owner.page.context.startActivity(intent);
    }
}
