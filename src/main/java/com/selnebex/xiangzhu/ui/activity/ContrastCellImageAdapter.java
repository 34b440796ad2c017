/*
 * Adapter for image cells on the project comparison page: each row shows the cell title in
 * projectName and an image loaded from the address held in the cell content.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ContrastCell;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

class ContrastCellImageAdapter extends BaseListAdapter<ContrastCell>     //图片Item
{
    final ContrastProjectActivity activity;

    ContrastCellImageAdapter(ContrastProjectActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, ContrastCell item) {
        ImageView image = (ImageView) holder.findView(R.id.imageView);
        // A null or empty content has no image address, so the load_failure drawable is shown
        // without calling the loader.
        if (TextUtils.isEmpty(item.content)) {
            image.setImageResource(R.drawable.load_failure);
        } else {
            // The content goes through getResizedImageUrl with 1 before loading, and the shared
            // display options from BitmapUtil are used.
            ImageLoader.getInstance().displayImage(BitmapUtil.getResizedImageUrl(item.content, 1), image, BitmapUtil.createDisplayOptions());
        }
        holder.setText(R.id.projectName, item.title);
    }
}
