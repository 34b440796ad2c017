/*
 * Shows two full-width images under a title bar, the first as tall as the screen height minus
 * DensityUtil.dp2px(this, 50) and the second at a fixed multiple of the screen width. setupViews
 * runs once the views are bound. It decodes both images with a memory-lean config and keeps the
 * Bitmaps in fields so that onDestroy can recycle them after releasing the title's receiver.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.DensityUtil;

import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 购房俱乐部
 */
@EActivity(R.layout.activity_house_club)
public class HouseClubActivity extends BaseActivity {

	@ViewById(R.id.title)
	BaseTitlePage title;
	
	@ViewById(R.id.iv_one)
	ImageView imageOne;
	
	@ViewById(R.id.iv_twe)
	ImageView imageTwo;
	
	//防止图片占用内存过多，当页面销毁后回收图片内存
	Bitmap bitmapOne;
	Bitmap bitmapTwo;
	
	@AfterViews
	void setupViews() {
		title.setup(this, getString(R.string.service_activity_five));
		
		// Pixel height for the first image. On a 1920-pixel-tall screen where dp2px returns 150,
		// this gives 1770.
		int height1=DensityUtil.getScreenHeight(this)-DensityUtil.dp2px(this, 50);
		
		// Kept as a double and truncated only when used: a 1080-pixel width gives 1080 * 1.7786 =
		// 1920.888, which becomes 1920.
		double height=DensityUtil.getScreenWidth(this)*1.7786;
		
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height1);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, (int) height);

		
		imageOne.setLayoutParams(lp);
		imageTwo.setLayoutParams(lp1);
		
		//使用特殊的解码方式decodeBitmap()，防止OOM
		 bitmapOne = decodeBitmap(R.drawable.house_club_1);
		 bitmapTwo = decodeBitmap(R.drawable.house_club_2);
		
		imageOne.setImageBitmap(bitmapOne);
		imageTwo.setImageBitmap(bitmapTwo);
		
	}
	
	 @Override
		protected void onResume() {
			super.onResume();
			title.refreshMessageIcon();
		}
	 
	
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			title.unregisterNewsReceiver();
			
			if( !bitmapOne.isRecycled() ){    
				 bitmapOne.recycle();    
				 bitmapOne = null;
				 	   }
			 if( !bitmapTwo.isRecycled() ){   
				 bitmapTwo.recycle();    
				 bitmapTwo = null;
			 }
		}
	 
	 
	 
	 private Bitmap decodeBitmap(int salesId) {
	        //Java中的一切都是对象，当然Bitmap也不例外，BitmapFactory类提供了几类decode方法，
	        //可以从文件，流，字节数组等从不同的源创建Bitmap对象。
	        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
	     
	        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, which halves memory
	        // for opaque images.
	        bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	        // With inInputShareable set, the system may drop the pixel data under memory pressure
	        // and decode again from the kept input.
	        bmpFactoryOptions.inPurgeable = true;
	        bmpFactoryOptions.inInputShareable = true;

	        InputStream is = this.getResources().openRawResource(salesId);
	       
	        try {
	            // decodeStream returns null if the resource cannot be decoded. The finally block
	            // closes the stream whether decoding returns a bitmap, returns null or throws.
	            return BitmapFactory.decodeStream(is, null, bmpFactoryOptions);
	        } finally {
	            try {
	                is.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	
}
