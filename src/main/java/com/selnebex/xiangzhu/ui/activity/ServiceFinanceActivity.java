/*
 * Finance screen under the service section. Once views are bound, it sets the title and decodes a
 * full background image into the icon view, and on destroy it recycles that bitmap.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.io.InputStream;

/**
 * 服务界面下的想住金融界面
 */
@EActivity(R.layout.activity_service_finance)
public class ServiceFinanceActivity extends BaseActivity {

    @ViewById(R.id.title)
    BaseTitlePage titleBar;

    @ViewById(R.id.iv_icon)
    ImageView icon;

    Bitmap background;

    /**
     * Reached through the subclass's onViewChanged after the layout is set, so titleBar and icon
     * are already bound here.
     */
    @AfterViews
    void setupViews() {
        // 标题栏
        titleBar.setup(this, getString(R.string.service_activity_twe));
        // 背景图片
        background = decodeBitmap(R.drawable.service_finance_bg);
        icon.setImageBitmap(background);
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.unregisterNewsReceiver();

        // background is dereferenced without a null check. The field is cleared only when the
        // bitmap was still unrecycled.
        if (!background.isRecycled()) {
            background.recycle();
            background = null;
        }
    }

    private Bitmap decodeBitmap(int resId) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four, halving memory for an image that
        // needs no alpha.
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        option.inPurgeable = true;
        option.inInputShareable = true;
        InputStream is = getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, option);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

}
