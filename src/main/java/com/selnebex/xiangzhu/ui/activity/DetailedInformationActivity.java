/*
 * Shows one of three detail pages, chosen by the launching intent, inside the root layout of a
 * shared screen. onCreate inflates the layout and reads the record id and page type from the
 * extras. It builds the matching page, swaps it into the root and binds it with further extras.
 * Only the field for the page that was built is set; the other two stay null. onResume and
 * onDestroy act only on the page that exists.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.detail.DetailsPageView;
import com.selnebex.xiangzhu.ui.page.detail.HouseDetailsPage;
import com.selnebex.xiangzhu.ui.page.detail.HouseDetailsView;
import com.selnebex.xiangzhu.ui.page.detail.SchoolDetailPage;
import com.selnebex.xiangzhu.ui.page.detail.SchoolDetailPageBuilder;
import com.selnebex.xiangzhu.ui.page.detail.UnitDetailPage;

public class DetailedInformationActivity extends BaseActivity {
    /**
     * Read from the "SearchId" extra and passed to whichever page is bound. Bundle.getLong gives 0
     * when the key is absent.
     */
    private long searchId;//楼盘或者学校楼盘id
	private RelativeLayout rootLayout;
	private UnitDetailPage projectView;
    private HouseDetailsView searchView;
    private SchoolDetailPage schoolView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        showInfoPage();
	}

	private void showInfoPage() {
		this.setContentView(R.layout.activity_information_page);
		// Callers must supply extras, because both the type id and the record id are read from
		// this bundle.
		Bundle intentExtras = getIntent().getExtras();
		searchId = intentExtras.getLong("SearchId");
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        // Each case clears the inflated children before adding its page. Any other type id leaves
        // the layout as inflated and all three page fields null, so the lifecycle callbacks below
        // do nothing page-specific. DiscountActivity launches this screen with 1110.
        switch (intentExtras.getInt("InfoTypeId")) {
			case 1120:
				projectView = DetailsPageView.build(this);
				rootLayout.removeAllViews();
				rootLayout.addView(this.projectView, layoutParams);
				Bundle extras = intentExtras;
				String name = extras.getString("projectName");
				// A missing "unitId" gives 0 here, while a missing "unitIdList" gives a null
				// array.
				Long currentUnitID = extras.getLong("unitId");
				long[] unitIdList = extras.getLongArray("unitIdList");
				projectView.bind(name, currentUnitID, unitIdList, searchId);
				break;

            case 1110:
                searchView = HouseDetailsPage.build(DetailedInformationActivity.this);
                rootLayout.removeAllViews();
                rootLayout.addView(searchView, layoutParams);
                searchView.bind(searchId, getIntent().getExtras().getInt("entranceType"), DetailedInformationActivity.this);
                break;

            case 1130:
                schoolView = SchoolDetailPageBuilder.create(DetailedInformationActivity.this);
                rootLayout.removeAllViews();
                rootLayout.addView(schoolView, layoutParams);
                schoolView.bind(searchId,//楼盘Id
                        getIntent().getExtras().getBoolean("SchoolType") );
                break;
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        // Only the page built in onCreate is non-null, so at most one of these branches runs.
        if (searchView != null) {
            searchView.refreshContrast();
        }
		if(schoolView != null){
			schoolView.resumeTitle();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // 图片资源释放
        if (projectView != null) {
            projectView.releaseBitmaps();
        }

        if(searchView != null){
            searchView.refreshChildViews();
        }
		if(schoolView !=null){
			  schoolView.pauseTitle();
		}
		rootLayout.removeAllViews();
	}


}
