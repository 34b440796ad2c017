/*
 * Binds ValueProjectBrief entries to building cards that show an image, a name, a bold price, an
 * address and tag labels. A description area can be switched on, and clicking it opens the detail
 * screen through BuildingClickListener, which also reads the adapter's selected index. An image is
 * first looked up in a bitmap map by its resized URL, and on a miss it is requested from Universal
 * Image Loader with an ImageLoadListener. recycleBitmaps frees the cached bitmaps and empties the
 * map.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ValueProjectBrief;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SuperValueCardAdapter extends BaseListAdapter {
	private boolean descriptionVisible = false;
	/**
	 * Looked up by the resized image URL; a hit skips the image loader entirely.
	 */
	HashMap<String, Bitmap> bitmapCache = new HashMap<>();

	public void recycleBitmaps() {
		Collection<Bitmap> values = bitmapCache.values();
		for (Bitmap value : values) {
			if (!value.isRecycled())
				value.recycle();
		}
		// Clearing after recycling means later binds miss the map and go back to the image loader
		// instead of drawing a recycled bitmap.
		bitmapCache.clear();
	}

	Context context;
	List<ValueProjectBrief> items;
	public int selectedIndex;

	public void setSelectedIndex(int value) {
		selectedIndex = value;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public SuperValueCardAdapter(Context context, List items) {
		super(items);
		// The same list is also passed to the base adapter; BuildingClickListener reads items and
		// context directly from these fields.
		this.items = items;
		this.context = context;
	}

	/**
	 * Once this is set, every later bind shows the measurement area, sets its description text and
	 * attaches a click listener.
	 */
	public void enableDescription() {
		descriptionVisible = true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_building_card, null);

			holder = new CardViewHolder();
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
			holder = (CardViewHolder) convertView.getTag();
		}
		ValueProjectBrief brief = items.get(position);

		String name = brief.Name;
		if (descriptionVisible) {
			holder.measurementLayout.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind, so the captured position follows the row's
			// current item.
			holder.measurementLayout.setOnClickListener(new BuildingClickListener(this, position, name));
			holder.evaluationView.setText(brief.Description);
		}

		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A null or empty URL shows the failure drawable without touching the cache or the loader.
		if (TextUtils.isEmpty(brief.PicUrl))
			holder.imageView.setImageResource(R.drawable.load_failure);
		else {
			String imageUrl = BitmapUtil.getResizedImageUrl(brief.PicUrl, 1);
			Bitmap bitmap = bitmapCache.get(imageUrl);
			if (bitmap != null) {
				// Cancelling any pending load for this recycled view stops a download started for
				// an earlier item from replacing the cached bitmap.
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
				holder.imageView.setImageBitmap(bitmap);
			} else {
				DisplayImageOptions options = BitmapUtil.createDisplayOptions();
				ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, options, new ImageLoadListener(this));
			}
		}
		holder.nameView.setText(brief.Name);
		holder.priceView.setText(brief.Price);
		holder.addressView.setText(brief.Address);
		holder.priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		holder.priceView.getPaint().setFakeBoldText(true);
		// Tags are rebuilt on every bind because the view may have been recycled from another
		// item.
		holder.fillTags(brief.Tags, holder.tagsView, context);

		return convertView;
	}

	static class CardViewHolder {
		ImageView imageView;
		TextView reportView;
		TextView nameView;
		TextView priceView;
		TextView addressView;
		LabelWrapView tagsView;
		TextView evaluationView;
		RelativeLayout measurementLayout;

		/**
		 * Old labels are removed first, so a recycled row with null tags shows none. Otherwise one
		 * label is inflated per tag.
		 */
		public void fillTags(ArrayList<String> tags, LabelWrapView tagsView, Context mcontext) {
			tagsView.removeAllViews();
			if (tags != null) {
				for (int i = 0; i < tags.size(); i++) {
					TextView tv = (TextView) View.inflate(mcontext, R.layout.item_label, null);
					tv.setText(tags.get(i));
					tagsView.addView(tv);
				}
			}
		}
	}

}
