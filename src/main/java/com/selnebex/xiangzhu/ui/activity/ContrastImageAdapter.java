/*
 * List adapter that fills each row of the project contrast picture grid with an image and a
 * project name. For each ContrastCell, content is used as the image URL and title as the caption.
 * The base adapter supplies the recycled ViewHolder.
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

class ContrastImageAdapter extends BaseListAdapter<ContrastCell> {

    final ProjectContrastActivity activity;

    ContrastImageAdapter(ProjectContrastActivity activity, Context context, List<ContrastCell> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, ContrastCell item) {
        ImageView imageView = (ImageView) holder.findView(R.id.imageView);
        // An empty or null content shows the load_failure drawable instead of starting a load.
        if (TextUtils.isEmpty(item.content))
            imageView.setImageResource(R.drawable.load_failure);
        else
            ImageLoader.getInstance().displayImage(BitmapUtil.getResizedImageUrl(item.content, 1), imageView, BitmapUtil.createDisplayOptions());
        holder.setText(R.id.projectName, item.title);
    }
}
