/*
 * Listener for the details page image load. On success it builds the mirror image and caches the
 * bitmap under its URL. On failure it hides the progress layout and shows a short network-timeout
 * toast.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selnebex.xiangzhu.R;

class SuperValueDetailsImageListener implements ImageLoadingListener {
    private final SuperValueDetailsActivity activity;
    private final Context context;

    SuperValueDetailsImageListener(SuperValueDetailsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        this.activity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        // The toast uses the context passed to the constructor, while the progress view is looked
        // up in the activity.
        Toast.makeText(context, R.string.app_network_timeout, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The mirror image is built from the freshly loaded bitmap first; the same bitmap is then
        // kept in the activity's bitmapCache, keyed by the loaded URL.
        this.activity.buildMirrorImage(bitmap);
        activity.bitmapCache.put(s, bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
