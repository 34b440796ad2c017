/*
 * Drives the followed-properties screen. When the presenter returns the user's properties, it
 * builds one tab per property in mPageList, picks the default tab and asks for that tab's main
 * detail. The detail comes back through showMainDetail, is cached per property id and is rendered
 * by showDongInfo into the picker and MyRealEstateFragment. Both menus move by translation
 * animators that initAnimations builds from sizes set in initViews, so initViews must run first
 * and initAnimations must run before any toggle. currentId/currentPropertyId name the property
 * being requested, while previousId/previousPropertyId name the one last rendered, which confirm,
 * apply and the error screens send.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Fragment.Concern.MyConcernFragment;
import com.selnebex.xiangzhu.View.Fragment.Concern.MyRealEstateFragment;
import com.selnebex.xiangzhu.View.IView.MyConcernView;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellPropertyDong;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserProperty;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPropertyMain;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserRealApply;
import com.selnebex.xiangzhu.presenter.MyConcernPresenter;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.selnebex.xiangzhu.widget.pickerView.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for the user's followed properties: a top menu slides down over a list of property tabs,
 * and a bottom modify menu holds a picker. Presenter results arrive through the MyConcernView
 * callbacks.
 */
public class MyConcernActivity extends BaseActivity implements View.OnClickListener, MyConcernView
{
	boolean				deleteMode;									//删除模式
	private boolean		menuExpanded;								//顶部菜单是否打开
	/**
	 * Set when an application is submitted and cleared by showDongDetail or showDongError, so
	 * submitApply sends at most one request at a time.
	 */
	private boolean		requestInFlight;
	/**
	 * Read by selectProperty: when true while the top menu is open, the switch waits until the
	 * menu has collapsed.
	 */
	boolean				pendingExpand;

	/**
	 * Index into properties of the tab shown first; showProperties sets it to the last entry
	 * flagged default, otherwise it keeps its earlier value (0 from initData).
	 */
	private int			defaultIndex;

	/**
	 * Distance the top menu slides down; set in initViews and fixed into the animators by
	 * initAnimations.
	 */
	private int			topMenuOffset;
	private int			modifyMenuHeight;
	private double		arrowHeightRatio		= 0.575;		//顶部菜单高度的屏幕比例
	private double		modifyHeightRatio		= 0.75;		//修改菜单高度的屏幕比例

	private RotateAnimation	arrowRotateForward;
	private RotateAnimation	arrowRotateBack;
	private ObjectAnimator	topMenuSlideOut;						//向下滑动顶部菜单
	private ObjectAnimator	topMenuSlideIn;						//向上滑动顶部菜单
	private ObjectAnimator	modifySlideOut;						//修改菜单向上滑出
	private ObjectAnimator	modifySlideIn;							//修改菜单向下滑入

	/**
	 * Ids of the property last rendered by showDongInfo; confirm, apply and the error screens use
	 * these rather than currentId, which may point to a request still pending.
	 */
	private String		previousId;
	private String		previousPropertyId;
	/**
	 * Ids of the property most recently requested; showMainDetail renders a response only when its
	 * id matches currentPropertyId.
	 */
	String				currentId;
	String				currentPropertyId;

	private List<SellUserProperty.DataEntity>			properties			= new ArrayList<>();
	/**
	 * Together with pageItemView, must hold the tab being removed before onPropertyRemoved runs.
	 */
	SellUserProperty.DataEntity							selectedEntity;

	/**
	 * Responses keyed by property id, filled by showMainDetail and read by selectProperty so a
	 * revisited tab is drawn without a new request.
	 */
	HashMap<String, SellUserPropertyMain>	mainCache	= new HashMap<>();
	HashMap<String, SellPropertyDong>		dongCache	= new HashMap<>();
	private Fragment									currentFragment;
	/**
	 * Opened in initData and committed in showConcernProperties, so both fragments are added in
	 * one commit.
	 */
	private FragmentTransaction							fragmentTransaction;
	MyConcernPresenter									presenter;
	/**
	 * Entries behind the picker; the confirm click indexes into it with the picker position, so
	 * showDongInfo must have set it first.
	 */
	private List<SellPropertyDong.DataEntity>			dongList;


	@BindView(R.id.tv_title)
	TextView			mTitleName;
	@BindView(R.id.rl_root)
	LinearLayout	mTopMenuPag;
	@BindView(R.id.fl_translucent)
	FrameLayout		mTranslucentOne;
	@BindView(R.id.rl_modify)
	LinearLayout	mModifyPage;
	@BindView(R.id.rl_arrow)
	RelativeLayout	mArrowGroup;
	@BindView(R.id.tv_delete)
	TextView			mDeleteButton;
	@BindView(R.id.bt_add)
	ImageView		mAddButton;
	@BindView(R.id.pv_list)
	PickerView		mPhotoView;
	@BindView(R.id.tv_confirm)
	TextView			mConfirm;
	@BindView(R.id.iv_arrow)
	ImageView		mArrow;
	@BindView(R.id.ib_go_back)
	ImageView		mGoBack;
	@BindView(R.id.ling_twe)
	View				mLingTwe;
	@BindView(R.id.ling_one)
	View				mLingOne;
	@BindView(R.id.fl_translucent_twe)
	FrameLayout		mTranslucentTwe;
	@BindView(R.id.ll_page)
	LinearLayout	mPageList;
	@BindView(R.id.iv_delete)
	ImageView		mImageDelete;

	View								pageItemView;

	/**
	 * Set in initViews and cleared in onDestroy, giving other classes a handle on the live screen.
	 */
	public static	MyConcernActivity	instance;

	@Override protected int getLayoutId()
	{
		return R.layout.activity_my_concern;
	}

	/**
	 * Sizes both menus from the screen width and parks them off screen. At 1080 px wide and
	 * density 3, titleHeight = 621, topMenuOffset = 621 − 72 = 549 and the top margin = −(549 −
	 * 150) = −399, so 222 px (74 dp) show; sliding down 549 puts the menu's top 50 dp below the
	 * parent. That 74 dp strip does not depend on width. The modify menu gets height 810 and
	 * bottom margin −810, so it starts fully below the bottom edge.
	 */
	@Override protected void initViews()
	{
		showLoading();
		instance = this;
		mPhotoView.setCyclic(false);//不循环滚动
		int titleHeight = (int)(ScreenUtils.getScreenWidth(context)* arrowHeightRatio);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,titleHeight);
		topMenuOffset = titleHeight-ScreenUtils.dpToPx(context,24);
		params.setMargins(0,-(topMenuOffset-ScreenUtils.dpToPx(context,50)),0,0);
		mTopMenuPag.setLayoutParams(params);
		modifyMenuHeight = (int) (ScreenUtils.getScreenWidth(context)* modifyHeightRatio);
		RelativeLayout.LayoutParams modify = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,modifyMenuHeight);
		modify.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		modify.setMargins(0,0,0,-modifyMenuHeight );
		mModifyPage.setLayoutParams(modify);

	}

	@Override protected void initData()
	{
		defaultIndex = 0;
		// The transaction stays open until the first property list arrives.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		presenter = new MyConcernPresenter(app, this);
		presenter.attachView(this);

	}

	@Override protected void onViewsReady()
	{
		mArrowGroup.setOnClickListener(this);
		mTranslucentOne.setOnClickListener(this);
		mTranslucentTwe.setOnClickListener(this);
		mDeleteButton.setOnClickListener(this);
		mAddButton.setOnClickListener(this);
		mModifyPage.setOnClickListener(this);
		mTopMenuPag.setOnClickListener(this);
		mImageDelete.setOnClickListener(this);
		mConfirm.setOnClickListener(this);
		mGoBack.setOnClickListener(this);
		findViewById(R.id.tv_time_error).setOnClickListener(this);
		findViewById(R.id.tv_lack).setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mainCache.clear();
		dongCache.clear();
		instance = null;
	}

	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ib_go_back: finish(); break;
			// Clearing pendingExpand before the toggle means a tab picked while the menu is open
			// switches straight away instead of waiting for a collapse.
			case R.id.fl_translucent: pendingExpand = false; toggleTopMenu(); break;
			case R.id.rl_arrow: pendingExpand = false; toggleTopMenu(); break;
			case R.id.tv_delete: toggleDeleteMode(); break;
			case R.id.iv_delete: toggleDeleteMode(); break;
			// Passes type 0 and the add-concern title to the page-group screen.
			case R.id.bt_add: startActivity(new Intent(context, MyConcernPageGroupActivity.class).putExtra(MyConcernPageGroupActivity.EXTRA_TYPE,0).putExtra(MyConcernPageGroupActivity.EXTRA_NAME,getString(R.string.add_concern_title))); break;
			case R.id.fl_translucent_twe: hideModifyMenu(); break;
			case R.id.tv_confirm:
				// Maps the picker position back to dongList and saves that entry's string for the
				// rendered property (previousId).
				int cur = mPhotoView.getCurrentItem();
				presenter.saveSelection(this,previousId,dongList.get(cur).getString());
				break;
			// Type 0 opens the time-error form and type 1 the incomplete-info form for the
			// rendered property; popshow_anim pairs with the pophidden_anim used when that screen
			// closes.
			case R.id.tv_time_error: startActivity(new Intent(context, MyConcernErrorActivity.class).putExtra(MyConcernErrorActivity.TYPE_EXTRA,0).putExtra(MyConcernErrorActivity.ID_EXTRA,previousPropertyId).putExtra(MyConcernErrorActivity.NAME_EXTRA,getString(R.string.time_error_title))); overridePendingTransition(R.anim.popshow_anim,0); break;
			case R.id.tv_lack: startActivity(new Intent(context, MyConcernErrorActivity.class).putExtra(MyConcernErrorActivity.TYPE_EXTRA,1).putExtra(MyConcernErrorActivity.ID_EXTRA,previousPropertyId).putExtra(MyConcernErrorActivity.NAME_EXTRA,getString(R.string.correct_incomplete_title))); overridePendingTransition(R.anim.popshow_anim,0); break;
		}
	}

	public void requestProperty(String propertyId){
		presenter.loadProperty(this,propertyId);
	}

	/**
	 * Rebuilds the tab strip: one inflated item per property, measured for its natural text width,
	 * then equalized by adjustItemWidths. The tab at defaultIndex becomes current, its name goes
	 * to the title and its main detail is requested. An empty list leaves the tabs and title as
	 * they were.
	 */
	public void showProperties(List<SellUserProperty.DataEntity> newProperties){
		properties.clear();
		properties = newProperties;
		if(properties.size()>0){
			ArrayList<Integer> itemWidthList = new ArrayList<>();
			LayoutInflater inflater = LayoutInflater.from(context);
			mPageList.removeAllViews();
			for (int i=0;i<properties.size();i++){
				SellUserProperty.DataEntity property = properties.get(i);
				// A later entry flagged "1" overrides an earlier one; flags "0", "1", "1" give
				// defaultIndex 2.
				if(property.getDefaultDisplay().equals("1")){
					defaultIndex = i;
				}
				View inflate = inflater.inflate(R.layout.item_my_concern, mPageList, false);
				TextView name = (TextView) inflate.findViewById(R.id.tv_name);
				name.setText(property.getPropertyName());
				// UNSPECIFIED specs with size 0 let the text report its natural width before any
				// layout pass.
				int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				name.measure(width,height);
				itemWidthList.add(name.getMeasuredWidth());
				inflate.setOnClickListener(new PageClickListener(this,property));
				mPageList.addView(inflate);
			}
			adjustItemWidths(itemWidthList);

			currentId = newProperties.get(defaultIndex).getId();
			currentPropertyId = newProperties.get(defaultIndex).getPropertyId();
			mTitleName.setText(newProperties.get(defaultIndex).getPropertyName());
			presenter.loadMainDetail(this,currentId,currentPropertyId);
		}
	}

	/**
	 * Gives every tab the widest measured name width so the tabs line up; widths 80, 120, 200 make
	 * all three 200 px. Sorting reorders the caller's list in place, and a single tab keeps its
	 * own width.
	 */
	public void adjustItemWidths(ArrayList<Integer> itemWidthList){
		if(itemWidthList.size()>1){
			Collections.sort(itemWidthList);
			Integer maxValue = itemWidthList.get(itemWidthList.size() - 1);
			int childCount = mPageList.getChildCount();
			for (int i=0;i<childCount;i++){
				View childAt = mPageList.getChildAt(i);
				TextView name = (TextView) childAt.findViewById(R.id.tv_name);
				name.setLayoutParams(new LinearLayout.LayoutParams(maxValue,LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * Switches the shown property. If the menu is open and a deferred switch was asked for, it
	 * collapses the menu and hands the ids to a listener on the slide-in animator. Otherwise it
	 * records the ids as current and renders from the cache when present, or asks the presenter,
	 * whose reply is shown only if these ids are still current.
	 */
	public void selectProperty(String id,String propertyId){
		if (menuExpanded && pendingExpand) {
			//菜单收起后再切换
			toggleTopMenu();
			topMenuSlideIn.addListener(new PendingSelectListener(this, id, propertyId));
		}else{
			currentId = id;
			currentPropertyId = propertyId;
			SellUserPropertyMain main = mainCache.get(propertyId);
			if(main!=null){
				// showMainDetail stores the dong entry together with main, so a cache hit has
				// both.
				SellPropertyDong dong = dongCache.get(propertyId);
				showDongInfo(propertyId,main,dong);
			}else{
				presenter.loadMainDetail(this,id,propertyId);
			}
		}
	}

	/**
	 * Renders a property: records it as previous, recolours the tabs, fills the picker, hands the
	 * detail to MyRealEstateFragment and then asks the presenter for the dong list. Tabs are
	 * matched to properties by index, so mPageList children must stay in the same order as
	 * properties.
	 */
	public void showDongInfo(String propertyId, SellUserPropertyMain main, SellPropertyDong dong){
		previousId = currentId;
		previousPropertyId = currentPropertyId;

		int childCount = mPageList.getChildCount();
		for (int i=0;i<childCount;i++){

			LinearLayout itemView = (LinearLayout) mPageList.getChildAt(i);
			// Child 1 of each tab item is taken as its name text.
			TextView name = (TextView) itemView.getChildAt(1);
			name.setTextColor(getResources().getColor(R.color.selector_text_black_to_gray));
			if(properties.get(i).getPropertyId().equals(propertyId)){
				name.setTextColor(getResources().getColor(R.color.selector_text_orange_to_gray));
			}
		}

		dongList = dong.getData();
		ArrayList<String> datas = new ArrayList<>();
		// The picker starts on the last entry whose string equals node1's dong value, or 0 when
		// none match; with entries A, B, C and node1 B it starts at 1.
		int positon = 0;
		String string = main.getData().getNode1().getDong();
		for (int i=0;i<dongList.size();i++){
			SellPropertyDong.DataEntity entity = dongList.get(i);
			datas.add(entity.getString()+getString(R.string.activity_concern_dong)+entity.getDate()+getString(R.string.activity_concern_others));
			if(entity.getString().equals(string)){
				positon = i;
			}
		}
		mPhotoView.setAdapter(new DongAdapter(this,datas));
		mPhotoView.setCurrentItem(positon);
		((MyRealEstateFragment)currentFragment).bindData(main,previousId,mTitleName.getText().toString(),previousPropertyId);
		presenter.loadDongs(this,previousPropertyId);
	}

	/**
	 * Builds the slide animators from topMenuOffset and modifyMenuHeight, so it must run after
	 * initViews. The arrow turns 0→180 on open and 180→360 on close, with fillAfter keeping the
	 * final angle.
	 */
	public void initAnimations(){
		topMenuSlideOut = ObjectAnimator.ofFloat(mTopMenuPag,"translationY",0,topMenuOffset);
		topMenuSlideOut.setDuration(200);
		arrowRotateForward = new RotateAnimation(0,180,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
		arrowRotateForward.setDuration(400);
		arrowRotateForward.setFillAfter(true);
		topMenuSlideIn = ObjectAnimator.ofFloat(mTopMenuPag,"translationY",topMenuOffset,0);
		topMenuSlideIn.setDuration(200);
		arrowRotateBack = new RotateAnimation(180,360,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
		arrowRotateBack.setDuration(400);
		arrowRotateBack.setFillAfter(true);
		modifySlideOut = ObjectAnimator.ofFloat(mModifyPage,"translationY",0,-modifyMenuHeight);
		modifySlideOut.setDuration(200);
		modifySlideIn = ObjectAnimator.ofFloat(mModifyPage,"translationY",-modifyMenuHeight,0);
		modifySlideIn.setDuration(200);
	}

	/**
	 * Flips the top menu. Closing slides it up, hides the backdrop and the add and delete
	 * controls, leaves delete mode so the tab delete icons are hidden, and restores the back
	 * button. Opening slides it down, shows the backdrop and the delete icon, and hides the back
	 * button. menuExpanded flips last, so callers reading it afterwards see the new state.
	 */
	public void toggleTopMenu(){
		if (menuExpanded) {
			mArrow.startAnimation(arrowRotateBack);
			topMenuSlideIn.start();
			mTranslucentOne.setVisibility(View.GONE);
			mAddButton.setVisibility(View.GONE);
			mDeleteButton.setVisibility(View.GONE);
			mLingTwe.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
			mLingOne.setLayoutParams(params);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			if(deleteMode){
				toggleDeleteMode();
			}
			mImageDelete.setVisibility(View.GONE);
			mDeleteButton.setVisibility(View.GONE);
			mGoBack.setVisibility(View.VISIBLE);
		} else {
			mArrow.startAnimation(arrowRotateForward);
			topMenuSlideOut.start();
			mTranslucentOne.setVisibility(View.VISIBLE);
			// The add button appears only while fewer than 3 properties are followed.
			mAddButton.setVisibility(properties.size()<3?View.VISIBLE:View.GONE);

			mDeleteButton.setVisibility(View.VISIBLE);
			mLingTwe.setVisibility(View.INVISIBLE);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
			params.setMargins(ScreenUtils.dpToPx(context,10),0,ScreenUtils.dpToPx(context,10),0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mLingOne.setLayoutParams(params);

			mDeleteButton.setVisibility(View.GONE);
			mImageDelete.setVisibility(View.VISIBLE);
			mGoBack.setVisibility(View.INVISIBLE);
		}
		menuExpanded = !menuExpanded;
	}

	/**
	 * Slides the modify menu up by its full height and shows the second backdrop, whose click
	 * calls hideModifyMenu.
	 */
	public void showModifyMenu(){
		modifySlideOut.start();
		mTranslucentTwe.setVisibility(View.VISIBLE);
	}

	public void hideModifyMenu(){
		modifySlideIn.start();
		mTranslucentTwe.setVisibility(View.GONE);
	}

	/**
	 * Shows or hides the delete icon on every tab, swaps the header between the delete text and
	 * the delete icon, then flips deleteMode.
	 */
	public void toggleDeleteMode(){
		if(deleteMode){
			int childCount = mPageList.getChildCount();
			for (int i=0;i<childCount;i++){
				View childAt = mPageList.getChildAt(i);
				childAt.findViewById(R.id.iv_delete).setVisibility(View.GONE);
			}
			mDeleteButton.setVisibility(View.GONE);
			mImageDelete.setVisibility(View.VISIBLE);
		}else{
			int childCount = mPageList.getChildCount();
			for (int i=0;i<childCount;i++){
				View childAt = mPageList.getChildAt(i);
				childAt.findViewById(R.id.iv_delete).setVisibility(View.VISIBLE);
			}
			mDeleteButton.setVisibility(View.VISIBLE);
			mImageDelete.setVisibility(View.GONE);
		}
		deleteMode = !deleteMode;
	}

	public void submitApply(String type){
		//防止重复提交
		if (!requestInFlight) {
			requestInFlight = true;
			presenter.submitApplication(this, previousId, type);
		}
	}

	public void showApplyProgress(){
		// Requests apply progress for the rendered property, labelled with the current title.
		presenter.loadApplyProgress(this, previousPropertyId, mTitleName.getText().toString() + getString(R.string.activity_concern_apply_progress));
	}

	public String getTitleText(){
		return mTitleName.getText().toString();
	}

	/**
	 * Hides loading and shows the network error layout, with retry handled by ConcernRetryCallback.
	 */
	@Override public void showConcernLoading()
	{
		hideLoading();
		setNetworkLayoutVisible(true);
		showNetworkError(new ConcernRetryCallback(this),getString(R.string.activity_concern_title));
	}

	@Override public void showConcernProperties(SellUserProperty property)
	{
		setNetworkLayoutVisible(false);
		List<SellUserProperty.DataEntity> data = property.getData();
		// With properties, fl_content_one gets MyConcernFragment and fl_content_twe gets
		// MyRealEstateFragment, and the animators are built before showProperties can lead to a
		// toggle. With none, fl_content_twe gets MyConcernFragment and loading is hidden here
		// because no detail request follows.
		if(data.size()>0){
			mArrowGroup.setVisibility(View.VISIBLE);
			currentFragment = new MyRealEstateFragment();
			fragmentTransaction.add(R.id.fl_content_one,new MyConcernFragment());
			initAnimations();
			showProperties(data);
		}else{
			currentFragment = new MyConcernFragment();
			hideLoading();
		}
		fragmentTransaction.add(R.id.fl_content_twe,currentFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onRetryProperties()
	{
		// A retry first closes the modify menu, then reloads the current property's detail.
		hideModifyMenu();
		presenter.loadMainDetail(this,currentId,currentPropertyId);
	}

	@Override
	public void showConcernMessage(String msg)
	{
		showToast(msg);
	}

	@Override
	public void showLoadingView()
	{
		showLoading();
	}

	@Override
	public void hideLoadingView()
	{
		hideLoading();
	}

	@Override
	public void onPropertyRemoved()
	{
		// Removes the tab and its entity recorded beforehand.
		mPageList.removeView(pageItemView);
		properties.remove(selectedEntity);
		mAddButton.setVisibility(View.VISIBLE);
		// If the removed property was the one in the title, the first remaining one becomes
		// current; pendingExpand is cleared so selectProperty switches at once while the menu
		// stays open.
		if(mPageList.getChildCount()>0&&selectedEntity.getPropertyName().equals(mTitleName.getText().toString())){
			pendingExpand = false;
			SellUserProperty.DataEntity dataEntity = properties.get(0);
			mTitleName.setText(dataEntity.getPropertyName());
			selectProperty(dataEntity.getId(),dataEntity.getPropertyId());
		}else if(mPageList.getChildCount()==0){
			toggleTopMenu();
			findViewById(R.id.fl_content_one).setVisibility(View.VISIBLE);
			findViewById(R.id.fl_content_twe).setVisibility(View.INVISIBLE);
			mArrowGroup.setVisibility(View.INVISIBLE);
			properties.clear();
			mTitleName.setText(getString(R.string.activity_concern_title));
		}
	}

	@Override
	public void showErrorMessage(String errorMessage)
	{
		showToast(errorMessage);
	}

	@Override
	public void showMainDetail(String propertyId, SellUserPropertyMain main, SellPropertyDong dong)
	{
		setNetworkLayoutVisible(false);
		// Cached under the property asked for, and shown only while it is still the one requested.
		mainCache.put(propertyId,main);
		dongCache.put(propertyId,dong);
		if(propertyId.equals(currentPropertyId))
			showDongInfo(propertyId,main,dong);
	}

	@Override
	public void showMainLoading()
	{
		// Same error layout as showConcernLoading, but its retry goes to ReloadCallback.
		hideLoading();
		setNetworkLayoutVisible(true);
		showNetworkError(new ReloadCallback(this),getString(R.string.activity_concern_title));
	}

	@Override
	public void showDongDetail(SellUserPropertyMain main)
	{
		// node5 entries are appended to the fragment, and the in-flight flag is released so
		// submitApply can send again.
		List<SellUserPropertyMain.DataEntity.Node5Entity> node5 = main.getData().getNode5();
		((MyRealEstateFragment)currentFragment).appendDynamic(node5);
		requestInFlight = false;
	}

	@Override
	public void showDongError(String msg)
	{
		showToast(msg);
		// Releasing the flag on error as well means a failed request does not block later
		// submissions.
		requestInFlight = false;
	}

	@Override
	public void showApplySuccess(SellUserRealApply data)
	{
		showToast(getString(R.string.activity_concern_apply_success));
		((MyRealEstateFragment)currentFragment).showProgressNull();
	}

	@Override
	public void showApplyFailure()
	{
		showToast(getString(R.string.activity_concern_apply_failure));
	}
}
