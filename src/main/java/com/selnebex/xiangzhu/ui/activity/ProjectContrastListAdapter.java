/*
 * List adapter that binds each checkable project to a row, setting the checkbox image from the
 * checked flag, a building picture, name, price, address and labels. Pictures come from the
 * activity's bitmapCache when present. Otherwise they are requested from the shared ImageLoader
 * with a listener that fills the cache once loading completes.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBriefCheckable;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import java.util.List;

class ProjectContrastListAdapter extends BaseListAdapter<ProjectBriefCheckable> {
    final ProjectContrastListActivity activity;

    ProjectContrastListAdapter(ProjectContrastListActivity activity, Context context, List projects, int layout){
        super(context, projects, layout);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, ProjectBriefCheckable projectBrief) {
        // Both branches set an image, because a recycled row view would otherwise keep the
        // checkbox of the row it showed before.
        if(projectBrief.checked) {
            holder.setImageResource(R.id.checkBox, R.drawable.check_true);
        }
        else {
            holder.setImageResource(R.id.checkBox, R.drawable.check_false);
        }
        //设置房源图片
        ImageView imageView = (ImageView)holder.findView(R.id.building_image);
        // A null or empty URL shows the failure drawable and never calls the loader.
        if (TextUtils.isEmpty(projectBrief.projectBrief.PicUrl)) {
            imageView.setImageResource(R.drawable.load_failure);
        }
        else {
            // The resized URL serves as the cache key and is also the URL passed to displayImage,
            // which is the key the listener stores under.
            String picUrl = BitmapUtil.getResizedImageUrl(projectBrief.projectBrief.PicUrl, 1);
            Bitmap bitmap = activity.bitmapCache.get(picUrl);
            if(bitmap != null) {
                // Any pending load on this reused view is cancelled first; otherwise it could
                // finish later and replace the cached bitmap with another row's picture.
                ImageLoader.getInstance().cancelDisplayTask(imageView);
                imageView.setImageBitmap(bitmap);
            }
            else {
                ImageLoader.getInstance().displayImage(picUrl, imageView, BitmapUtil.createDisplayOptions(), new ProjectContrastImageListener(this));
            }
        }

        holder.setText(R.id.building_name, projectBrief.projectBrief.Name);
        holder.setText(R.id.building_price, projectBrief.projectBrief.Price);
        holder.setText(R.id.tv_address, projectBrief.projectBrief.Address);
        LabelWrapView wordWrap = (LabelWrapView)holder.findView(R.id.view_wordwrap);
        // Label views are built by the activity's fillLabels from the brief's Labels list.
        activity.fillLabels(wordWrap, projectBrief.projectBrief.Labels);
    }
}
