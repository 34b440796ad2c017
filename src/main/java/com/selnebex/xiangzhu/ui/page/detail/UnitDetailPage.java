/*
 * Shows the units of one project in a ViewPager, with a title of the unit name and its position,
 * such as "B2   2/5". bind stores the project and building ids, builds the adapter over the unit
 * id array, and jumps to the chosen unit near the middle of Integer.MAX_VALUE virtual pages, so
 * swiping wraps around both ways; a single unit gets exactly one page. instantiateItem inflates
 * every page fresh, reads its unit record, formats area, price, availability and delivery
 * standard, adds tag labels and loads pictures asynchronously. Clicks go to handleClick, and
 * releaseBitmaps recycles the adapter's cached bitmaps; it needs bind to have run.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.umeng.socialize.controller.UMSocialService;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.TagInfo;
import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.model.db.beangenerator.IDetailSearchImpl;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.ui.activity.MortgageCalculationActivity;
import com.selnebex.xiangzhu.utils.ActivityUtil;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.ShareUtils;
import com.selnebex.xiangzhu.utils.TagStyleUtils;
import com.selnebex.xiangzhu.widget.LabelWordWrapView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.details_page_type)
public class UnitDetailPage extends RelativeLayout {

    public UnitDetailPage(Context context) {
        super(context);
        this.context = context;
    }

    public UnitDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public UnitDetailPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @ViewById(R.id.vp)
    ViewPager pager;

    /**
     * Null until bind creates it, and releaseBitmaps dereferences it without a check.
     */
    public UnitPagerAdapter adapter;

    @ViewById(R.id.tv_title_name)
    TextView titleView;

    /**
     * The 1-based position shown in the title; bind sets it to the chosen unit's array index plus
     * one.
     */
    int currentIndex = 1;
    /**
     * Package-visible so UnitShareListener reads the current values; setTitle updates unitName.
     */
    String unitName;
    /**
     * Despite its name, this holds the projectName argument of bind, and that value is what goes
     * to the chat helpers and the share recorder.
     */
    String projectId;
    private long buildingId;

    private UMSocialService shareService;
    private UnitShareListener shareListener;

    /**
     * The denominator in the title; it is set from ids.length in bind.
     */
    private int totalCount = 0;
    Context context;

    /**
     * The same dispatch as the school page, plus rl_counter, which opens
     * MortgageCalculationActivity. Both chat helpers get 1120 along with the building id and names
     * stored by bind, and ids that are not listed fall through the switch untouched.
     */
    @Click({R.id.ib_go_back, R.id.online_consultation, R.id.ib_Share, R.id.call_service,R.id.rl_counter})
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ib_go_back:
                DetailedInformationActivity activity = (DetailedInformationActivity) context;
                activity.finish();
                break;
            case R.id.online_consultation:
                OnlineChatHelper.startConsultation((DetailedInformationActivity) context, 1120, buildingId, unitName,projectId);

                break;
            case R.id.call_service:
                OnlineChatHelper.callService(context, 1120, projectId,unitName);
                break;
            case R.id.ib_Share:
                // Creating and registering the listener only on the first share click keeps it
                // from being added to the service twice.
                if (shareListener == null) {
                    shareListener = new UnitShareListener(this);
                    shareService.registerListener(shareListener);
                }
                shareService.openShare((DetailedInformationActivity)context, false);
                break;

            case R.id.rl_counter:
                ActivityUtil.startActivity((DetailedInformationActivity) context, MortgageCalculationActivity.class);
                break;
        }
    }


    /**
     * Recycles every cached page bitmap and the placeholder; after this, pages still on screen can
     * no longer draw those bitmaps, so call it only once the pager is done.
     */
    public void releaseBitmaps() {
        adapter.recycleBitmaps();
    }

    /**
     * ids must not be empty, because its length is the divisor of the modulo below. The loop
     * checks every id, so a unitId that appears twice selects the last match, and a null unitId
     * throws when it is unboxed for the comparison.
     */
    public void bind(String projectName, Long unitId, long[] ids,long buildId) {
        buildingId = buildId;
        projectId = projectName;
        shareService = ShareUtils.getShareService((DetailedInformationActivity) context);
        totalCount = ids.length;
        pager.setOffscreenPageLimit(0);
        adapter = new UnitPagerAdapter(ids);
        pager.setAdapter(adapter);
        // Start in the middle of the virtual page range so the user can swipe both ways.
        int offset = Integer.MAX_VALUE / 2 % ids.length;
        // With 4 ids, the offset is 1073741823 % 4 = 3, so unit i sits at page 1073741820 + i, and
        // because 1073741820 % 4 = 0, instantiateItem's position % 4 maps that page back to i.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == unitId) {
                currentIndex = i + 1;
                pager.setCurrentItem(Integer.MAX_VALUE / 2 - offset + i);
                // Only the chosen unit is read here, to build the title; currentIndex is set first
                // because setTitle prints it.
                UnitDetail unit = IDetailSearchImpl.getInstance().FetchUnitDetailById(ids[i]);
                setTitle(unit);
            }
        }
        // Attached after the initial setCurrentItem, so that first jump is not reported to this
        // listener.
        pager.setOnPageChangeListener(new PageChangeListener(this, ids, projectName));

    }

    /**
     * Stores the name for the chat and share code and joins it with the position, so name B2 at
     * index 2 of 5 reads "B2   2/5".
     */
    final void setTitle(UnitDetail unit) {
        unitName = unit.Name;
        titleView.setText(unitName + "   " + currentIndex + "/" + totalCount);
    }

    /**
     * Maps each virtual position to unitIds by modulo and builds a new page view every time one is
     * requested. The text-view fields below always point at the most recently built page, so
     * bindTags and bindDecoration are only correct while that page is being built.
     */
    class UnitPagerAdapter extends PagerAdapter {
        final UnitDetailPage page = UnitDetailPage.this;
        /**
         * Keyed by unit id; instantiateItem reuses an entry instead of requesting the large image
         * again, and recycleBitmaps empties it.
         */
        HashMap<Long, Bitmap> bitmapCache = new HashMap<Long, Bitmap>();
        /**
         * While it is null, every page with pictures also requests the smaller 320x240 image.
         */
        Bitmap placeholderBitmap;

        public void recycleBitmaps() {
            for (Bitmap bitmap : bitmapCache.values()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            // Clearing the cache after recycling makes later pages request fresh images instead of
            // showing recycled ones.
            bitmapCache.clear();

            if (placeholderBitmap != null) {
                if (!placeholderBitmap.isRecycled()) {
                    placeholderBitmap.recycle();
                }
                placeholderBitmap = null;
            }
        }

        private long[] unitIds;

        public UnitPagerAdapter(long[] ids) {
            unitIds = ids;
        }

        /**
         * One unit gives a single page with no wrap-around; any other length, including zero,
         * reports Integer.MAX_VALUE virtual pages.
         */
        @Override
        public int getCount() {
            if (unitIds.length == 1) {
                return unitIds.length;
            }
            return Integer.MAX_VALUE;
        }

        private TextView nameView;
        private TextView descriptionView;
        private TextView acreageView;
        private TextView priceView;
        private LabelWordWrapView tagsView;
        private TextView positionView;
        private TextView availibilityView;
        private TextView orientationView;
        private TextView ratioView;
        private TextView deliverStandardView;
        private TextView secondDeliverView;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, position 1073741822 with 4 units gives index 2; the length check avoids
            // dividing by zero.
            int index = (unitIds.length > 0) ? (position % unitIds.length) : position;
            // The page is inflated with no parent and added to the container at the end, and the
            // same view is returned as the key that isViewFromObject compares.
            View view = View.inflate(context, R.layout.info_house_type_page_block, null);
            ImageView image = (ImageView) view.findViewById(R.id.vp_images);
            nameView = (TextView) view.findViewById(R.id.text_Name);
            descriptionView = (TextView) view.findViewById(R.id.text_Description);
            acreageView = (TextView) view.findViewById(R.id.text_Acreage);
            priceView = (TextView) view.findViewById(R.id.text_Price);
            tagsView = (LabelWordWrapView) view.findViewById(R.id.clv_show_label);

            positionView = (TextView) view.findViewById(R.id.tv_Huxingweizhi_text);
            availibilityView = (TextView) view.findViewById(R.id.tv_YuFang_text);
            orientationView = (TextView) view.findViewById(R.id.tv_ChaoXiang_text);
            ratioView = (TextView) view.findViewById(R.id.tv_TiHuBi_text);
            deliverStandardView = (TextView) view.findViewById(R.id.tv_JiaoHuBiaoZhun_text);
            secondDeliverView = (TextView) view.findViewById(R.id.tv_JiaoHuBiaoZhun_text02);

            UnitDetail unit = IDetailSearchImpl.getInstance().FetchUnitDetailById(unitIds[index]);
            nameView.setText(unit.Name);
            descriptionView.setText(unit.Description);
            // The area always shows two decimals, so 89.5 becomes "89.50" followed by the
            // unit_acreage text.
            acreageView.setText(String.format("%.2f", Double.valueOf(unit.Acreage)) + context.getString(R.string.unit_acreage));
            // The price is truncated to an int: any value from 0 up to but not including 1 shows
            // the unknown-price text, and 12345.9 is shown as "about 12345".
            if ((int) unit.Price == 0) {
                priceView.setText(context.getString(R.string.unit_price_unknown));
            } else {
                priceView.setText(context.getString(R.string.unit_about) + (int) unit.Price + context.getString(R.string.unit_price_unit));
            }

            positionView.setText(unit.Position);
            // An AvailableCount of 0 shows unit_forsale, 1 to 20 shows unit_lessthan, and more
            // than 20 shows unit_morethan; negative counts fall into the middle branch.
            if (unit.AvailableCount == 0) {
                availibilityView.setText(context.getString(R.string.unit_forsale));
            } else if (unit.AvailableCount <= 20) {
                availibilityView.setText(context.getString(R.string.unit_lessthan));
            } else {
                availibilityView.setText(context.getString(R.string.unit_morethan));
            }
            orientationView.setText(unit.Orientations);
            if (FormatUtils.isEmpty((Object) unit.ElevatorApartmentRatio)) {
                ratioView.setText(context.getString(R.string.project_detail_nothing));
            } else {
                ratioView.setText(unit.ElevatorApartmentRatio);
            }
            // A standard equal to the localized unknown text is rewritten to "-1" in the fetched
            // record, so it parses and bindDecoration gives it the unknown style.
            String unknown = context.getString(R.string.project_detail_unknown);
            if (unit.DeliverStandard.equals(unknown)) {
                unit.DeliverStandard = "-1";
            }
            deliverStandardView.setText(unit.DeliverStandard);
            // Numeric text is first shown raw and then replaced by bindDecoration; non-numeric
            // text stays as it is, and the second line keeps its layout state.
            try {
                bindDecoration(Integer.parseInt(unit.DeliverStandard));
            } catch (NumberFormatException e) {
                // Non-numeric text is shown as it is.
            }
            // The failure image shows until a load finishes, and it stays for units that have no
            // pictures.
            image.setImageResource(R.drawable.load_failure);
            bindTags(unit.Tags);
            // Only the first picture URL is loaded, and a tap hands the whole unit to
            // PictureClickListener.
            if (!unit.PicUrls.isEmpty()) {
                image.setOnClickListener(new PictureClickListener(this, unit));
                String url = unit.PicUrls.get(0);
                long unitId = unit.Id;
                if (placeholderBitmap == null) {
                    ImageLoader.getInstance().loadImage(BitmapUtil.getResizedImageUrl(url, 1),
                            new ImageSize(320, 240),
                            BitmapUtil.createDisplayOptions(), new ImageLoadListener(this, image));
                }
                // A cached bitmap for this unit is shown at once; otherwise the 640x480 image is
                // requested with resize argument 2.
                Bitmap bitmap = bitmapCache.get(unitId);
                if (bitmap == null) {
                    ImageLoader.getInstance().loadImage(BitmapUtil.getResizedImageUrl(url, 2),
                            new ImageSize(640, 480),
                            BitmapUtil.createDisplayOptions(), new CachedImageLoadListener(this, unitId, image));
                } else {
                    image.setImageBitmap(bitmap);
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing a page does not recycle its bitmap; cached bitmaps stay until
            // recycleBitmaps runs.
            container.removeView((View) object);
        }

        /**
         * A null list leaves the tag view as it is; otherwise one label is added per tag, and a
         * tag with an empty Type gets the "default" style.
         */
        private void bindTags(ArrayList<TagInfo> tags) {
            if (tags != null) {
                tagsView.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    TagInfo ti = tags.get(i);
                    TextView tView = (TextView) View.inflate(context, R.layout.item_label, null);
                    tView.setText(ti.Value);
                    TagStyleUtils.applyTagStyle(context, tView, FormatUtils.isEmpty((Object) ti.Type) ? "default" : ti.Type);
                    tagsView.addView(tView);
                }
            }
        }

        /**
         * The code picks the label: -1 shows the unknown text and 0 shows unit_dec_qingshui, both
         * in tangerine with the second line hidden. Above 0, the number is followed by
         * unit_dec_unit, and the second line shows jianzhuang for 1–1000, jingzhuang for
         * 1001–3000, haozhuang for 3001–6000, and shezhuang above 6000. For example, 2500 shows
         * "2500" plus the unit label over jingzhuang. Other negative codes match no branch and
         * keep the raw text.
         */
        private void bindDecoration(int diliveCode) {
            String unit_label = context.getString(R.string.unit_dec_unit);
            if (diliveCode == -1) {
                secondDeliverView.setVisibility(View.GONE);
                deliverStandardView.setText(context.getString(R.string.project_detail_unknown));
                deliverStandardView.setTextColor(context.getResources().getColor(R.color.tangerine));
            } else if (diliveCode == 0) {
                secondDeliverView.setVisibility(View.GONE);
                deliverStandardView.setText(context.getString(R.string.unit_dec_qingshui));
                deliverStandardView.setTextColor(context.getResources().getColor(R.color.tangerine));
            } else if (diliveCode < 1000 && diliveCode > 0 || diliveCode == 1000) {
                secondDeliverView.setText(context.getString(R.string.unit_dec_jianzhuang));
                deliverStandardView.setText(diliveCode + unit_label);
            } else if (diliveCode > 1000 && diliveCode < 3000 || diliveCode == 3000) {
                secondDeliverView.setText(context.getString(R.string.unit_dec_jingzhuang));
                deliverStandardView.setText(diliveCode + unit_label);
            } else if (diliveCode > 3000 && diliveCode < 6000 || diliveCode == 6000) {
                secondDeliverView.setText(context.getString(R.string.unit_dec_haozhuang));
                deliverStandardView.setText(diliveCode + unit_label);
            } else if (diliveCode > 6000) {
                secondDeliverView.setText(context.getString(R.string.unit_dec_shezhuang));
                deliverStandardView.setText(diliveCode + unit_label);
            }
        }
    }
}
