/*
 * List adapter that renders ProjectBrief entries as cards showing image, name, price, address and
 * tags, plus an optional evaluation block. Each row view keeps a LegacyCardHolder as its tag, so a
 * recycled view skips inflation and lookups. An image is taken from imageCache when present;
 * otherwise ImageLoader displays the resized URL into the view, with a BuildingImageLoadListener
 * that holds this adapter. Tapping the evaluation or report text opens the details screen for the
 * stored selected position.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.ui.activity.SuperValueDetailsActivity;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildingCardAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Read only by onClick, which sends it as the "Height" extra; callers set it here or through
     * setSelectedPosition.
     */
    public int selectedPosition;
    private Context context;
    private ArrayList<ProjectBrief> buildings;
    /**
     * Off by default, so the evaluation block is touched only after setShowEvaluation(true).
     */
    private boolean showEvaluation = false;
    /**
     * Keyed by resized URL with size argument 1, and package-visible. clearImageCache recycles
     * these bitmaps, so no card may still be showing them when it runs.
     */
    HashMap<String, Bitmap> imageCache = new HashMap<>();

    public BuildingCardAdapter(Context context, ArrayList<ProjectBrief> buildings) {
        this.context = context;
        this.buildings = buildings;
    }

    public void clearImageCache() {
        for (Bitmap bitmap : imageCache.values()) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        imageCache.clear();
    }

    public void setShowEvaluation(boolean enabled) {
        this.showEvaluation = enabled;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return buildings != null ? buildings.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot get a row's bean through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LegacyCardHolder holder;
        // A new view is inflated and its child views are looked up once; the holder, stored as the
        // tag, brings them back when the view is recycled.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_building_card, null);

            holder = new LegacyCardHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.building_image);
            holder.reportView = (TextView) convertView.findViewById(R.id.iv_report);
            holder.nameView = (TextView) convertView.findViewById(R.id.building_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.building_price);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tagsView = (LabelWrapView) convertView.findViewById(R.id.view_wordwrap);
            holder.evaluationView = (TextView) convertView.findViewById(R.id.tv_evaluation);
            holder.measurementLayout = (RelativeLayout) convertView.findViewById(R.id.rl_measurement);

            convertView.setTag(holder);
        } else {
            holder = (LegacyCardHolder) convertView.getTag();
        }

        // With evaluation off nothing here runs, so the block keeps whatever visibility it already
        // has.
        if (showEvaluation) {
            // Every card gets the same fixed text, wrapped in the front and behind symbol strings.
            holder.evaluationView.setText(context.getString(R.string.front_symbol) + "环境优美，交通便利，美食一条街，居家生活第一家，周边娱乐种类多" + context.getString(R.string.behind_symbol));
            holder.measurementLayout.setVisibility(View.VISIBLE);

            // The adapter itself is the listener for both views, so every card opens the same
            // screen.
            holder.evaluationView.setOnClickListener(this);
            holder.reportView.setOnClickListener(this);
        }

        ProjectBrief bean = buildings.get(position);

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A null or empty URL shows the failure image and starts no load.
        if (TextUtils.isEmpty(bean.PicUrl)) {
            holder.imageView.setImageResource(R.drawable.load_failure);
        } else {
            // Size argument 1 chooses the resized variant, and the cache is looked up under that
            // same URL.
            String realUrl = BitmapUtil.getResizedImageUrl(bean.PicUrl, 1);
            Bitmap bitmap = imageCache.get(realUrl);
            if (bitmap != null) {
                holder.imageView.setImageBitmap(bitmap);
            } else {
                // displayImage places the bitmap into the view itself; the listener receives the
                // adapter, not the view.
                ImageLoader.getInstance().displayImage(
                        realUrl,
                        holder.imageView,
                        BitmapUtil.createDisplayOptions(), new BuildingImageLoadListener(this)
                );
            }
        }

        holder.nameView.setText(bean.Name);
        holder.priceView.setText(bean.Price);
        holder.addressView.setText(bean.Address);
        // The price is bold both through the typeface and through fake bold on its paint.
        holder.priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.priceView.getPaint().setFakeBoldText(true);

        // The tag view is refilled on every bind, so a recycled card shows this bean's labels.
        holder.fillTags(bean.Labels, holder.tagsView, context);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Uses the stored selected position, not the row that was tapped.
        Intent intent = new Intent(context, SuperValueDetailsActivity.class);
        intent.putExtra("Height", getSelectedPosition());
        context.startActivity(intent);
    }
}
