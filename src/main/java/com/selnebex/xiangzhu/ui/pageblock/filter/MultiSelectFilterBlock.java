/*
 * Multi-select filter card over the AcreageOption list of a ProjectSetHolder, with an unlimited
 * label meaning nothing is chosen. selectedOptions holds the choice: loadSelection fills it from
 * getProjectSet, onOptionClicked toggles entries, applySelection highlights the matching labels
 * and saveSelection passes the set to setProjects. The header text names the first chosen option
 * in list order, adding the etc string when more than one is chosen.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.ProjectSetHolder;
import com.selnebex.xiangzhu.model.filter.AcreageOption;

import java.util.ArrayList;
import java.util.HashSet;

public class MultiSelectFilterBlock extends FilterCardBlock {

	private Context context2;
	private ArrayList<AcreageOption> options2;
	private HashSet<AcreageOption> selectedOptions;
	private ProjectSetHolder model;

	public MultiSelectFilterBlock(Context context, int mode, String headerTitle, ProjectSetHolder model) {
		super(context, mode, headerTitle);
		this.context2 = context;
		this.model = model;
		this.options2 = this.model.getProjectList();
		selectedOptions = new HashSet<AcreageOption>();
		// init is called last, so options2, selectedOptions and context2 are set before any
		// overridden method it reaches reads them.
		super.init();
	}

	@Override
	protected void populateOptions() {
		options.clear();
		wrapView.removeAllViews();

		TextView unlimitedView = this.createOption(context2.getString(R.string.filter_unlimited), null);
		options.add(unlimitedView);
		wrapView.addView(unlimitedView);
		for (AcreageOption newOption : options2) {
			TextView newView = this.createOption(newOption.name, newOption);
			options.add(newView);
			wrapView.addView(newView);
		}

	}

	@Override
	protected void onOptionClicked(TextView view) {
		Object tag = view.getTag();
		if (tag == null) {
			selectedOptions.clear();
			for (TextView item : options) {
				this.setOptionSelected(item, false);
			}
			this.setOptionSelected(view, true);

		} else {
			AcreageOption option = (AcreageOption) tag;
			if (selectedOptions.contains(option)) {
				selectedOptions.remove(option);
				this.setOptionSelected(view, false);

				if (selectedOptions.isEmpty()) {
					this.setOptionSelected(options.get(0), true);
				}
			} else {
				if (selectedOptions.isEmpty()) {
					this.setOptionSelected(options.get(0), false);
				}
				selectedOptions.add(option);
				this.setOptionSelected(view, true);
			}
		}
		this.updateSelectedText();
	}

	@Override
	protected void loadSelection() {
		this.selectedOptions.clear();
		this.selectedOptions.addAll(model.getProjectSet());
	}

	@Override
	protected void updateSelectedText() {
		String name = null;
		if (!selectedOptions.isEmpty()) {
			for (AcreageOption option : options2) {
				if (selectedOptions.contains(option)) {
					name = option.name;
					break;
				}
			}
			if (selectedOptions.size() > 1) {
				name = name + context2.getString(R.string.filter_etc);
			}
			selectedView.setText(name);
		} else {
			selectedView.setText(context2.getString(R.string.filter_unlimited));
		}
	}

	private void selectOption(AcreageOption option) {
		this.setOptionSelected(this.findItemView(option), true);
	}

	/**
	 * Returns the label whose tag equals the option, null if there is none, and the unlimited
	 * label for a null argument.
	 */
	private TextView findItemView(AcreageOption option) {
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

	@Override
	protected void applySelection() {
		if (this.selectedOptions.isEmpty()) {
			this.selectOption(null);
		} else {
			for (AcreageOption selectedOption : this.selectedOptions) {
				this.selectOption(selectedOption);
			}
		}

	}

	@Override
	public void saveSelection() {
		model.setProjects(this.selectedOptions);
	}

}
