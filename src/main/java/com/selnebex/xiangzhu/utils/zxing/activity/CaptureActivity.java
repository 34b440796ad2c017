package com.selnebex.xiangzhu.utils.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.activity.BaseActivity;
import com.selnebex.xiangzhu.utils.zxing.camera.CameraManager;

/**
 * QR scan: looks at the camera's frame every half second until it holds a code, then returns the
 * code's text as the "result" extra. Back leaves without a result.
 */
public class CaptureActivity extends BaseActivity implements Runnable {
    private final Handler handler = new Handler();
    private ImageView viewfinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        viewfinder = (ImageView) findViewById(R.id.iv_viewfinder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        Bitmap frame = CameraManager.takeFrame();
        if (frame != null) {
            viewfinder.setImageBitmap(frame);
            int[] pixels = new int[frame.getWidth() * frame.getHeight()];
            frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            try {
                String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)))).getText();
                setResult(RESULT_OK, new Intent().putExtra("result", text));
                finish();
                return;
            } catch (ReaderException e) {
                // no code in this frame
            }
        }
        handler.postDelayed(this, 500);
    }
}
