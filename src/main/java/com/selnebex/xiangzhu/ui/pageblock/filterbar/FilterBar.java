/*
 * Top filter bar of four text items that keeps at most one item highlighted and broadcasts every
 * click. After the views are injected, setupTags numbers the items 0 to 3 in list order and stores
 * each number as the item's tag. A click posts a FilterItemClickEvent carrying that tag on the
 * default EventBus. If the clicked item was already selected, the highlight is cleared; otherwise
 * all styles are reset and the clicked item is colored. selectedIndex holds the open item, or -1
 * when none is open.
 */
package com.selnebex.xiangzhu.ui.pageblock.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.event.FilterItemClickEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewsById;

/**
 * 顶部过滤条，一共有4项
 */
@EViewGroup(R.layout.traffic_room_page_cv_filter_bar)
public class FilterBar extends LinearLayout {
	/**
	 * Normal text color, read in setupTags; resetStyles applies it, so it is 0 until setupTags has
	 * run.
	 */
	int textColor;
	static final int NO_SELECTION = -1;
	int selectedIndex = NO_SELECTION;

	@ViewsById({ R.id.filter0, R.id.filter1, R.id.filter2, R.id.filter3 })
	List<TextView> filterViews;

	/**
	 * 构造方法
	 * @param context 上下文
	 * @param attrs 样式表
	 * @param defStyle 默认样式
	 */
	public FilterBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * 构造方法
	 * @param context 上下文
	 */
	public FilterBar(Context context) {
		this(context,null);
	}
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param attrs 样式表
	 */
	public FilterBar(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	/**
	 * 初始化文字颜色，并以索引值作为每个过滤项的tag
	 */
	@AfterViews
	void setupTags() {

		textColor = getContext().getResources().getColor(R.color.black);

		int tag = 0;
		for (TextView filterView : filterViews) {
			filterView.setTag(tag);
			tag++;
		}
	}
	/**
	 * 点击事件
	 * @param view 点击回调
	 */
	@Click({ R.id.filter0, R.id.filter1, R.id.filter2, R.id.filter3 })
	void onFilterClick(View view) {

		postClickEvent(view);

		// The tag is the Integer set in setupTags. For example, tapping the third item gives 2,
		// which is compared with selectedIndex to choose between closing and selecting.
		int clickedFilterIndex = (int) view.getTag();

		if (clickedFilterIndex == selectedIndex) {
			// 点击已经打开的就只关闭
			selectedIndex = NO_SELECTION;
			resetStyles();

		} else {
			// 打开之前关闭的选项
			selectedIndex = clickedFilterIndex;
			resetStyles();
			highlightFilter(clickedFilterIndex);
		}
	}
	/**
	 * 当点击之后高亮显示该view
	 * @param selectedIndex 所在view的索引值
	 */
	private void highlightFilter(int selectedIndex) {
		// Ignores indexes outside the four items, such as NO_SELECTION.
		if (selectedIndex < 0 || selectedIndex > 3) {
			return;
		}

		int selectedColor = getResources().getColor(R.color.traffic_light_green);

		filterViews.get(selectedIndex).setTextColor(selectedColor);
	}
	/**
	 * 过滤器点击事件
	 * @param view 点击到的view
	 */
	private void postClickEvent(View view) {
		int clickedFilterTag = (int) view.getTag();
		FilterItemClickEvent clickEvent = new FilterItemClickEvent(0);
		clickEvent.setItemId(clickedFilterTag);
		EventBus.getDefault().post(clickEvent);
	}
	/**
	 * 点击item事件
	 * @param clickedItemId 点击item的id
	 */
	@SuppressWarnings("unused")
	private void postItemEvent(int clickedItemId) {
		EventBus.getDefault().post(new FilterItemClickEvent(clickedItemId));
	}
	/**
	 * 重置样式
	 */
	public void resetStyles() {
		setBackgroundResource(R.color.white);
		for (TextView filterView : filterViews) {
			filterView.setBackgroundResource(R.color.white);
			filterView.setTextColor(textColor);
		}
	}
	/**
	 * 设置当前选中的item的index值
	 * @param index 被选中的view
	 */
	public void setLastClicedItemIndex(int index) {
		// Only updates the remembered index and leaves styles untouched; the next click on that
		// index is treated as closing it.
		selectedIndex = index;
	}
}
