/*
 * Shows a project's units filtered by room type through a radio group: button 0 means all, and the
 * buttons after it follow the room types from UnitFilter. init queries each type once, keeps one
 * list per type plus a combined list at index 0 in unitsByFilter, and checks the first button.
 * Each selection hands the matching list to UnitListAdapter, which shows at most three rows and
 * reveals the expand control only when more exist.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.model.db.beangenerator.IDetailSearchImpl;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.UnitFilter;
import com.selnebex.xiangzhu.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 户型筛选，用于项目详情中
 */
@EViewGroup(R.layout.details_page_house_cv_is_type)
public class HouseTypeFilterView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    // 房型选择按钮组
    @ViewById(R.id.rg_choice)
    RadioGroup filterGroup;
    // 单元列表
    @ViewById(R.id.lv_list)
    ListView unitList;
    // 展开更多箭头
    @ViewById(R.id.ll_expand_click)
    RelativeLayout expandClick;
    // 房型集合
    ArrayList<RoomUnit> houseTypes;
    // 项目Id
    long projectId;
    // 项目名称
    String projectName;
    // 房源列表适配器
    UnitListAdapter adapter;
    // 筛选后房源
    ArrayList<ArrayList<UnitDetail>> unitsByFilter;
    // 图片缓存
    HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    // 户型数量
    HashMap<Long, Integer> unitCounts = new HashMap<Long, Integer>();
    // 户型选择器选择状态
    private boolean pendingCheck = true;
    /**
     * Context from the constructor, used to inflate rows and read string resources in the adapter.
     */
    Context context;

    public HouseTypeFilterView(Context context) {
        super(context);
        this.context = context;
    }

    public HouseTypeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HouseTypeFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Must run after the views are bound. For each room type i it labels radio button i+1, records
     * that type's unit count in unitCounts under the room type id, and stores a copy of its units.
     * The radio group needs a button for every room type, or getChildAt returns null.
     */
    public void init(long projectId, String projectName) {
        this.projectId = projectId;
        this.projectName = projectName;
        houseTypes = UnitFilter.getRoomUnits();
        ArrayList<UnitDetail> detailAll = new ArrayList<UnitDetail>();
        unitsByFilter = new ArrayList<ArrayList<UnitDetail>>();
        detailAll.clear();
        for (int i = 0; i < houseTypes.size(); i++) {
            RoomUnit houseType = houseTypes.get(i);
            ArrayList<UnitDetail> details = new ArrayList<UnitDetail>();
            RadioButton button = (RadioButton) filterGroup.getChildAt(i + 1);
            button.setText(houseType.roomName);
            ArrayList<UnitDetail> typeDetails = IDetailSearchImpl.getInstance()
                    .FetchUnitDetailsByProjectId(this.projectId, houseType.id);
            unitCounts.put(houseType.id, typeDetails.size());
            details.addAll(typeDetails);
            unitsByFilter.add(details);
            detailAll.addAll(typeDetails);
        }
        // Inserting the combined list at index 0 shifts the per-type lists to indexes 1 to n,
        // matching the button order; with four types, for example, index 2 holds the second type's
        // units.
        unitsByFilter.add(0, detailAll);
        adapter = new UnitListAdapter();
        unitList.setAdapter(adapter);
        // Checking the first button can fire onCheckedChanged, which calls adapter.setUnits, so
        // the adapter and the listener are set up before that call.
        filterGroup.setOnCheckedChangeListener(this);
        ((RadioButton) filterGroup.getChildAt(0)).setChecked(true);
    }

    @Click(R.id.ll_expand_click)
    void onExpandClick(View view) {

    }

    /**
     * Maps each radio id to a fixed index in unitsByFilter; rb_four reads index 4, so at least
     * four room types must have been loaded. An id not listed leaves the adapter unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        pendingCheck = true;
        switch (checkedId) {
            case R.id.rb_all: // 全部
                adapter.setUnits(unitsByFilter.get(0));
                break;
            case R.id.rb_one: // 一室
                adapter.setUnits(unitsByFilter.get(1));
                break;
            case R.id.rb_two: // 二室
                adapter.setUnits(unitsByFilter.get(2));
                break;
            case R.id.rb_three: // 三室
                adapter.setUnits(unitsByFilter.get(3));
                break;
            case R.id.rb_four: // 四室
                adapter.setUnits(unitsByFilter.get(4));
                break;
        }
    }

    /**
     * Holds a row's subviews so getView finds them only once per inflated row.
     */
    static class FilterUnitViewHolder {
        // 名称
        TextView titleText;
        // 价格
        TextView priceText;
        // 面积
        TextView areaText;
        // 数量
        TextView countText;
        // 户型图
        ImageView image;
        // 查看全部按钮
        RelativeLayout openLayout;
    }

    /**
     * List adapter whose row count is count, not the size of units, so only the first count units
     * of the current list are shown.
     */
    class UnitListAdapter extends BaseAdapter {
        final HouseTypeFilterView owner = HouseTypeFilterView.this;
        private int count;
        private ArrayList<UnitDetail> units = new ArrayList<UnitDetail>();

        /**
         * Keeps the given list by reference and shows the expand control only above three units;
         * e.g. 5 units give 3 rows with the control visible, and 2 give 2 rows with it hidden.
         * setCount then notifies the list to redraw.
         */
        public void setUnits(ArrayList<UnitDetail> units) {
            this.units = units;
            expandClick.setVisibility(units.size() > 3 ? VISIBLE : GONE);
            setCount(units.size() > 3 ? 3 : units.size());
        }

        @Override
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds a row much like the card view's groups: holder reuse, a cached or
         * ImageLoader-loaded thumbnail, availability, area with two decimals and a price truncated
         * to int where zero means unknown. Unlike there, the availability text has no prefix and
         * no click listener is set on the open button.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterUnitViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.card_house_type, null);
                holder = new FilterUnitViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_TaoXing);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_JiaGe);
                holder.areaText = (TextView) convertView.findViewById(R.id.tv_MianJi);
                holder.countText = (TextView) convertView.findViewById(R.id.tv_AvailableCount);
                holder.image = (ImageView) convertView.findViewById(R.id.viewflow_image);
                holder.openLayout = (RelativeLayout) convertView.findViewById(R.id.rl_open);
                convertView.setTag(holder);
            } else {
                holder = (FilterUnitViewHolder) convertView.getTag();
            }
            UnitDetail detail = units.get(position);
            if (detail.PicUrls.size() > 0) {
                String resizedImageUrl = BitmapUtil.getResizedImageUrl(detail.PicUrls.get(0), 1);
                Bitmap bitmap = bitmapCache.get(resizedImageUrl);
                if (bitmap == null) {
                    ImageLoader.getInstance().displayImage(resizedImageUrl, holder.image,
                            BitmapUtil.createDisplayOptions(), new ImageCacheListener(this));
                } else {
                    holder.image.setImageBitmap(bitmap);
                }
            } else {
                // Cancelling the pending load on the reused ImageView stops an older request from
                // replacing the failure image.
                ImageLoader.getInstance().cancelDisplayTask(holder.image);
                holder.image.setImageResource(R.drawable.load_failure);
            }
            if (detail.AvailableCount == 0) {
                holder.countText.setText(context.getString(R.string.unit_forsale));
            } else if (detail.AvailableCount <= 20) {
                holder.countText.setText(context.getString(R.string.unit_lessthan));
            } else {
                holder.countText.setText(context.getString(R.string.unit_morethan));
            }
            holder.titleText.setText(detail.Name);
            holder.areaText.setText(
                    String.format("%.2f", detail.Acreage) + context.getString(R.string.unit_acreage));
            if ((int) detail.Price == 0) {
                holder.priceText.setText(context.getString(R.string.unit_price_unknown));
            } else {
                holder.priceText.setText(String.format(context.getString(R.string.unit_price), (int) detail.Price));
            }
            return convertView;
        }
    }
}
