/*
 * Binds ProjectBrief rows like the plain brief adapter but keeps downloaded pictures in the result
 * screen's bitmapCache. For a non-empty PicUrl it builds the resized URL and draws a cached bitmap
 * at once when there is one. Otherwise it asks the ImageLoader, whose BriefImageCacheListener
 * stores the bitmap under that same URL on success. Text fields and the label strip are filled the
 * same way in both cases.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import java.util.ArrayList;
import java.util.List;

class ResultCachedBriefAdapter extends BaseListAdapter<ProjectBrief> {
    final IntelligentChoiceRoomResult result;

    ResultCachedBriefAdapter(IntelligentChoiceRoomResult result, Context context, List<ProjectBrief> list, int resId) {
        super(context, list, resId);
        this.result = result;
    }

    @Override
    public void convert(ViewHolder holder, ProjectBrief item) {
        ImageView buildingImage = (ImageView) holder.findView(R.id.building_image);
        if (TextUtils.isEmpty(item.PicUrl)) {
            buildingImage.setImageResource(R.drawable.load_failure);
        } else {
            final String url = BitmapUtil.getResizedImageUrl(item.PicUrl, 1);
            // Lookup and store use the identical resized URL string, so a hit means this exact
            // picture already finished loading once.
            Bitmap bitmap = result.bitmapCache.get(url);
            if (bitmap != null) {
                // Cancelling first stops a load still running for this view, started for the item
                // the reused row showed earlier, from overwriting the cached picture when it
                // completes.
                ImageLoader.getInstance().cancelDisplayTask(buildingImage);
                buildingImage.setImageBitmap(bitmap);
            } else {
                // Each request gets its own cache listener. A failed load leaves the cache
                // untouched, so the next bind of this row tries again.
                ImageLoader.getInstance().displayImage(url,
                        buildingImage, BitmapUtil.createDisplayOptions(), new BriefImageCacheListener(this));
            }
        }
        holder.setText(R.id.building_name, item.Name);
        holder.setText(R.id.building_price, item.Price);
        holder.setText(R.id.tv_address, item.Address);
        LabelWrapView lableLayout = (LabelWrapView) holder.findView(R.id.view_wordwrap);
        addLabels(item.Labels, lableLayout, mContext);
    }

    public void addLabels(ArrayList<String> labels, LabelWrapView lableLayout, Context context) {
        // Clearing first keeps a recycled row from keeping the previous item's labels next to this
        // item's.
        lableLayout.removeAllViews();
        // Null labels return after the clear, so a reused row shows no labels.
        if (labels == null)
            return;
        // 添加特征
        for (int i = 0; i < labels.size(); i++) {
            String features = labels.get(i);
            // Each label string becomes its own inflated TextView; three labels give three
            // children.
            TextView infoTextView = (TextView) View.inflate(context, R.layout.item_label, null);
            infoTextView.setText(features);
            lableLayout.addView(infoTextView);
        }
    }
}
