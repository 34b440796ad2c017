/*
 * Shows two fixed images and a button whose click is handled by AnnualMeetingSuggestClickListener.
 * initViews decodes both drawables into bitmaps kept in fields and sizes each ImageView to full
 * width, using the height BitmapUtil computes for that bitmap. It then displays both images.
 * onResume refreshes the title bar's message icon, and onDestroy recycles the two bitmaps.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.BitmapUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_annual_meeting)
public class AnnualMeetingActivity extends BaseActivity {

    @ViewById(R.id.title)
    BaseTitlePage titleBar;
    @ViewById(R.id.iv_one)
    ImageView leftImage;
    @ViewById(R.id.iv_twe)
    ImageView rightImage;
    @ViewById(R.id.bt_make)
    Button makeButton;

    Bitmap bitmapOne;
    Bitmap bitmapTwo;
    @AfterViews
    void initViews() {
        titleBar.setup(this,getString(R.string.quick_spot));
        bitmapOne = BitmapUtil.decodeRawBitmap(this,R.drawable.make_complaints_one);
        bitmapTwo = BitmapUtil.decodeRawBitmap(this,R.drawable.make_complaints_twe);
        // -1 is MATCH_PARENT. The two LayoutParams classes differ because each must suit the type
        // of that image's parent container.
        leftImage.setLayoutParams(new LinearLayout.LayoutParams(-1, BitmapUtil.getScaledHeightForBitmap(this,bitmapOne)));
        rightImage.setLayoutParams(new RelativeLayout.LayoutParams(-1,BitmapUtil.getScaledHeightForBitmap(this,bitmapTwo)));
        leftImage.setImageBitmap(bitmapOne);
        rightImage.setImageBitmap(bitmapTwo);
        makeButton.setOnClickListener(new AnnualMeetingSuggestClickListener(this));
    }

    @Override
    protected void onResume(){
        super.onResume();
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        titleBar.unregisterNewsReceiver();
        // A bitmap is recycled only if it has not been recycled already, and the field is cleared
        // afterwards.
        if(!bitmapOne.isRecycled()){
            bitmapOne.recycle();
            bitmapOne = null;
        }
        if(!bitmapTwo.isRecycled()){
            bitmapTwo.recycle();
            bitmapTwo = null;
        }
    }
}
