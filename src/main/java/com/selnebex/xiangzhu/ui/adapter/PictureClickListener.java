/*
 * Click handler for a banner page. It starts PictureViewActivity with the adapter's full URL list
 * under "URL" and the page's wrapped index under "CURRENT".
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selnebex.xiangzhu.ui.activity.PictureViewActivity;

class PictureClickListener implements View.OnClickListener {

    final BannerPagerAdapter adapter;
    final int position;

    PictureClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        // The position is the wrapped index from instantiateItem, so it falls within the URL list
        // rather than the 1000 pages.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PictureViewActivity.class);
        intent.putStringArrayListExtra("URL", adapter.imageUrls);
        intent.putExtra("CURRENT", position);
        adapter.context.startActivity(intent);
    }
}
