/*
 * Shows a project's units grouped by room type: five labels (all types plus four room types)
 * filter an animated expandable list that starts at three rows, with a toggle to show every row.
 * init must run after the annotated views are bound; it tags the four labels with room types from
 * UnitFilter, queries IDetailSearchImpl for each, merges the results into allUnits and attaches
 * the group listeners. Every selection goes through setAdapterData, which builds a new
 * UnitExpandableAdapter whose limit is the group count. Thumbnails loaded by ImageLoadCallback are
 * kept in bitmapCache and reused by getGroupView until recycleBitmaps empties it.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.model.db.beangenerator.IDetailSearchImpl;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.UnitFilter;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 项目信息界面，楼盘户型集合
 */
@EViewGroup(R.layout.details_page_house_cv_house_type)
public class HouseTypeCardView extends LinearLayout {
    // 房型全部
    @ViewById(R.id.tv_HuXing)
    TextView allTypeText;
    // 房型
    @ViewById(R.id.tv_HuXing_01)
    TextView type1Text;
    // 房型
    @ViewById(R.id.tv_HuXing_02)
    TextView type2Text;
    // 房型
    @ViewById(R.id.tv_HuXing_03)
    TextView type3Text;
    // 房型
    @ViewById(R.id.tv_HuXing_04)
    TextView type4Text;
    // 展开缩小箭头
    @ViewById(R.id.iv_expand_imageView)
    ImageView expandIcon;
    // 户型可扩展列表
    @ViewById(R.id.el_house_type_group)
    AnimatedExpandableListView typeExpandableList;
    // 可扩展列表适配器
    UnitExpandableAdapter adapter;
    // 展开/缩小户型点击事件
    @ViewById(R.id.ll_expand_click)
    RelativeLayout expandClickLayout;
    // 无户型时显示
    @ViewById(R.id.tv_null)
    TextView emptyText;
    // 四种房型
    private ArrayList<RoomUnit> typeBeans;
    // 所有房源
    private ArrayList<UnitDetail> allUnits;
    // 默认展示户型个数
    private int collapsedCount = 3;
    // 项目id
    Long searchId;
    // 所有房源id
    long[] unitIds;
    // 项目名称
    String projectName;
    // 户型图片缓存
    HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Context from the constructor, used to read resources, inflate rows and, through
     * UnitClickListener, start the detail activity.
     */
    Context context;

    public HouseTypeCardView(Context context) {
        super(context);
        this.context = context;
    }

    public HouseTypeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HouseTypeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @AfterViews
    void afterViews() {
    }

    /**
     * One handler for the five type labels and the expand toggle, chosen by view id. A type label
     * is highlighted first, then its units are shown or the empty text; for the four room labels
     * the RoomUnit is read from the tag that bindTypeLabel set during init.
     */
    @Click({R.id.tv_HuXing, R.id.tv_HuXing_01, R.id.tv_HuXing_02, R.id.tv_HuXing_03, R.id.tv_HuXing_04,
            R.id.ll_expand_click})
    void onTypeClick(View view) {
        switch (view.getId()) {
            case R.id.tv_HuXing: // 房型全部
                highlightTypeLabel(allTypeText);
                // allUnits is built by refreshUnits, so this branch needs init to have run; an
                // empty list hides both the list and the toggle and shows the empty text instead.
                if (allUnits.size() > 0) {
                    typeExpandableList.setVisibility(VISIBLE);
                    emptyText.setVisibility(GONE);
                    setAdapterData(allUnits);
                } else {
                    typeExpandableList.setVisibility(GONE);
                    emptyText.setVisibility(VISIBLE);
                    expandClickLayout.setVisibility(GONE);
                }
                break;
            case R.id.tv_HuXing_01:
                highlightTypeLabel(type1Text);
                RoomUnit roomUnit1 = (RoomUnit) view.getTag();
                loadUnitsForType(roomUnit1);
                break;
            case R.id.tv_HuXing_02:
                highlightTypeLabel(type2Text);
                RoomUnit roomUnit2 = (RoomUnit) view.getTag();
                loadUnitsForType(roomUnit2);
                break;
            case R.id.tv_HuXing_03:
                highlightTypeLabel(type3Text);
                RoomUnit roomUnit3 = (RoomUnit) view.getTag();
                loadUnitsForType(roomUnit3);
                break;
            case R.id.tv_HuXing_04:
                highlightTypeLabel(type4Text);
                RoomUnit roomUnit4 = (RoomUnit) view.getTag();
                loadUnitsForType(roomUnit4);
                break;
            case R.id.ll_expand_click: {// 展开/合并
                ArrayList<UnitDetail> adapterUnits = adapter.getUnits();
                // Expands only when the adapter sits at the collapsed limit and holds more than
                // three units. For example, 5 units at limit 3 become limit 5, and a second tap
                // sets the limit back to 3.
                if (adapter.getLimit() == collapsedCount && adapterUnits.size() > collapsedCount) { // 展开
                    // setLimit calls notifyDataSetChanged, so the list redraws at once with the
                    // new group count.
                    adapter.setLimit(adapterUnits.size());
                    expandIcon.setImageResource(R.drawable.text_ic_off);
                } else { // 合并
                    adapter.setLimit(collapsedCount);
                    expandIcon.setImageResource(R.drawable.text_ic_expand);
                }
                break;
            }
        }
    }

    /**
     * Shows the room name on a label and stores the RoomUnit as its tag, which onTypeClick and
     * refreshUnits read back; a null entry leaves the label untouched. roomUnits must have more
     * than index entries, or get throws IndexOutOfBoundsException.
     */
    private void bindTypeLabel(TextView textView, ArrayList<RoomUnit> roomUnits, int index) {
        RoomUnit roomUnit = roomUnits.get(index);
        if (roomUnit != null) {
            textView.setText(roomUnit.roomName);
            textView.setTag(roomUnit);
        }
    }

    /**
     * 回收户型图片缓存
     */
    public void recycleBitmaps() {
        // Recycles every cached thumbnail not already recycled and then empties the cache, so
        // later getGroupView calls miss the cache and load through ImageLoader again instead of
        // drawing recycled bitmaps.
        for (Bitmap bitmap : bitmapCache.values()) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
    }

    /****
     * 加载指定类型房型
     *
     * @param roomUnit
     */
    private void loadUnitsForType(RoomUnit roomUnit) {
        // Queries the units of one room type for the project id stored by init, then either shows
        // them through setAdapterData or hides the list and toggle and shows the empty text.
        ArrayList<UnitDetail> unitDetails = IDetailSearchImpl.getInstance()
                .FetchUnitDetailsByProjectId(searchId, roomUnit.id);
        if (unitDetails.size() > 0) {
            typeExpandableList.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
            setAdapterData(unitDetails);
        } else {
            typeExpandableList.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
            expandClickLayout.setVisibility(GONE);
        }
    }

    /**
     * Resets all five labels to a white background and the unselected text color, then gives the
     * chosen label white text on the round button drawable. Since callers always pass one of the
     * five, exactly one label looks selected.
     */
    private void highlightTypeLabel(TextView textView) {
        allTypeText.setBackgroundResource(R.color.white);
        type1Text.setBackgroundResource(R.color.white);
        type2Text.setBackgroundResource(R.color.white);
        type3Text.setBackgroundResource(R.color.white);
        type4Text.setBackgroundResource(R.color.white);
        int selectColor = context.getResources().getColor(R.color.filter_divider_line);
        allTypeText.setTextColor(selectColor);
        type1Text.setTextColor(selectColor);
        type2Text.setTextColor(selectColor);
        type3Text.setTextColor(selectColor);
        type4Text.setTextColor(selectColor);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.circle_house_type_button);
    }

    /**
     * Stores searchId and projectName, which the queries and UnitClickListener read later, and
     * tags the four labels from the first four entries of UnitFilter.getRoomUnits(). It then loads
     * the units, and only after that attaches the group click and expand listeners.
     */
    public void init(long searchId, String projectName) {
        this.searchId = searchId;
        this.projectName = projectName;
        typeBeans = UnitFilter.getRoomUnits();
        bindTypeLabel(type1Text, typeBeans, 0);
        bindTypeLabel(type2Text, typeBeans, 1);
        bindTypeLabel(type3Text, typeBeans, 2);
        bindTypeLabel(type4Text, typeBeans, 3);
        // refreshUnits reads the label tags, so it has to follow the four bindTypeLabel calls.
        refreshUnits();
        typeExpandableList.setOnGroupClickListener(new GroupClickListener(this));
        typeExpandableList.setOnGroupExpandListener(new GroupExpandListener(this));
    }

    /**
     * Rebuilds allUnits by querying the four tagged room types in label order and appending each
     * result. It then shows the combined list or the empty state.
     */
    public void refreshUnits() {
        ArrayList<UnitDetail> unitDetail1s = IDetailSearchImpl.getInstance()
                .FetchUnitDetailsByProjectId(searchId, ((RoomUnit) type1Text.getTag()).id);
        ArrayList<UnitDetail> unitDetail2s = IDetailSearchImpl.getInstance()
                .FetchUnitDetailsByProjectId(searchId, ((RoomUnit) type2Text.getTag()).id);
        ArrayList<UnitDetail> unitDetail3s = IDetailSearchImpl.getInstance()
                .FetchUnitDetailsByProjectId(searchId, ((RoomUnit) type3Text.getTag()).id);
        ArrayList<UnitDetail> unitDetail4s = IDetailSearchImpl.getInstance()
                .FetchUnitDetailsByProjectId(searchId, ((RoomUnit) type4Text.getTag()).id);
        // A new list replaces the old one, so repeated refreshes never duplicate units.
        allUnits = new ArrayList<UnitDetail>();
        if (!unitDetail1s.isEmpty()) {
            allUnits.addAll(unitDetail1s);
        }
        if (!unitDetail2s.isEmpty()) {
            allUnits.addAll(unitDetail2s);
        }
        if (!unitDetail3s.isEmpty()) {
            allUnits.addAll(unitDetail3s);
        }
        if (!unitDetail4s.isEmpty()) {
            allUnits.addAll(unitDetail4s);
        }
        if (allUnits.size() > 0) {
            typeExpandableList.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
            setAdapterData(allUnits);
            // The empty text is set here for later use: when units exist, an empty single-type
            // filter shows the per-type message; when none exist, the no-units message shows at
            // once.
            emptyText.setText(context.getString(R.string.property_info_house_type_null));
        } else {
            typeExpandableList.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
            expandClickLayout.setVisibility(GONE);
            emptyText.setText(context.getString(R.string.property_info_house_type_all_null));
        }

    }

    /**
     * Builds a fresh adapter whose limit, the number of rows shown, is the smaller of units.size()
     * and 3; the expand toggle shows only when there are more than three units. For example, 7
     * units give limit 3 with the toggle visible, 2 units give limit 2 with it hidden, and an
     * empty list gives limit 0.
     */
    public void setAdapterData(ArrayList<UnitDetail> units) {
        if (units.isEmpty()) {
            this.adapter = new UnitExpandableAdapter(0, units);
            this.expandClickLayout.setVisibility(GONE);
        } else {
            if (units.size() > collapsedCount) {
                this.adapter = new UnitExpandableAdapter(collapsedCount, units);
                this.expandClickLayout.setVisibility(VISIBLE);
                // A new adapter always starts collapsed, so the arrow is reset to the expand icon
                // as well.
                this.expandIcon.setImageResource(R.drawable.text_ic_expand);
            } else {
                this.adapter = new UnitExpandableAdapter(units.size(), units);
                this.expandClickLayout.setVisibility(GONE);
            }
        }
        // Clearing the group indicator removes the list's default arrow next to each group.
        typeExpandableList.setGroupIndicator(null);
        typeExpandableList.setAdapter(this.adapter);
    }

    /**
     * Adapter whose group count is limit rather than the list size, so only the first limit units
     * appear as groups, each with a child row from getAnimatedChildView. limit must not exceed
     * units.size(), or getGroupView would read past the end of the list.
     */
    class UnitExpandableAdapter extends AnimatedExpandableListView.AnimatedBaseAdapter {
        private int limit;
        ArrayList<UnitDetail> units;
        // 外部视图，供监听器访问
        final HouseTypeCardView outer = HouseTypeCardView.this;

        public int getLimit() {
            return limit;
        }

        public ArrayList<UnitDetail> getUnits() {
            return units;
        }

        /**
         * Notifying observers makes the list query getGroupCount again and redraw with the new
         * number of rows.
         */
        public void setLimit(int limit) {
            this.limit = limit;
            notifyDataSetChanged();
        }

        public UnitExpandableAdapter(int limit, ArrayList<UnitDetail> units) {
            this.limit = limit;
            this.units = units;
        }

        /**
         * Returning limit instead of units.size() is what lets the expand toggle show three rows
         * or all of them.
         */
        @Override
        public int getGroupCount() {
            return limit;
        }

        @Override
        public Object getGroup(int i) {
            return units.get(i);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses the row through the view holder kept in its tag. The thumbnail URL is the first
         * picture resized by BitmapUtil; a cache hit is drawn directly, and a miss goes to
         * ImageLoader with ImageLoadCallback, which stores the bitmap under the same URL for later
         * binds.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            UnitViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.card_house_type, null);
                holder = new UnitViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_TaoXing);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_JiaGe);
                holder.areaText = (TextView) convertView.findViewById(R.id.tv_MianJi);
                holder.countText = (TextView) convertView.findViewById(R.id.tv_AvailableCount);
                holder.image = (ImageView) convertView.findViewById(R.id.viewflow_image);
                holder.openLayout = (RelativeLayout) convertView.findViewById(R.id.rl_open);
                convertView.setTag(holder);
            } else {
                holder = (UnitViewHolder) convertView.getTag();
            }
            UnitDetail unitDetail = units.get(groupPosition);
            // 设置外观
            if (unitDetail.PicUrls.size() > 0) {
                String bitmapUrl = BitmapUtil.getResizedImageUrl(unitDetail.PicUrls.get(0), 1);
                Bitmap bitmap = bitmapCache.get(bitmapUrl);
                if (bitmap == null) {
                    ImageLoader.getInstance().displayImage(bitmapUrl, holder.image, BitmapUtil.createDisplayOptions(),
                            new ImageLoadCallback(this));
                } else {
                    holder.image.setImageBitmap(bitmap);
                }
            } else {
                // Cancelling any pending load on this recycled ImageView keeps an earlier request
                // from replacing the failure image.
                ImageLoader.getInstance().cancelDisplayTask(holder.image);
                holder.image.setImageResource(R.drawable.load_failure);
            }
            // Availability text: 0 uses the for-sale string; any other count up to 20, negatives
            // included, uses the less-than string; anything above 20 uses the more-than string.
            // Both of the last two get the "余房:" prefix.
            if (unitDetail.AvailableCount == 0) {
                holder.countText.setText(context.getString(R.string.unit_forsale));
            } else if (unitDetail.AvailableCount <= 20) {
                holder.countText.setText("余房:" + context.getString(R.string.unit_lessthan));
            } else {
                holder.countText.setText("余房:" + context.getString(R.string.unit_morethan));
            }
            holder.titleText.setText(unitDetail.Name);
            // Area always shows two decimals, e.g. 89.456 becomes 89.46 followed by the unit
            // string; String.format uses the default locale, so the decimal separator can vary.
            holder.areaText.setText(
                    String.format("%.2f", unitDetail.Acreage) + context.getString(R.string.unit_acreage));
            // Price is truncated to int, so any price from 0 up to below 1, e.g. 0.8, counts as
            // zero and shows the unknown-price text; other prices go into the unit_price format as
            // whole numbers.
            if ((int) unitDetail.Price == 0) {
                holder.priceText.setText(context.getString(R.string.unit_price_unknown));
            } else {
                holder.priceText
                        .setText(String.format(context.getString(R.string.unit_price), (int) unitDetail.Price));
            }
            // A new listener on every bind carries the current unit, so a recycled row always
            // opens the unit it now shows.
            holder.openLayout.setOnClickListener(new UnitClickListener(this, unitDetail));
            return convertView;
        }

        @Override
        public int getChildType(int groupPosition) {
            return 1;
        }

        /**
         * Reuses the child row through ChildHolder, but clears it and inflates three fresh
         * item_remain_house_type views on every call, so each child always holds exactly three
         * items with no data bound.
         */
        @Override
        public View getAnimatedChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_remain_house_holder, null);
                holder = new ChildHolder();
                holder.row = (LinearLayout) convertView.findViewById(R.id.ll_holder);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            holder.row.removeAllViews();
            for (int i = 0; i < 3; i++) {
                View view = View.inflate(context, R.layout.item_remain_house_type, null);
                holder.row.addView(view);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Holds a group row's subviews so getGroupView looks them up only once per inflated row.
     */
    static class UnitViewHolder {
        TextView titleText;
        TextView priceText;
        TextView areaText;
        TextView countText;
        ImageView image;
        RelativeLayout openLayout;
    }

    static class ChildHolder {
        LinearLayout row;
    }
}
