/*
 * Binds project briefs to rows of the traffic room list, showing a picture, name, bold price,
 * address, travel time and a set of label views. Pictures reuse the activity's bitmapCache, keyed
 * by resized URL. On a miss the URL goes to the shared ImageLoader, whose listener fills the cache
 * when loading completes.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

class TrafficRoomProjectAdapter extends BaseListAdapter<ProjectBrief> {
    final TrafficRoomProjectListActivity activity;

    TrafficRoomProjectAdapter(TrafficRoomProjectListActivity activity, Context context, List projects, int layout) {
        super(context, projects, layout);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, ProjectBrief data) {
        ImageView imageView = (ImageView)holder.findView(R.id.building_image);
        TextView buildingName = (TextView)holder.findView(R.id.building_name);
        TextView buildingPrice = (TextView)holder.findView(R.id.building_price);
        TextView tv_address = (TextView)holder.findView(R.id.tv_address);
        TextView tv_time = (TextView)holder.findView(R.id.tv_time);

        //设施标签
        LabelWrapView view_wordwrap = (LabelWrapView)holder.findView(R.id.view_wordwrap);

        // A null or empty PicUrl shows the failure drawable and skips the loader.
        if(TextUtils.isEmpty(data.PicUrl)) {
            imageView.setImageResource(R.drawable.load_failure);
        } else {
            // The resized URL is both the cache key and the URL the loader reports back to the
            // listener, so the cache is written and read under the same key.
            String picUrl = BitmapUtil.getResizedImageUrl(data.PicUrl, 1);
            Bitmap bitmap = activity.bitmapCache.get(picUrl);
            if (bitmap != null) {
                // Cancelling any pending load on the reused view keeps an older request from
                // overwriting the cached bitmap.
                ImageLoader.getInstance().cancelDisplayTask(imageView);
                imageView.setImageBitmap(bitmap);
            }
            else {
                ImageLoader.getInstance().displayImage(picUrl, imageView, BitmapUtil.createDisplayOptions(), new TrafficRoomProjectImageListener(this));
            }
        }

        buildingName.setText(data.Name);
        buildingPrice.setText(data.Price);
        tv_address.setText(data.Address);
        // TimeCost fills the %s of the template, so a value of 25 gives 约25分钟.
        tv_time.setText(String.format("约%s分钟", data.TimeCost));

        // Bold is set twice, as a bold typeface and as fake bold on the paint, so the price still
        // looks bold when the font lacks a bold face.
        buildingPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        buildingPrice.getPaint().setFakeBoldText(true);

        addLabels(view_wordwrap, data.Labels);
    }

    /**
     * 添加标签
     */
    private void addLabels(LabelWrapView labelView, ArrayList<String> labels)
    {
        // Old labels are cleared first, so a null or empty list leaves the row without labels.
        labelView.removeAllViews();// 清除以前的标签
        if (labels != null)
        {
            for (int i = 0; i < labels.size(); i++)
            {
                String str = labels.get(i);
                // Each label inflates a fresh item_label view with the activity as context and no
                // parent, and is added to the wrap view in list order.
                TextView lable = (TextView) View.inflate(activity,R.layout.item_label, null);
                lable.setText(str);
                labelView.addView(lable);
            }
        }
    }
}
