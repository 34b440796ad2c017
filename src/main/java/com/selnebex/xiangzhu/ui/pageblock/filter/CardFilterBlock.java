/*
 * Drives a filter card made of a header with a summary line, a row of category labels, and two
 * tabbed label lists, plates and loop lines. Per-category choices sit in the selections map,
 * loaded from the ConditionHolder by buildSelections and copied back to it only by commit, so
 * clicks stay local until then. Every category switch goes through selectCategory, which rebuilds
 * the three lists, reapplies the stored choices, opens the tab that the model's mode names and
 * refreshes the summary. The listener classes call back into the package-private click, tab and
 * label methods.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.ConditionHolder;
import com.selnebex.xiangzhu.model.filter.AreaSelection;
import com.selnebex.xiangzhu.model.filter.DeliverTimeOption;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.GenericFilterOption;
import com.selnebex.xiangzhu.widget.LabelWordWrapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CardFilterBlock {
	private static final int STATE_HIDDEN = 0; // 卡片全部收起
	private static final int STATE_COLLAPSED = 1; // 卡片收起，展现第一行品类（如“商业”）

	private Context context;
	private int mode;
	private View rootView;
	private RelativeLayout headLayout;
	private TextView nameView;
	private TextView selectedView;
	private ImageView expandIcon;
	private LabelWordWrapView categoryWrap;
	private LinearLayout buttonRow;
	private Button plateButton;
	private Button loopLineButton;
	private FrameLayout loopLineContainer;
	private LabelWordWrapView plateWrap;
	private LabelWordWrapView loopLineWrap;
	private ArrayList<FilterGroup> categories;
	private ArrayList<TextView> categoryViews = new ArrayList<TextView>();
	private ArrayList<TextView> plateViews = new ArrayList<TextView>();
	private ArrayList<TextView> loopLineViews = new ArrayList<TextView>();
	/** 记录用户选择的板块和循环线，key为品类 */
	private HashMap<FilterGroup, AreaSelection> selections;
	private ConditionHolder filterModel;
	private FilterGroup selectedCategory; // 用户选择的品类
	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * bindViews attaches the tab ones and the rebuild methods attach them to each label.
	 */
	private View.OnClickListener categoryClickListener = new CategoryClickListener(this);

	private View.OnClickListener plateClickListener = new PlateClickListener(this);

	private View.OnClickListener loopLineClickListener = new LoopLineClickListener(this);

	private View.OnClickListener plateTabListener = new PlateTabListener(this);
	private View.OnClickListener loopLineTabListener = new LoopLineTabListener(this);
	public static final int TYPE_ALL = 0;

	public static final int TYPE_PLATE = 1;

	public static final int TYPE_LOOP_LINE = 2;
	/**
	 * 当前展现的标签，R.id.btn_plate或R.id.btn_loop_line
	 */
	private int currentTab;
	/**
	 * Read by HeaderClickListener and passed to setState: STATE_HIDDEN (0), STATE_COLLAPSED (1),
	 * or the literal 2 for fully expanded, which expand and setState use without a named constant.
	 */
	int expandState = STATE_COLLAPSED;

	public CardFilterBlock(Context context, int mode, ConditionHolder filterModel, ViewGroup parent) {
		this.context = context;
		this.mode = mode;
		// With a non-null parent, View.inflate attaches the layout to it and returns the parent
		// rather than the inflated card, so rootView and getView refer to that parent.
		this.rootView = View.inflate(context, R.layout.scroll_filter_card_area, parent);
		this.filterModel = filterModel;
		this.categories = filterModel.getConditionList();
		this.selections = new HashMap<FilterGroup, AreaSelection>();
		this.init();

	}

	/**
	 * Order matters: views must be bound before anything touches them, and selections must be
	 * filled before selectCategory looks up the current category's sets.
	 */
	private void init() {
		this.bindViews();
		this.buildSelections();
		this.showHeaderOnly();
		this.selectCategory(this.filterModel.getCurrentCondition());

	}

	private void bindViews() {
		headLayout = (RelativeLayout) rootView.findViewById(R.id.card_head);
		nameView = (TextView) rootView.findViewById(R.id.filter_name);
		selectedView = (TextView) rootView.findViewById(R.id.filter_selected);
		expandIcon = (ImageView) rootView.findViewById(R.id.expend_icon);
		categoryWrap = (LabelWordWrapView) rootView.findViewById(R.id.label_wrap_view_position);
		buttonRow = (LinearLayout) rootView.findViewById(R.id.two_btn);
		plateButton = (Button) rootView.findViewById(R.id.btn_plate);
		plateButton.setOnClickListener(this.plateTabListener);
		loopLineButton = (Button) rootView.findViewById(R.id.btn_loop_line);
		loopLineButton.setOnClickListener(this.loopLineTabListener);
		loopLineContainer = (FrameLayout) rootView.findViewById(R.id.f_palete_loopLine);
		plateWrap = (LabelWordWrapView) rootView.findViewById(R.id.label_wrap_view_plate);
		loopLineWrap = (LabelWordWrapView) rootView.findViewById(R.id.label_wrap_view_loop_line);
		plateWrap.expandAll();
		loopLineWrap.expandAll();
		headLayout.setOnClickListener(new HeaderClickListener(this));
	}

	/**
	 * Takes the current expandState, not a target. State 2 (expanded) collapses to STATE_HIDDEN,
	 * and STATE_HIDDEN or STATE_COLLAPSED expand fully. Repeated header clicks therefore go from
	 * collapsed to expanded, then to hidden, then back to expanded.
	 */
	public void setState(int state) {
		// 2 表示卡片已展开
		if (state == 2) {
			collapse();
		} else {
			expand();
		}
	}

	/**
	 * Hides everything below the header, including the category row that the collapsed state
	 * leaves visible.
	 */
	private void collapse() {
		categoryWrap.setVisibility(View.GONE);
		buttonRow.setVisibility(View.GONE);
		loopLineContainer.setVisibility(View.GONE);
		expandState = STATE_HIDDEN;
		expandIcon.setImageResource(R.drawable.filter_panel_card_down);

	}

	private void expand() {
		categoryWrap.setVisibility(View.VISIBLE);
		buttonRow.setVisibility(View.VISIBLE);
		loopLineContainer.setVisibility(View.VISIBLE);
		categoryWrap.expandAll();
		plateWrap.expandAll();
		loopLineWrap.expandAll();
		expandState = 2; // 卡片已展开
		expandIcon.setImageResource(R.drawable.filter_panel_card_up);
	}

	/**
	 * Used by init and refresh: the category row stays visible, the tab buttons and option lists
	 * are hidden, and the arrow points down.
	 */
	private void showHeaderOnly() {
		categoryWrap.setVisibility(View.VISIBLE);
		categoryWrap.expand();
		buttonRow.setVisibility(View.GONE);
		loopLineContainer.setVisibility(View.GONE);
		expandState = STATE_COLLAPSED;
		expandIcon.setImageResource(R.drawable.filter_panel_card_down);
	}

	/**
	 * Builds a fresh AreaSelection for each category from the model, so any clicks not yet
	 * committed are discarded. Plates are filled from getConditionTags and loop lines from
	 * getConditionOptions.
	 */
	private void buildSelections() {
		selections.clear();
		for (FilterGroup category : filterModel.getConditionList()) {
			AreaSelection selection = new AreaSelection();
			selection.setEnabledState(this.filterModel.getConditionMode(category));
			selection.setPlates(this.filterModel.getConditionTags(category));
			selection.setLoopLines(this.filterModel.getConditionOptions(category));
			selections.put(category, selection);
		}
	}

	/**
	 * 处理选特定品类操作
	 * 
	 * @param category
	 *            品类
	 */
	private void selectCategory(FilterGroup category) {
		// 重新生成品类视图
		rebuildCategoryViews();
		// Highlights the category label in the freshly built row (index 0 for null) and records
		// the category. onPlateClick and onLoopLineClick use selectedCategory to find the sets
		// they change.
		this.setCurrentCategory(category);
		if (category != null) {
			// 重新生成板块视图
			rebuildPlateViews(category);
			// 重新选择
			HashSet<GenericFilterOption> selectedPlates = selections.get(category).getPlates();
			// selections.get needs category to be one of the groups buildSelections keyed from
			// getConditionList. An empty set highlights the unlimited label; otherwise each stored
			// plate's label is highlighted.
			if (selectedPlates.isEmpty()) {
				selectPlate(null);

			} else {
				for (GenericFilterOption plate : selectedPlates) {
					selectPlate(plate);
				}

			}
			// 重新生成循环线视图
			rebuildLoopLineViews(category);
			// Same restore for loop lines, using the loop line set of the same AreaSelection.
			HashSet<DeliverTimeOption> selectedLoopLines = selections.get(category).getLoopLines();
			if (selectedLoopLines.isEmpty()) {
				selectLoopLine(null);
			} else {
				for (DeliverTimeOption loopLine : selectedLoopLines) {
					selectLoopLine(loopLine);
				}
			}

			// 根据模式显示板块或循环线
			switch (this.filterModel.getConditionMode(category)) {
			// Mode 0 opens the plate tab and mode 1 the loop line tab. Any other value leaves
			// currentTab and the visible list as they were.
			case 0:
				this.showPlateTab();
				break;
			case 1:
				this.showLoopLineTab();
				break;
			}
		} else {
			// With no category, both lists hold only the unlimited label. The two click calls
			// below just highlight it and leave selections untouched, because selectedCategory is
			// null here.
			rebuildPlateViews(null);
			rebuildLoopLineViews(null);

			this.showPlateTab();
			this.onPlateClick(plateViews.get(0));
			this.onLoopLineClick(loopLineViews.get(0));
		}

		// Runs after the tab is chosen, because the summary text depends on currentTab.
		this.updateLabel();
		headLayout.requestFocus();

	}
	
	// 重新生成品类视图
	private void rebuildCategoryViews() {
		// The list and the wrap are cleared together, so list index 0 is the unlimited label,
		// which findCategoryView(null) returns.
		categoryViews.clear();
		categoryWrap.removeAllViews();
		ArrayList<FilterGroup> categories = this.filterModel.getConditionList();
		// 生成“不限”选项
		TextView unlimited = this.createUnlimitedView();
		unlimited.setOnClickListener(this.categoryClickListener);
		categoryViews.add(unlimited);
		categoryWrap.addView(unlimited);
		// 生成其他品类选项
		for (FilterGroup category : categories) {
			TextView categoryView = this.createCategoryView(category);
			categoryView.setOnClickListener(this.categoryClickListener);
			categoryViews.add(categoryView);
			categoryWrap.addView(categoryView);
		}
	}

	// 重新生成板块视图
	private void rebuildPlateViews(FilterGroup category) {
		// Plate labels come from category.options. A null category leaves only the unlimited label
		// at index 0.
		plateViews.clear();
		plateWrap.removeAllViews();
		// 生成“不限”选项
		TextView unlimited = this.createUnlimitedView();
		unlimited.setOnClickListener(this.plateClickListener);
		plateViews.add(unlimited);
		plateWrap.addView(unlimited);
		if (category != null) {
			for (GenericFilterOption plate : category.options) {
				TextView plateView = this.createPlateView(plate);
				plateView.setOnClickListener(this.plateClickListener);
				plateViews.add(plateView);
				plateWrap.addView(plateView);
			}
		}
	}

	// 重新生成循环线视图
	private void rebuildLoopLineViews(FilterGroup category) {
		// Loop line labels come from category.tags. A null category leaves only the unlimited
		// label.
		loopLineViews.clear();
		loopLineWrap.removeAllViews();
		// 生成“不限”选项
		TextView unlimited = this.createUnlimitedView();
		unlimited.setOnClickListener(this.loopLineClickListener);
		loopLineViews.add(unlimited);
		loopLineWrap.addView(unlimited);
		if (category != null) {
			for (DeliverTimeOption loopLine : category.tags) {
				TextView loopLineView = this.createLoopLineView(loopLine);
				loopLineView.setOnClickListener(this.loopLineClickListener);
				loopLineViews.add(loopLineView);
				loopLineWrap.addView(loopLineView);
			}
		}
	}

	private void setCurrentCategory(FilterGroup category) {
		this.setViewSelected(this.findCategoryView(category), true);
		selectedCategory = category;
	}

	private void selectPlate(GenericFilterOption plate) {
		this.setViewSelected(this.findPlateView(plate), true);
	}

	private void selectLoopLine(DeliverTimeOption loopLine) {
		this.setViewSelected(this.findLoopLineView(loopLine), true);
	}

	/**
	 * 显示板块标签
	 */
	final void showPlateTab() {
		plateButton.setTextColor(Color.RED);
		loopLineButton.setTextColor(Color.BLACK);
		plateWrap.setVisibility(View.VISIBLE);
		loopLineWrap.setVisibility(View.GONE);
		// updateLabel and commit read currentTab to decide which list the summary and the saved
		// mode refer to.
		currentTab = R.id.btn_plate;
	}

	/**
	 * 显示循环线标签
	 */
	final void showLoopLineTab() {
		plateButton.setTextColor(Color.BLACK);
		loopLineButton.setTextColor(Color.RED);
		plateWrap.setVisibility(View.GONE);
		loopLineWrap.setVisibility(View.VISIBLE);
		currentTab = R.id.btn_loop_line;
	}

	/**
	 * Linear search comparing the category to each view tag with equals. Returns null when no
	 * label carries the category, and the unlimited label at index 0 for a null argument. index
	 * tracks the position of i, so item is the matched view itself.
	 */
	private TextView findCategoryView(FilterGroup category) {
		if (category != null) {
			int index = 0;
			TextView item = null;
			for (TextView i : this.categoryViews) {
				if (category.equals(i.getTag())) {
					item = categoryViews.get(index);
					break;
				}
				index++;
			}
			return item;
		} else {
			return categoryViews.get(0);
		}

	}

	/**
	 * Same lookup as findCategoryView, over the plate labels.
	 */
	private TextView findPlateView(GenericFilterOption plate) {
		if (plate != null) {
			int index = 0;
			TextView item = null;
			for (TextView i : this.plateViews) {
				if (plate.equals(i.getTag())) {
					item = plateViews.get(index);
					break;
				}
				index++;
			}
			return item;
		} else {
			return plateViews.get(0);
		}
	}

	/**
	 * Same lookup as findCategoryView, over the loop line labels.
	 */
	private TextView findLoopLineView(DeliverTimeOption loopLine) {
		if (loopLine != null) {
			int index = 0;
			TextView item = null;
			for (TextView i : this.loopLineViews) {
				if (loopLine.equals(i.getTag())) {
					item = loopLineViews.get(index);
					break;
				}
				index++;
			}
			return item;
		} else {
			return loopLineViews.get(0);
		}
	}

	/**
	 * The null tag is what marks the unlimited label: the click handlers test for a null tag to
	 * recognise it.
	 */
	private TextView createUnlimitedView() {
		TextView item = new TextView(context);
		item.setText(R.string.filter_unlimited);
		item.setTag(null);
		this.setViewSelected(item, false);
		return item;
	}

	/**
	 * The group is stored as the tag so clicks and lookups can map a label back to its model
	 * object; its toString is the label text.
	 */
	private TextView createCategoryView(FilterGroup category) {
		TextView item = new TextView(context);
		item.setText(category.toString());
		item.setTag(category);
		this.setViewSelected(item, false);
		return item;
	}

	private TextView createPlateView(GenericFilterOption plate) {
		TextView item = new TextView(context);
		item.setText(plate.toString());
		item.setTag(plate);
		this.setViewSelected(item, false);
		return item;
	}

	private TextView createLoopLineView(DeliverTimeOption loopLine) {
		TextView item = new TextView(context);
		item.setText(loopLine.toString());
		item.setTag(loopLine);
		this.setViewSelected(item, false);
		return item;
	}

	/**
	 * The look of selected and unselected labels comes from FilterCardBlock.setOptionSelected,
	 * which the single-list filter cards use too.
	 */
	private void setViewSelected(TextView item, boolean selected) {
		FilterCardBlock.setOptionSelected(item, selected);
	}

	/**
	 * The unlimited label's null tag leads to selectCategory(null).
	 */
	void onCategoryClick(TextView item) {
		selectedCategory = (FilterGroup) item.getTag();
		this.selectCategory(selectedCategory);
	}

	/**
	 * Multi-select toggle, with the unlimited label standing for an empty set. Example: start
	 * empty and tap A, so unlimited is unhighlighted and A is added; tap B for {A, B}; tap A, then
	 * B, and the set is empty again, so unlimited is highlighted. Tapping unlimited clears the set
	 * and every highlight. A non-null tag needs selectedCategory, which is set whenever labels
	 * beyond index 0 exist.
	 */
	void onPlateClick(TextView item) {
		Object tag = item.getTag();
		if (tag == null) {
			if (selectedCategory != null) {
				selections.get(selectedCategory).getPlates().clear();
				for (TextView otherItem : plateViews) {
					this.setViewSelected(otherItem, false);
				}
			}
			this.setViewSelected(item, true);
		} else {
			GenericFilterOption plate = (GenericFilterOption) tag;
			HashSet<GenericFilterOption> selectedPlates = selections.get(selectedCategory).getPlates();
			if (selectedPlates.contains(plate)) {
				selectedPlates.remove(plate);
				this.setViewSelected(item, false);
				if (selectedPlates.isEmpty()) {
					this.setViewSelected(plateViews.get(0), true);
				}
			} else {
				if (selectedPlates.isEmpty()) {
					this.setViewSelected(plateViews.get(0), false);

				}
				selectedPlates.add(plate);
				this.setViewSelected(item, true);
			}
		}
	}

	/**
	 * Same toggle rules as onPlateClick, applied to the loop line set and labels.
	 */
	void onLoopLineClick(TextView item) {
		Object tag = item.getTag();
		if (tag == null) {
			if (selectedCategory != null) {
				selections.get(selectedCategory).getLoopLines().clear();
				for (TextView otherItem : loopLineViews) {
					this.setViewSelected(otherItem, false);
				}
			}
			this.setViewSelected(item, true);
		} else {
			DeliverTimeOption loopLine = (DeliverTimeOption) tag;
			HashSet<DeliverTimeOption> selectedLoopLines = selections.get(selectedCategory).getLoopLines();
			if (selectedLoopLines.contains(loopLine)) {
				selectedLoopLines.remove(loopLine);
				this.setViewSelected(item, false);
				if (selectedLoopLines.isEmpty()) {
					this.setViewSelected(loopLineViews.get(0), true);
				}
			} else {
				if (selectedLoopLines.isEmpty()) {
					this.setViewSelected(loopLineViews.get(0), false);
				}
				selectedLoopLines.add(loopLine);
				this.setViewSelected(item, true);
			}
		}
	}

	/**
	 * Builds the header summary: the category name, a dash, then the first selected entry of the
	 * open tab in the category's own list order, since the HashSet keeps no order. filter_etc is
	 * added when more than one entry is chosen. Example: with options A, B, C and {C, B} selected
	 * on the plate tab, the text is the category name, a dash, B, then the etc text. An empty set
	 * gives the unlimited text after the dash.
	 */
	final void updateLabel() {
		StringBuilder buff = new StringBuilder();
		if (selectedCategory == null) {
			buff.append(context.getString(R.string.filter_unlimited));
		} else {
			buff.append(selectedCategory.toString()).append("-");
			if (currentTab == R.id.btn_plate) {
				HashSet<GenericFilterOption> plates = this.selections.get(selectedCategory).getPlates();
				if (!plates.isEmpty()) {
					for (GenericFilterOption plate : this.selectedCategory.options) {
						if (plates.contains(plate)) {
							buff.append(plate.name);
							break;
						}
					}
					if (plates.size() > 1) {
						buff.append(context.getString(R.string.filter_etc));
					}
				} else {
					buff.append(context.getString(R.string.filter_unlimited));
				}
			} else if (currentTab == R.id.btn_loop_line) {
				HashSet<DeliverTimeOption> loopLines = this.selections.get(this.selectedCategory).getLoopLines();
				if (!loopLines.isEmpty()) {
					for (DeliverTimeOption loopLine : this.selectedCategory.tags) {
						if (loopLines.contains(loopLine)) {
							buff.append(loopLine.name);
							break;
						}
					}
					if (loopLines.size() > 1) {
						buff.append(context.getString(R.string.filter_etc));

					}
				} else {
					buff.append(context.getString(R.string.filter_unlimited));
				}
			}

		}
		selectedView.setText(buff.toString());
	}

	/**
	 * Reloads selections from the model, dropping uncommitted clicks, and returns to the collapsed
	 * layout on the model's current category.
	 */
	public void refresh() {
		this.buildSelections();
		this.showHeaderOnly();
		this.selectCategory(this.filterModel.getCurrentCondition());
	}

	/**
	 * Clears the model's conditions first, so buildSelections fills every category from the
	 * cleared model, then shows the unlimited category. The card's expand state is left as it was.
	 */
	public void reset() {
		this.filterModel.clearConditions();
		this.buildSelections();
		this.selectedCategory = null;
		this.selectCategory(selectedCategory);
	}

	public void commit() {
		filterModel.addCondition(selectedCategory);
		if (selectedCategory != null) {
			int mode;
			if (currentTab == R.id.btn_plate) {
				mode = 0;
			} else if (currentTab == R.id.btn_loop_line) {
				mode = 1;
			} else {
				mode = 0;
			}
			filterModel.setConditionMode(selectedCategory, mode);
		}

		for (Map.Entry<FilterGroup, AreaSelection> entry : this.selections.entrySet()) {
			filterModel.setConditionTags(entry.getKey(), entry.getValue().getPlates());
			filterModel.setConditionOptions(entry.getKey(), entry.getValue().getLoopLines());
		}
	}

	public View getView() {
		return rootView;
	}

	public View getHeadView() {
		return headLayout;
	}

}
