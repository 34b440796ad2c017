/*
 * Shows a banner sized to the screen width and a tv_add button that opens
 * MyConcernPageGroupActivity with type 0 and the add_concern_title string as its name. initView
 * sizes and fills the banner and registers the fragment as the button's listener, onClick matches
 * that id, and onDestroy recycles the decoded bitmap.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.MyConcernPageGroupActivity;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.ScreenUtils;

public class MyConcernFragment extends BaseFragment {
	@BindView(R.id.iv_image)
	ImageView mBannerView;
	/**
	 * Height over width of the banner: a 1080 px wide screen gives (int)(1080 * 82 / 150) = 590
	 * px.
	 */
	double bannerRatio = (double) 82 / 150;
	Bitmap bannerBitmap;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_concern;
	}

	@Override
	protected void initView(View rootView) {
		// RelativeLayout params assume the image's parent is a RelativeLayout.
		mBannerView.setLayoutParams (new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(context) * bannerRatio)));
		// Kept in a field so onDestroy can recycle it.
		bannerBitmap = BitmapUtil.decodeRawBitmap(context, R.drawable.fragment_concern_banner);
		mBannerView.setImageBitmap(bannerBitmap);
		rootView.findViewById(R.id.tv_add).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_add:
				startActivity(new Intent(context, MyConcernPageGroupActivity.class)
						.putExtra(MyConcernPageGroupActivity.EXTRA_TYPE, 0)
						.putExtra(MyConcernPageGroupActivity.EXTRA_NAME, getString(R.string.add_concern_title)));
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a bitmap never decoded, and isRecycled keeps it from being
		// recycled twice.
		if (bannerBitmap != null && !bannerBitmap.isRecycled()){
			bannerBitmap.recycle();
			bannerBitmap = null;
		}
	}

}
