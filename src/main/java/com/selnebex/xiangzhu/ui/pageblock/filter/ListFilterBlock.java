/*
 * Filter card that lets the user pick any number of brands from the FeatureHolder's list, with an
 * unlimited label standing for no choice. The choice is kept in the selected set: loadSelection
 * copies it from the model, onOptionClicked toggles it, applySelection highlights its labels and
 * saveSelection hands it back through setFeatures. The summary shows the first chosen brand in
 * list order, plus the etc string when more than one is chosen.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.FeatureHolder;
import com.selnebex.xiangzhu.model.filter.BrandItem;

import java.util.ArrayList;
import java.util.HashSet;

public class ListFilterBlock extends FilterCardBlock {
	private ArrayList<BrandItem> items;
	private HashSet<BrandItem> selected;
	private FeatureHolder model;
	private Context context3;

	public ListFilterBlock(Context context, int mode, String headerName, FeatureHolder model) {
		super(context, mode, headerName);
		context3 = context;
		this.model = model;
		this.items = this.model.getFeatureList();
		selected = new HashSet<BrandItem>();

		// super.init() comes only after items, selected and context3 are assigned, so any
		// overridden method it reaches already sees them.
		super.init();
	}

	@Override
	public void saveSelection() {
		model.setFeatures(selected);
	}

	@Override
	protected void populateOptions() {
		options.clear();
		wrapView.removeAllViews();

		TextView unlimitedView = this.createOption(context3.getString(R.string.filter_unlimited), null);
		options.add(unlimitedView);
		wrapView.addView(unlimitedView);
		for (BrandItem newOption : items) {
			TextView newView = this.createOption(newOption.brandName, newOption);
			options.add(newView);
			wrapView.addView(newView);
		}
	}

	@Override
	protected void onOptionClicked(TextView view) {
		Object tag = view.getTag();
		if (tag == null) {
			selected.clear();
			for (TextView item : options) {
				this.setOptionSelected(item, false);
			}
			this.setOptionSelected(view, true);

		} else {
			BrandItem option = (BrandItem) tag;
			if (selected.contains(option)) {
				selected.remove(option);
				this.setOptionSelected(view, false);

				if (selected.isEmpty()) {
					this.setOptionSelected(options.get(0), true);
				}
			} else {
				if (selected.isEmpty()) {
					this.setOptionSelected(options.get(0), false);
				}
				selected.add(option);
				this.setOptionSelected(view, true);
			}
		}
		this.updateSelectedText();
	}

	@Override
	protected void loadSelection() {
		this.selected.clear();
		this.selected.addAll(this.model.getFeatureSet());
	}

	@Override
	protected void updateSelectedText() {
		StringBuilder buff = new StringBuilder();
		if (!selected.isEmpty()) {
			for (BrandItem item : items) {
				if (selected.contains(item)) {
					buff.append(item.brandName);
					break;
				}
			}
			if (selected.size() > 1) {
				buff.append(context3.getString(R.string.filter_etc));
			}
			selectedView.setText(buff.toString());
		} else {
			selectedView.setText(context3.getString(R.string.filter_unlimited));
		}
	}

	@Override
	protected void applySelection() {
		if (this.selected.isEmpty()) {
			this.selectOption(null);
		} else {
			for (BrandItem selectedOption : this.selected) {
				this.selectOption(selectedOption);
			}
		}

	}

	private void selectOption(BrandItem option) {
		this.setOptionSelected(this.findItemView(option), true);
	}

	private TextView findItemView(BrandItem option) {
		if (option != null) {
			int index = 0;
			TextView item = null;
			for (TextView i : this.options) {
				if (option.equals(i.getTag())) {
					item = options.get(index);
					break;
				}
				index++;
			}
			return item;
		} else {
			return options.get(0);
		}
	}

}
