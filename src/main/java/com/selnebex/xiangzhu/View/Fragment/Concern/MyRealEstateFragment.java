/*
 * Renders a property summary supplied from outside. bindData takes a SellUserPropertyMain response
 * and fills the time, price, trend, a five-step progress display, encyclopedia links and a list of
 * dynamic items, and appendDynamic extends that list later. initView and initData must run before
 * bindData, because they set rootView, the host activity, the seek bar range and the empty list it
 * uses. Clicks go to the host MyConcernActivity, MyConcernPageGroupActivity or CommonWebActivity,
 * and onDestroy recycles the banner and releases the adapter.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.CommonWebActivity;
import com.selnebex.xiangzhu.View.Activity.MyConcernActivity;
import com.selnebex.xiangzhu.View.Activity.MyConcernPageGroupActivity;
import com.selnebex.xiangzhu.View.Widget.ObservableScrollView;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPropertyMain;
import com.selnebex.xiangzhu.ui.adapter.DynamicListAdapter;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.selnebex.xiangzhu.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyRealEstateFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	@BindView(R.id.tv_modify)            TextView mModify;
	@BindView(R.id.tv_time)              TextView mTime;
	@BindView(R.id.tv_price)             TextView mPrice;
	@BindView(R.id.tv_range)             TextView mRange;
	@BindView(R.id.sb_triangle)          SeekBar mTriangle;
	@BindView(R.id.sb_circular)          SeekBar mCircular;
	@BindView(R.id.rg_grow)  RadioGroup mGrow;
	@BindView(R.id.tv_no_data)           TextView mNoData;
	@BindView(R.id.tv_earned)            TextView mEarned;
	@BindView(R.id.rl_grow) RelativeLayout mGrowColumn;
	@BindView(R.id.lv_dynamic)           MyListView mDynamicListView;
	@BindView(R.id.sv_content)           ObservableScrollView mScrollView;
	@BindView(R.id.ll_encyclopedias) LinearLayout mEncyclopedias;
	@BindView(R.id.iv_banner)            ImageView mBannerView;
	@BindView(R.id.pb_load_data)         ProgressBar mProgressBar;
	@BindView(R.id.fl_progress_null)     TextView mProgressFrameLayout;
	@BindView(R.id.tv_distance_time)     TextView mDistanceTime;

	/**
	 * Given to the adapter in bindData; bindData clears and refills this same list instead of
	 * replacing it, then notifies the adapter.
	 */
	List<SellUserPropertyMain.DataEntity.Node5Entity> dynamicList;
	private DynamicListAdapter dynamicAdapter;
	/**
	 * Banner height over width; a 1080 px wide screen gives a 590 px tall banner.
	 */
	private double bannerRatio = (double) 82 / 150;
	private Bitmap bannerBitmap;
	MyConcernActivity activity;
    /**
     * Seek bar maximum in px, set in initData.
     */
    private int contentWidth;
    /**
     * updateProgress places step n at an odd multiple of this plus a 10 dp gap per earlier step.
     */
    private int stepWidth;
    private String shareLink;
	private View rootView;
	private Long houseId;
	private String dongName;
	private String sourceName;
	private String sourceId;


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_real_estate;
	}

	@Override
	protected void initView(View rootView) {
		this.rootView = rootView;
		// The cast means only MyConcernActivity can host this fragment; onClick calls back into
		// it.
		activity = (MyConcernActivity) getActivity();
		// Keeps the list inside the scroll view from taking focus.
		mDynamicListView.setFocusable(false);
		bannerBitmap = BitmapUtil.decodeRawBitmap(context, R.drawable.fragment_real_estate_banner);
		mBannerView.setImageBitmap (bannerBitmap);
		// LinearLayout params assume rl_banner sits in a LinearLayout.
		rootView.findViewById(R.id.rl_banner).setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(context) * bannerRatio)));
	}

	@Override
	protected void initData() {
		// Both seek bars are display only; their progress is set from code.
		mCircular.setEnabled(false);
		mTriangle.setEnabled(false);
		mCircular.setClickable(false);
		mTriangle.setClickable(false);
        // With a 1080 px screen where 20 dp is 60 px and 40 dp is 120 px, contentWidth is 1020 and
        // stepWidth is (1020 - 120) / 10 = 90.
        contentWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 20);
        stepWidth = (contentWidth - ScreenUtils.dp2px(context, 40)) / 10;
        mCircular.setMax(contentWidth);
        mTriangle.setMax(contentWidth);
		dynamicList = new ArrayList<>();
	}

	@Override
	protected void initListener() {
		mModify.setOnClickListener(this);
		mEarned.setOnClickListener(this);
		mGrowColumn.setOnClickListener(this);
		mProgressFrameLayout.setOnClickListener(this);
		mDynamicListView.setOnItemClickListener(this);
		mScrollView.setScrollViewListener(new ScrollChangeListener(this));
	}

	/**
	 * Needs non-null data and nodes with parseable numeric fields. id goes through Long.decode,
	 * which reads "0x1F" as 31 and treats a leading 0 as octal, so "010" gives 8.
	 */
	public void bindData(SellUserPropertyMain main, String id, String name, String sourceId){
		houseId = Long.decode(id);
		this.sourceName = name;
		this.sourceId = sourceId;
		mNoData.setVisibility(View.GONE);
		SellUserPropertyMain.DataEntity data = main.getData();
		SellUserPropertyMain.DataEntity.Node1Entity node1 = data.getNode1();
		SellUserPropertyMain.DataEntity.Node2Entity node2 = data.getNode2();
		SellUserPropertyMain.DataEntity.Node3Entity node3 = data.getNode3();
		dynamicList.clear();
		dynamicList.addAll(data.getNode5());
		shareLink = data.getNode6();
		List<SellUserPropertyMain.DataEntity.Node7Entity> node7 = data.getNode7();
		// The distance line shows when time is the unknown string or a number of 0 or more, and a
		// negative number shows the complete string. Any other non-numeric time throws
		// NumberFormatException.
		if (node1.getTime().equals(getString(R.string.real_estate_unknown)) || Integer.valueOf(node1.getTime()) >= 0) {
			String distanceTime = getString(R.string.real_estate_average_distance) + " " + node1.getTime() + " " + getString(R.string.real_estate_average_day);
			SpannableString distanceSpan = new SpannableString(distanceTime);
			// The prefix and the last character get 30 sp and green. With time "12", the text is
			// the prefix, " 12 ", then the day string, and only that string's final character is
			// enlarged.
			distanceSpan.setSpan(new AbsoluteSizeSpan(30, true), 0, getString(R.string.real_estate_average_distance).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			distanceSpan.setSpan(new AbsoluteSizeSpan(30, true), distanceSpan.length() - 1, distanceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			distanceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_color)), 0, getString(R.string.real_estate_average_distance).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			distanceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_color)), distanceSpan.length() - 1, distanceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mDistanceTime.setText(distanceSpan);
		} else {
			mDistanceTime.setText(getString(R.string.real_estate_complete));
		}
		String timeText;
		// An unknown dong hides the modify button and leaves the dong out of the time text.
		if (node1.getDong().equals(getString(R.string.real_estate_unknown))){
			mModify.setVisibility(View.GONE);
			timeText = getString(R.string.real_estate_average_time) + node1.getData();
		} else {
			mModify.setVisibility(View.VISIBLE);
			timeText = getString(R.string.real_estate_average_time) + node1.getDong() + getString(R.string.real_estate_average_dong) +  node1.getData();
		}
		mTime.setText(timeText);
		// Built even when dong is the unknown string; the tv_earned click sends it as
		// EXTRA_PROPERTY_DONG.
		dongName = node1.getDong()+getString(R.string.real_estate_average_dong);
		// Only a price of exactly "0" shows the indeterminate text, and only the price prefix is
		// colored deep_gray.
		String priceText = node2.getPrice().equals("0")?
				getString(R.string.real_estate_average_price) + getString(R.string.real_estate_indeterminate):
				getString(R.string.real_estate_average_price) + node2.getPrice() + getString(R.string.real_estate_average_area);
		SpannableString priceSpan = new SpannableString(priceText);
		priceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.deep_gray)), 0, getString(R.string.real_estate_average_price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mPrice.setText(priceSpan);
		String rangeText = null;
		mRange.setVisibility(View.VISIBLE);
		// upFlag 1 gives rise text and 0 gives fall text. Any other number hides mRange and leaves
		// rangeText null, so setText clears it. Double.valueOf normalizes the point, so "3" prints
		// as 3.0.
		switch (Integer.valueOf(node2.getUpFlag())){
			case 1:
				rangeText = getString(R.string.real_estate_average_rise) + Double.valueOf(node2.getPoint()) + getString(R.string.real_estate_average_sign);
				break;
			case 0:
				rangeText = getString(R.string.real_estate_average_fall) + Double.valueOf(node2.getPoint()) + getString(R.string.real_estate_average_sign);
				break;
			default:
				mRange.setVisibility(View.GONE);
				break;
		}
        mRange.setText(rangeText);
		// updateGrowOptions resets both seek bars and clears the check, so it must run before
		// updateProgress sets the new step.
		updateGrowOptions(node3.getList());
		updateProgress(Integer.valueOf(node3.getCurProgress()));
		if (node7.size() > 0) {
			mEncyclopedias.setVisibility(View.VISIBLE);
			LayoutInflater inflater = LayoutInflater.from(context);
			// Old links are removed first so repeated binds do not stack them. Inflating with
			// attachToRoot false applies the container's layout params but leaves the adding to
			// addView.
			mEncyclopedias.removeAllViews();
			for (int i = 0; i < node7.size(); i++){
				SellUserPropertyMain.DataEntity.Node7Entity node7Entity = node7.get(i);
				TextView encyclopediaTextView = (TextView) inflater.inflate(R.layout.item_encyclopedias_view, mEncyclopedias, false);
				encyclopediaTextView.setText(node7Entity.getTitle());
				encyclopediaTextView.setOnClickListener(new EncyclopediaClickListener(this, node7Entity));
				mEncyclopedias.addView(encyclopediaTextView);
			}
		} else {
			mEncyclopedias.setVisibility(View.GONE);
		}
		if (dynamicList.size() > 0){
			// Fewer than 20 items shows the no_data text with bottom padding; 20 or more hides it.
			mNoData.setVisibility(dynamicList.size() < 20 ? View.VISIBLE : View.GONE);
			mNoData.setText(getString(R.string.real_estate_no_data));
			mNoData.setPadding(0, 0, 0, ScreenUtils.dp2px(context, 10));
			if (dynamicAdapter != null){
				dynamicAdapter.notifyDataSetChanged();
				// This return also skips the final scrollTo, so only empty binds and the bind that
				// creates the adapter scroll.
				return;
			}
			dynamicAdapter = new DynamicListAdapter(context, dynamicList);
			mDynamicListView.setAdapter(dynamicAdapter);
		} else {
			if (dynamicAdapter != null) {
				dynamicAdapter.notifyDataSetChanged();
			}
			mNoData.setVisibility(View.VISIBLE);
			mNoData.setPadding(0, ScreenUtils.dp2px(context, 20), 0, 0);
			mNoData.setText(getString(R.string.real_estate_dynamic_null));
		}
		mScrollView.scrollTo(0, 20);
	}

	/**
	 * progress -1 shows the progress_null text unclickable. 0 shows progress_data_null and makes
	 * it clickable, which leads onClick to showApplyProgress. Any other value shows both seek bars
	 * and makes the grow column clickable.
	 */
	public void updateProgress(int progress){
		if (progress == -1){
			mTriangle.setVisibility(View.INVISIBLE);
			mCircular.setVisibility(View.INVISIBLE);
			mProgressFrameLayout.setClickable(false);
			mProgressFrameLayout.setVisibility(View.VISIBLE);
			mProgressFrameLayout.setText(getString(R.string.real_estate_progress_null));
			mGrowColumn.setClickable(false);
		} else if (progress == 0){
			mTriangle.setVisibility(View.INVISIBLE);
			mCircular.setVisibility(View.INVISIBLE);
			mProgressFrameLayout.setClickable(true);
			mProgressFrameLayout.setVisibility(View.VISIBLE);
			mProgressFrameLayout.setText(getString(R.string.real_estate_progress_data_null));
			mGrowColumn.setClickable(false);
		} else {
			mTriangle.setVisibility(View.VISIBLE);
			mCircular.setVisibility(View.VISIBLE);
			mProgressFrameLayout.setVisibility(View.GONE);
			mGrowColumn.setClickable(true);
		}
		// With 10 dp = 30 px and stepWidth 90, step 1 gives 90, step 3 gives 60 + 5 * 90 = 510 and
		// step 5 gives 120 + 9 * 90 = 930, within the 1020 maximum. -1 and 0 give negative values,
		// which the bar clamps to 0.
		int progressIndex = ScreenUtils.dp2px(context, 10) * (progress - 1) + (progress * 2 - 1) * stepWidth;
		mTriangle.setProgress(progressIndex);
		mCircular.setProgress(progressIndex);
		RadioButton radioButton = null;
		// Only 1 to 5 pick a button; other values leave radioButton null and check nothing.
		switch (progress){
			case 1:
				radioButton = (RadioButton) rootView.findViewById(R.id.rb_one);
				break;
			case 2:
				radioButton = (RadioButton) rootView.findViewById(R.id.rb_twe);
				break;
			case 3:
				radioButton = (RadioButton) rootView.findViewById(R.id.rb_three);
				break;
			case 4:
				radioButton = (RadioButton) rootView.findViewById(R.id.rb_four);
				break;
			case 5:
				radioButton = (RadioButton) rootView.findViewById(R.id.rb_five);
				break;
		}
		if (radioButton != null) {
			radioButton.setChecked(true);
			// toString() drops earlier spans, so the checked button keeps only the 13 sp bold
			// style on its first 4 characters; its text needs at least 4 characters.
			SpannableString radioSpan = new SpannableString(radioButton.getText().toString());
			radioSpan.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			radioSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			radioButton.setText(radioSpan);
		}
	}


	/**
	 * Expects one list entry per even-indexed child of mGrow, used in order. With 9 children,
	 * entries 0 to 4 fill children 0, 2, 4, 6 and 8; a shorter list throws
	 * IndexOutOfBoundsException. Odd children are left untouched.
	 */
	public void updateGrowOptions(List<SellUserPropertyMain.DataEntity.Node3Entity.ListEntity> list){
		int childCount = mGrow.getChildCount();
		for (int i = 0, index = 0; i < childCount; i++){
			if (i % 2 == 0){
				SellUserPropertyMain.DataEntity.Node3Entity.ListEntity listEntity = list.get(index++);
				RadioButton childAt = (RadioButton) mGrow.getChildAt(i);
				childAt.setEnabled(false);
				childAt.setClickable(false);
				// The first 4 characters get 13 sp, bold and gray_black, so the name should be at
				// least 4 characters long.
				SpannableString radioSpan = new SpannableString(listEntity.getName() + "\n\n" + listEntity.getDescription());
				radioSpan.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				radioSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				radioSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_black)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				childAt.setText(radioSpan);
			}
		}
		mTriangle.setProgress(0);
		mCircular.setProgress(0);
		mGrow.clearCheck();
	}


	/**
	 * Needs the adapter, which bindData creates only for a non-empty list. A page of fewer than 20
	 * items shows the no_data text.
	 */
	public void appendDynamic(List<SellUserPropertyMain.DataEntity.Node5Entity> node5){
		if (node5.size() < 20){
			mNoData.setVisibility(View.VISIBLE);
			mNoData.setText(getString(R.string.real_estate_no_data));
		}
		dynamicList.addAll(node5);
		dynamicAdapter.notifyDataSetChanged();
	}

	/**
	 * Changes only the text; visibility and clickability stay as updateProgress left them.
	 */
	public void showProgressNull(){
		mProgressFrameLayout.setText(getString(R.string.real_estate_progress_null));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_modify:
				activity.showModifyMenu();
				break;
			case R.id.tv_earned:
				Intent intent = new Intent(context, MyConcernPageGroupActivity.class);
				intent.putExtra(MyConcernPageGroupActivity.EXTRA_TYPE, 2);
				// houseId stays null until bindData runs.
				intent.putExtra(MyConcernPageGroupActivity.EXTRA_ID, houseId);
				intent.putExtra(MyConcernPageGroupActivity.EXTRA_NAME, getString(R.string.input_price_title));
				intent.putExtra(MyConcernPageGroupActivity.EXTRA_PROPERTY_NAME, sourceName);
				intent.putExtra(MyConcernPageGroupActivity.EXTRA_PROPERTY_DONG, dongName);
				startActivity(intent);
				break;
			case R.id.rl_grow:
				// The title formats real_estate_progress_share_twe with the activity's title, and
				// the url is node6 from the last bindData.
				startActivity(new Intent(context, CommonWebActivity.class)
						.putExtra(CommonWebActivity.shareTitleKey, String.format(getResources().getString(R.string.real_estate_progress_share_twe), activity.getTitleText()))
						.putExtra(CommonWebActivity.shareContentKey, getString(R.string.real_estate_progress_share_one))
						.putExtra(CommonWebActivity.urlKey, shareLink));
				break;
			case R.id.fl_progress_null:
				activity.showApplyProgress();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the bitmap reference after recycling, and releases the adapter only if bindData
		// created it.
		if (bannerBitmap != null && !bannerBitmap.isRecycled()){
			bannerBitmap.recycle();
			bannerBitmap = null;
		}
		if (dynamicAdapter != null){
			 dynamicAdapter.release();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The position goes straight to the adapter, and the item's title, summary and link feed
		// CommonWebActivity.
		SellUserPropertyMain.DataEntity.Node5Entity node5s = dynamicAdapter.getItem(i);
		startActivity(new Intent(context, CommonWebActivity.class)
				.putExtra(CommonWebActivity.shareTitleKey, node5s.getTitle())
				.putExtra(CommonWebActivity.shareContentKey, node5s.getSummary())
				.putExtra(CommonWebActivity.urlKey, node5s.getLink()));
	}
}
