/*
 * Shows four guide images at a common height, decoded with less memory than the default format.
 * loadGuideImages needs the four image views already injected by AboutUsViewInflater.
 * recycleGuideImages frees the bitmaps and reads all four fields, so it expects loadGuideImages to
 * have run first.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 关于我们页面
 *
 */
@EViewGroup(R.layout.user_new_aboutus_page)
public class AboutUsView extends RelativeLayout {

	@ViewById(R.id.iv_one)
	ImageView firstImage;

	@ViewById(R.id.iv_twe)
	ImageView secondImage;

	@ViewById(R.id.iv_three)
	ImageView thirdImage;

	@ViewById(R.id.iv_four)
	ImageView fourthImage;

	/**
	 * Held so recycleGuideImages can free them after display.
	 */
	Bitmap firstBitmap;
	Bitmap secondBitmap;
	Bitmap thirdBitmap;
	Bitmap fourthBitmap;
	
	public AboutUsView(Context context) {
		super(context);
	}

	public AboutUsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AboutUsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * All four views share one LayoutParams object, so each gets full width and the height
	 * computed from the first image alone.
	 */
	public void loadGuideImages() {
		firstBitmap = decodeGuideImage(R.drawable.guidea);
		int height = BitmapUtil.getScaledHeightForBitmap(getContext(), firstBitmap);
		secondBitmap = decodeGuideImage(R.drawable.guide2);
		thirdBitmap = decodeGuideImage(R.drawable.guide3);
		fourthBitmap = decodeGuideImage(R.drawable.guide4);
		LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
		firstImage.setLayoutParams(parames);
		secondImage.setLayoutParams(parames);
		thirdImage.setLayoutParams(parames);
		fourthImage.setLayoutParams(parames);
		firstImage.setImageBitmap(firstBitmap);
		secondImage.setImageBitmap(secondBitmap);
		thirdImage.setImageBitmap(thirdBitmap);
		fourthImage.setImageBitmap(fourthBitmap);
	}
	
	public void recycleGuideImages() {
		// A bitmap that is already recycled stays in its field; only a live bitmap is recycled and
		// cleared.
		if (!firstBitmap.isRecycled()) {
			firstBitmap.recycle();
			firstBitmap = null;
		}
		if (!secondBitmap.isRecycled()) {
			secondBitmap.recycle();
			secondBitmap = null;
		}
		if (!thirdBitmap.isRecycled()) {
			thirdBitmap.recycle();
			thirdBitmap = null;
		}
		if (!fourthBitmap.isRecycled()) {
			fourthBitmap.recycle();
			fourthBitmap = null;
		}
	}
	
	/**
	 * RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888 and drops alpha, so a 1080x1920
	 * image takes about 4 MB instead of 8 MB. Decoding from a raw stream applies no density
	 * scaling.
	 */
	private Bitmap decodeGuideImage(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 使用16位色彩
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// 使系统可以回收
		options.inPurgeable = true;
		// inInputShareable和inPurgeable 配套使用
		options.inInputShareable = true;
		InputStream is = getResources().openRawResource(resId);
		try {
			// decodeStream returns null for data it cannot decode, and that null reaches the
			// caller.
			Bitmap scaledBitmap = BitmapFactory.decodeStream(is, null, options);
			return scaledBitmap;
		} finally {
			// The stream is closed even if decoding throws. A close error is swallowed so it
			// cannot replace the decoded result.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
