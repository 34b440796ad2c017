/*
 * Shows a full-screen guide image chosen by the Entrance extra and records in preferences that
 * this guide was seen. After two seconds it hands off to GuideStartRunnable and keeps the prepared
 * target intent in nextIntent. The decoded bitmap is held in a field so onDestroy can recycle it.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.BitmapUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_modular_guide)
public class ModularGuide extends BaseActivity {

    @ViewById(R.id.iv_guide)
    ImageView guideImage;
    @Extra("Entrance")
    int entrance;//入口(0顾问点评1随你看)

    //保存Bitmap变量，用于onDestroy时回收
    private Bitmap guideBitmap;

    Intent nextIntent = null;

    @AfterViews
    void setupGuide() {

        // Any entrance other than 0 or 1 shows no image, sets no flag and leaves nextIntent null;
        // the delayed runnable is still posted.
        switch (entrance) {
            case 0:
                //顾问点评
                guideBitmap = BitmapUtil.decodeRawBitmap(this, R.drawable.evaluating_bg);
                guideImage.setImageBitmap(guideBitmap);
                PreferenceUtils.putBoolean(this, "one_evaluating", true);
                nextIntent = new Intent(this, AdviserHomePageActivity_.class);
                break;
            case 1:
                guideBitmap = BitmapUtil.decodeRawBitmap(this, R.drawable.accompany_you_bg);
                guideImage.setImageBitmap(guideBitmap);
                PreferenceUtils.putBoolean(this, "one_accompany_you", true);
                nextIntent = new Intent(this, VisitHouseOfflineActivity_.class);
                break;
            default:
                break;
        }
        //延时跳转
        Handler handler = new Handler();
        // The handler is created without a looper argument, so it binds to the calling thread, the
        // UI thread that runs view setup.
        handler.postDelayed(new GuideStartRunnable(this), 2000L);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收图片资源
        if(guideBitmap != null && !guideBitmap.isRecycled()) {
            guideBitmap.recycle();
            guideBitmap = null;
        }
    }
}
