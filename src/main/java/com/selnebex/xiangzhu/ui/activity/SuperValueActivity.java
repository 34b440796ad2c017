/*
 * Shows a list of value project cards that are loaded off the main thread, with a banner image and
 * a radio-group layout added as list headers. onCreate looks up the views, starts ProjectLoadTask
 * and then binds the listeners. The task fills the projects field in the background. Back on the
 * main thread it adds both headers, builds the card adapter and may show a tip overlay. Because
 * the two headers take list positions 0 and 1, a click at a position opens the detail screen for
 * the project two places earlier in projects. Checks in the top radio group are copied onto the
 * group inside the second header.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ValueProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.ValueProjectReader;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.adapter.SuperValueCardAdapter;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.DensityUtil;

import java.util.ArrayList;

public class SuperValueActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	SuperValueCardAdapter adapter;
	ListView listView;
	private BaseTitlePage titleBar;
    private ProgressBar progressBar;
    FrameLayout selectLayout;
    private RadioGroup radioGroup;
    private RadioGroup footerRadioGroup;
    RadioButton radioOne;
    RadioButton radioTwo;
    RadioButton radioThree;
    RadioButton radioFour;
    RadioButton radioFive;
    private View footerView;

    /**
     * Stays null until ProjectLoadTask.doInBackground assigns it. Click positions index into it
     * with an offset of two for the headers.
     */
    ArrayList<ValueProjectBrief> projects;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		loadData();
        bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleBar.refreshMessageIcon();
	}

	// 当Activity被销毁时销毁建筑卡片中的图片
	@Override
	protected void onDestroy() {
		super.onDestroy();
        titleBar.unregisterNewsReceiver();
		// The adapter is only created in onPostExecute, so it is still null if the activity is
		// destroyed before loading finishes.
		if (adapter != null) {
			adapter.recycleBitmaps();
            adapter = null;
		}
	}

	public void initViews() {
		setContentView(R.layout.activity_special);
        titleBar = (BaseTitlePage) findViewById(R.id.title);
        selectLayout = (FrameLayout) findViewById(R.id.fl_select);
        titleBar
        .setup(this, getString(R.string.home_discount));
        progressBar= (ProgressBar) findViewById(R.id.pb_load);
        listView = (ListView) findViewById(R.id.lv_building_card_list);
        radioGroup = (RadioGroup) findViewById(R.id.rg_super_value);
        radioOne = (RadioButton) findViewById(R.id.super_value_radio_one);
        radioTwo = (RadioButton) findViewById(R.id.super_value_radio_two);
        radioThree = (RadioButton) findViewById(R.id.super_value_radio_three);
        radioFour = (RadioButton) findViewById(R.id.super_value_radio_four);
        radioFive = (RadioButton) findViewById(R.id.super_value_radio_five);
	}

	public void loadData() {
        ProjectLoadTask task = new ProjectLoadTask();
		// AsyncTask runs doInBackground on a worker thread and then onPostExecute on the main
		// thread, where the headers and adapter are attached.
		task.execute();
	}

	private void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ListScrollListener(this));
		radioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Looks up the checked id inside footerView, so footerView must already be inflated by
	 * ProjectLoadTask and must hold a RadioButton with that same id.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		((RadioButton) footerView.findViewById(checkedId)).setChecked(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position > 1) {// the first two items are headers
            // Position 2 is the first card and maps to projects.get(0); position 5 maps to
            // projects.get(3).
            ValueProjectBrief project = projects.get(position - 2);
            UserActionRecorder.INSTANCE.recordProperty(project.Name);

            Bundle extras = new Bundle();
            extras.putInt("InfoTypeId", 1110);
            extras.putInt("entranceType", 1);
            // The detail screen gets the chosen project's id as SearchId, together with two fixed
            // type values.
            extras.putLong("SearchId", project.ProjectId);

            Intent intent = new Intent(this, DetailedInformationActivity.class);
            intent.putExtras(extras);
            startActivity(intent);
        }

	}
/**
 * 加载数据
 */
	public class ProjectLoadTask extends AsyncTask<Void, Void, Void> {
		final SuperValueActivity activity = SuperValueActivity.this;


		@Override
		protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The result is written to the activity field rather than returned; onPostExecute
			// reads it after this method completes.
			projects = ValueProjectReader.GetInstance().GetValueProjectList(ValueProjectReader.POSITION_ALL);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            //add the header
            ImageView header = new ImageView(SuperValueActivity.this);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            double ratio = 0.45;
            // The banner height is 0.45 of the screen width: on a 1080px-wide display that is
            // (int) 486.0 = 486px. The tip padding below reuses this value.
            int height = (int) (dm.widthPixels * ratio);
            params.height = height;
            header.setLayoutParams(params);
            header.setScaleType(ImageView.ScaleType.CENTER_CROP);
            header.setImageResource(R.drawable.banner);
			// The banner becomes list position 0. It is added before setAdapter, which older
			// platform versions require for header views.
			SuperValueActivity.this.listView.addHeaderView(header);

            // add the footer layout as the second list header
            footerView = View.inflate(SuperValueActivity.this, R.layout.super_value_footer, null);
            footerRadioGroup = (RadioGroup) footerView.findViewById(R.id.rg_super_value);
            footerRadioGroup.setOnCheckedChangeListener(new SuperValueRadioListener(this));
            SuperValueActivity.this.listView.addHeaderView(footerView);

            adapter = new SuperValueCardAdapter(SuperValueActivity.this, projects);
			adapter.enableDescription();
			// The "Height" intent extra, defaulting to 0, is passed on as the adapter's selected
			// index.
			adapter.setSelectedIndex(getIntent().getIntExtra("Height", 0));
			SuperValueActivity.this.listView.setAdapter(adapter);
            // The tip appears while the "novice_measured_report" preference is true; it defaults
            // to true, so it shows when the preference has never been written.
            if(PreferenceUtils.getBoolean(SuperValueActivity.this, "novice_measured_report", true)) {
                RelativeLayout noviceLay = (RelativeLayout) findViewById(R.id.rl_novice);
                noviceLay.setVisibility(View.VISIBLE);
                //adjust the position of the tips layout according to the listview header's height
                noviceLay.setPadding(0, DensityUtil.dp2px(SuperValueActivity.this, 104) + height, 0, 0);
                noviceLay.setOnClickListener(new SuperValueNoviceTipListener(this, noviceLay));
            }
		}
	}//class ProjectLoadTask
}
