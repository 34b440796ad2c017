/*
 * Shows the detail page for one value project, whose id comes from the "id" intent extra and whose
 * description is read synchronously in initViews. All visible content lives in three list header
 * views: an info page, a tab strip of indicator types, and the content view for one indicator.
 * PlaceholderAdapter adds a single empty row after them. A second tab strip in the activity layout
 * is hidden while the list's first row is visible and shown otherwise, and checks made in it are
 * forwarded to the header strip. The top image is loaded and can be turned into a mirrored bitmap
 * by buildMirrorImage, and the bitmaps held here are recycled in onDestroy.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.selnebex.xiangzhu.model.bean.ValueProjectDescription;
import com.selnebex.xiangzhu.model.bean.ValueProjectIndicator;
import com.selnebex.xiangzhu.model.db.beangenerator.ValueProjectReader;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.DensityUtil;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.widget.MonitorHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 超值楼盘详情页面
 */
public class SuperValueDetailsActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	private ImageView topImage;
	private MonitorHorizontalScrollView infoScroll;
	private MonitorHorizontalScrollView headerScroll;
	RadioGroup tabGroup;
	private RadioGroup headerTabGroup;
	private RelativeLayout headerSelectLayout;
	private RelativeLayout selectLayout;
	public PlaceholderAdapter adapter;
	ListView listView;
	View infoPage;
	/**
	 * Full display height in pixels. It sizes the top image, the info page and the minimum content
	 * height.
	 */
	int screenHeight;
	private ImageView suspensionView;
	/**
	 * Display width minus 20dp, used to derive the indicator icon height.
	 */
	int contentWidth;
	TextView descriptionView;
    /**
     * Keyed by resized image URL. showIndicator checks it before asking ImageLoader, and onDestroy
     * recycles and clears it.
     */
    HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	LinearLayout picContainer;
	LinearLayout contentLayout;
	ImageView iconView;
	LinearLayout.LayoutParams imageParams;
	Bitmap backgroundBitmap;
	/**
	 * Holds the source image with its mirror below it, so it is twice the source height. It is
	 * built by buildMirrorImage and recycled in onDestroy.
	 */
	public Bitmap reflectBitmap;
    private BaseTitlePage titleBar;
    ValueProjectDescription description;

    View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		bindListeners();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initViews() {
		setContentView(R.layout.activity_super_value_details);

		topImage = (ImageView) findViewById(R.id.iv_info_content);
		suspensionView = (ImageView) findViewById(R.id.iv_suspension);
		infoScroll = (MonitorHorizontalScrollView) findViewById(R.id.fl_select);
		selectLayout = (RelativeLayout) findViewById(R.id.rl_select);
		tabGroup = (RadioGroup) findViewById(R.id.rg_super_value);
		listView = (ListView) findViewById(R.id.lv_item);
        titleBar = (BaseTitlePage)findViewById(R.id.title);
        titleBar.setup(this, getString(R.string.property_info_measured_report));

        DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		contentWidth = dm.widthPixels - DensityUtil.dp2px(this, 20);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
		// The top image is a full screen tall and starts 50dp down from the top.
		params.setMargins(0, DensityUtil.dp2px(this, 50), 0, 0);
		topImage.setLayoutParams(params);

        //load the data
		description = ValueProjectReader.GetInstance()
				.GetValueProjectDescription(getIntent().getLongExtra("id", 0));
        String str = BitmapUtil.getResizedImageUrl(description.PicUrl, 2);
        Context context = getApplicationContext();
        ImageLoader.getInstance().displayImage(str, topImage, BitmapUtil.createDisplayOptions(), new SuperValueDetailsImageListener(this, context));

		final ArrayList<ValueProjectIndicator> list = description.Indicators;

		TextView textView = null;
		tabGroup.removeAllViews();
		// Each indicator gets one button whose id is its index, so a checked id is both the
		// indicator's list position and its child index in either strip.
		for (int i = 0; i < list.size(); i++) {
			RadioButton button = (RadioButton) View.inflate(this,
					R.layout.super_value_details_button, null);
			button.setText(list.get(i).Type);
			button.setId(i);
			tabGroup.addView(button);
		}
		// The first tab is checked before bindListeners attaches this activity as the listener, so
		// this initial check triggers no callback.
		if (tabGroup.getChildCount() > 0) {
			((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
		}

		//build the information page(the first header of the listview)
        infoPage = View.inflate(this, R.layout.super_value_info_page, null);
		// This decoded bitmap belongs to the activity and is recycled in onDestroy.
		backgroundBitmap = BitmapUtil.decodeRawBitmap(this, R.drawable.super_value_content_bg);
		LinearLayout background = (LinearLayout) infoPage
				.findViewById(R.id.ll_super_value_info);
		// setBackground needs API 16, which is why initViews carries the TargetApi annotation.
		background.setBackground(new BitmapDrawable(backgroundBitmap));
		View showListLayout = infoPage
				.findViewById(R.id.rl_show_list);
		showListLayout.setOnClickListener(new SuperValueDetailsTabClickListener(this));
        textView = (TextView) infoPage.findViewById(R.id.tv_super_value_name);
		textView.setText(description.Name);
        TextView addressView = (TextView) infoPage.findViewById(R.id.tv_super_value_address);
		addressView.setText(description.MainDesc);
		textView = (TextView) infoPage
				.findViewById(R.id.tv_super_value_content_one);
		textView.setText(description.PositionDesc);
		textView = (TextView) infoPage
				.findViewById(R.id.tv_super_value_content_twe);
		textView.setText(description.BrandDesc);
		textView = (TextView) infoPage
				.findViewById(R.id.tv_super_value_content_three);
		textView.setText(description.UnitDesc);
		// The info page becomes list position 0. onScroll tests for this position to toggle the
		// floating strip.
		listView.addHeaderView(infoPage);

        //build the header
        headerView = View.inflate(this, R.layout.super_value_details_header, null);
        headerScroll = (MonitorHorizontalScrollView) headerView.findViewById(R.id.fl_select);
        headerSelectLayout = (RelativeLayout) headerView.findViewById(R.id.rl_select);
        headerTabGroup = (RadioGroup) headerView.findViewById(R.id.rg_super_value);
        headerTabGroup.removeAllViews();
        // The buttons are built the same way as in tabGroup, so ids and order match across both
        // strips.
        for (int i = 0; i < list.size(); i++) {
            RadioButton button = (RadioButton) View.inflate(this,
                    R.layout.super_value_details_button, null);
            button.setText(list.get(i).Type);
            button.setId(i);
            headerTabGroup.addView(button);
        }
        if (headerTabGroup.getChildCount() > 0) {
            ((RadioButton) headerTabGroup.getChildAt(0)).setChecked(true);
        }
        // The listener is attached after the first button is checked, so the first indicator is
        // shown by the explicit showIndicator call further down instead.
        headerTabGroup.setOnCheckedChangeListener(new SuperValueDetailsRadioListener(this, list));
        listView.addHeaderView(headerView);

		//build the indicator content view (the third header of the listview)
		View view = View.inflate(this,
				R.layout.super_value_details_list_item, null);
		iconView = (ImageView) view.findViewById(R.id.iv_super_value_icon);
		// The icon height is 0.633 of contentWidth. On a 1080px screen at density 3, contentWidth
		// = 1080 - 60 = 1020 and the height is (int) 645.66 = 645px.
		int height = (int) (contentWidth * 0.633);
		imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				height);

		int margin = DensityUtil.dp2px(this, 10);
		imageParams.setMargins(margin, margin, margin, margin);
		iconView.setLayoutParams(imageParams);
		contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
		descriptionView = (TextView) view
				.findViewById(R.id.tv_super_value_content);
		picContainer = (LinearLayout) view.findViewById(R.id.ll_root);

        //show the first indicator
        if(list.size() > 0) {
            showIndicator(list.get(0), 0);
        }
		listView.addHeaderView(view);
        // After the three headers, the list holds just one empty row.
        adapter = new PlaceholderAdapter();// The adapter returns the placeholder which takes the place of the actual content
        listView.setAdapter(adapter);
        // Each horizontal scroller is given the other one, linking the strip in the layout with
        // the strip in the header.
        infoScroll.setScrollView(headerScroll);
        headerScroll.setScrollView(infoScroll);
	}

    /**
     * Shows the pictures and the description of the given indicator below the headers.
     */
    final void showIndicator(ValueProjectIndicator indicator, int position) {
        // The first URL fills iconView and the remaining URLs become extra images in picContainer.
        // An empty list or an empty first URL shows the load_failure image.
        ArrayList<String> urls = indicator.picUrls;
        if (urls.size() != 0 && !TextUtils.isEmpty(urls.get(0))) {
            String url = BitmapUtil.getResizedImageUrl(urls.get(0), 2);
            // A cached bitmap is set directly; otherwise ImageLoader loads the URL into the view
            // and IconLoadListener handles completion.
            Bitmap bitmap = bitmapCache.get(url);
            if (bitmap != null) {
                iconView.setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().displayImage(url, iconView, BitmapUtil.createDisplayOptions(), new IconLoadListener(this));
            }
        } else {
            iconView.setImageResource(R.drawable.load_failure);
        }

        if (FormatUtils.isEmpty((Object) indicator.Description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            // The description is converted to full-width characters and wrapped in the two symbol
            // strings.
            descriptionView.setText(getString(R.string.front_symbol)
                    + FormatUtils.toFullWidth(indicator.Description)
                    + getString(R.string.behind_symbol));
        }

        // Removes the previous indicator's extra images before adding this one's.
        picContainer.removeAllViews();
        // Starts at 1 because index 0 already went to iconView. Every extra image shares
        // imageParams, so it has the icon's size and margins.
        for (int i = 1; i < urls.size(); i++) {
            ImageView image = new ImageView(this);
            image.setLayoutParams(imageParams);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setBackgroundResource(R.color.tangerine);
            if(TextUtils.isEmpty(urls.get(i))) {
                image.setImageResource(R.drawable.load_failure);
            } else {
                String url = BitmapUtil.getResizedImageUrl(urls.get(i), 2);
                Bitmap bitmap = bitmapCache.get(url);
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                } else {
                    ImageLoader.getInstance().displayImage(url, image, BitmapUtil.createDisplayOptions(), new ItemImageLoadListener(this));
                }
            }
            picContainer.addView(image);
        }

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED in both directions gives the content's natural height,
        // unconstrained by the list.
        contentLayout.measure(w, h);
        int contentHeight = contentLayout.getMeasuredHeight();
        // heightView is the screen height minus 50dp minus the "Height" extra. With 1920px,
        // density 3 and no extra, it is 1920 - 150 = 1770. Content measuring 1200px is then set to
        // 1770 + 450 = 2220px tall; content of 1770px or more wraps instead.
        int heightView = screenHeight - DensityUtil.dp2px(this, 50)
                - getIntent().getIntExtra("Height", 0);
        if (heightView - contentHeight > 0) {
            contentLayout.setLayoutParams(new ListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, heightView
                    + DensityUtil.dp2px(this, 150)));
        } else {
            contentLayout.setLayoutParams(new ListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On every gain of focus, the info page height is reset to the screen height minus 45dp
		// minus the "Height" extra.
		if (hasFocus) {
			LinearLayout linearLayout = (LinearLayout) infoPage
					.findViewById(R.id.ll_super_value_info);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, screenHeight
							- DensityUtil.dp2px(this, 45)
							- getIntent().getIntExtra("Height", 0)));
		}
	}

	private void bindListeners() {
		// This is bound after initViews has checked the first button, so only user or later checks
		// reach onCheckedChanged.
		tabGroup.setOnCheckedChangeListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		suspensionView.setOnClickListener(this);
	}

    @Override
    protected void onResume() {
        super.onResume();
        titleBar.refreshMessageIcon();
    }

    /**
     * Skips bitmaps that are already recycled, then empties the map so no recycled bitmap stays
     * reachable through it.
     */
    private void recycleCache() {
        for(Bitmap b : bitmapCache.values()) {
            if(!b.isRecycled()) {
                b.recycle();
            }
        }
        bitmapCache.clear();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        titleBar.unregisterNewsReceiver();

		// Nulled after recycling so the field no longer points at a recycled bitmap.
		if (reflectBitmap != null) {
			reflectBitmap.recycle();
            reflectBitmap = null;
		}
        recycleCache();
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
		}
	}

    /**
     * Recycles the passed bitmap after drawing it, so the caller must not use it again. The result
     * is stored in reflectBitmap and shown in topImage.
     */
    final void buildMirrorImage(Bitmap bitmap) {
        //create the bitmap of a mirror image
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Bitmap mirrorBitmap = Bitmap.createBitmap(width, height,
                bitmap.getConfig());
        Canvas canvas = new Canvas(mirrorBitmap);
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        // Scaling by (1, -1) flips the image vertically above the origin, and translating by
        // height moves it back into the canvas. With height 400, source row y lands at 400 - y.
        matrix.postTranslate(0, height);
        canvas.drawBitmap(bitmap, matrix, paint);

        //draw the effect bitmap containing both the main image and the mirror image
        reflectBitmap = Bitmap.createBitmap(width, height * 2,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(reflectBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();

        canvas.drawBitmap(mirrorBitmap, 0, height, null);
        mirrorBitmap.recycle();

        topImage.setImageBitmap(reflectBitmap);

        // Hides the progress layout once the mirrored image is in place.
        findViewById(R.id.rl_progress).setVisibility(View.GONE);
    }

	/**
	 * Relies on button ids being indices, as set in initViews, so checkedId selects the header
	 * button at the same position.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		((RadioButton) headerTabGroup.getChildAt(checkedId)).setChecked(true);// can not use tabGroup
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A first visible item of 0 means the info page header is still on screen, so the floating
		// strip and suspension view are hidden.
		if (firstVisibleItem == 0) {
			selectLayout.setVisibility(View.INVISIBLE);
			suspensionView.setVisibility(View.INVISIBLE);
		} else {
			selectLayout.setVisibility(View.VISIBLE);
			suspensionView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
        // Only suspensionView is registered for clicks, in bindListeners. It opens the detail
        // screen for this project and records the project name.
        Bundle bundle = new Bundle();
        bundle.putInt("InfoTypeId", 1110);
        bundle.putInt("entranceType", 1);
        bundle.putLong("SearchId", description.ProjectId);
        Intent intent = new Intent(SuperValueDetailsActivity.this, DetailedInformationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        UserActionRecorder.INSTANCE.recordProperty(description.Name);
	}

	/**
	 * return a placeholder
	 *
	 */
	class PlaceholderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
            // Exactly one row, so the list always has an item beyond the three headers.
            return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            return new View(SuperValueDetailsActivity.this);
		}
	}
}
