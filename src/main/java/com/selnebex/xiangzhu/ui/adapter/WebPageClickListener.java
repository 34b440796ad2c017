/*
 * Click handler for the local-mode banner page; it opens NormalWebPageActivity_ with no extras,
 * using the adapter's context.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selnebex.xiangzhu.ui.activity.NormalWebPageActivity_;

class WebPageClickListener implements View.OnClickListener {

	final BannerPagerAdapter adapter;
	WebPageClickListener(BannerPagerAdapter adapter) {
		this.adapter= adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, NormalWebPageActivity_.class);
		// The context is whatever the adapter was built with.
		adapter.context.startActivity(intent);
	}
}
