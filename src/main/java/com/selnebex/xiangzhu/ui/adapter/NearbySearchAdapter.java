/*
 * Shows a set of image items in which one is marked selected by swapping its drawable between two
 * parallel resource arrays. Each created holder is kept in a list, so a click can reset every
 * bound item to its unselected image before it highlights the clicked one. The selected index is
 * stored so that later binds redraw the highlight. The click is then reported to the listener, if
 * one is set.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;

import java.util.ArrayList;

public class NearbySearchAdapter extends RecyclerView.Adapter {

	public static interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Every holder ever created is kept here, and onClick walks this list to clear the old
	 * highlight.
	 */
	ArrayList<ItemHolder> holders = new ArrayList<>();

	Context context;
	ViewGroup parent;

	public void setSelectedPosition(int position) {
		// This takes effect when the matching item is next bound.
		selectedPosition = position;
	}

	int selectedPosition = 0;

	String[] labels;
	int[] unselectedImages;
	int[] selectedImages;
	OnItemClickListener listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		updateHolder((ItemHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createHolder(viewGroup, viewType);
	}

	public NearbySearchAdapter(Context context, ViewGroup parent, String[] labels, int[] unselectedImages, int[] selectedImages) {
		this.context = context;
		this.parent = parent;
		this.labels = labels;
		this.unselectedImages = unselectedImages;
		this.selectedImages = selectedImages;
	}

	public void setListener(OnItemClickListener value) {
		listener = value;
	}

	public ItemHolder createHolder(ViewGroup viewGroup, int viewType) {
		// Inflates into the parent given to the constructor, not into the viewGroup argument, and
		// attachToRoot false leaves attaching to the RecyclerView.
		View v = LayoutInflater.from(context).inflate(R.layout.near_by_search_item, parent, false);
		ItemHolder holder = new ItemHolder(v);
		holders.add(holder);
		return holder;
	}

	public void updateHolder(ItemHolder holder, int position) {
		// the selected item is highlighted whenever it is bound
		if (selectedPosition != position)
			holder.image.setImageResource(unselectedImages[position]);
		else {
			holder.image.setImageResource(selectedImages[position]);
		}
	}

	@Override
	public int getItemCount() {
		// The count comes from the unselected array, so selectedImages must be at least as long.
		return unselectedImages.length;
	}

	public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView image;

		public ItemHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView;
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			for (ItemHolder h : holders) {
				int index = h.getPosition();
				// A holder that is not currently bound reports NO_POSITION and is skipped, so the
				// arrays are never indexed with -1.
				if (index == RecyclerView.NO_POSITION)
					continue;
				h.image.setImageResource(unselectedImages[index]);
			}

			// Example: clicking position 2 first sets every bound item to its unselectedImages
			// entry, then stores 2 and shows selectedImages[2] on this item.
			selectedPosition = getPosition();
			image.setImageResource(selectedImages[getPosition()]);

			if (listener != null)
				listener.onItemClick(v, getPosition());
		}
	}
}
