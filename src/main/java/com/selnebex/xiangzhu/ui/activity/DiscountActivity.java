/*
 * Lists projects as cards, loads them off the main thread and opens the detail screen for a tapped
 * card. onCreate sets up the title bar and list, then starts ProjectLoadTask. Its background step
 * replaces the shared projects field with the search result. Its completion step runs on the UI
 * thread, hides the progress bar and hands that same list to a new BuildingCardAdapter. Click
 * positions are looked up in projects, so the field and the adapter must keep holding the same
 * list.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IPriceSearchImpl;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.adapter.BuildingCardAdapter;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.AppUtils;

import java.util.ArrayList;

public class DiscountActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Starts empty and is replaced, not filled, by the background search. onProjectsLoaded treats
     * a null result the same as an empty one.
     */
    private ArrayList<ProjectBrief> projects;
    private ListView listView;
    private BuildingCardAdapter adapter;
    private ProjectLoadTask loadTask;
    private ProgressBar progressBar;
    private BaseTitlePage titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadProjects();
        AppUtils.setup(this);
    }

    private void initViews() {
        this.setContentView(R.layout.activity_discount_page);
        setStatusBarColor(R.color.title_common_color, true, this.findViewById(R.id.rl_root));
        this.titleBar = (BaseTitlePage) this.findViewById(R.id.title);
        this.titleBar.setup(DiscountActivity.this, this.getString(R.string.home_discount));
        this.progressBar = (ProgressBar) this.findViewById(R.id.pb_load);
        this.listView = (ListView) this.findViewById(R.id.lv_building_card_list);
        projects = new ArrayList<>();
        this.listView.setFocusable(true);
        this.listView.requestFocus();
    }

    @SuppressWarnings("unchecked")
    private void loadProjects() {
        loadTask = new ProjectLoadTask();
        // Calling execute on the raw AsyncTask type is unchecked, which is what the suppression on
        // this method covers.
        loadTask.execute(new Void[0]);

        // The listener is set as soon as the task starts. Rows exist to click only after
        // onProjectsLoaded attaches the adapter.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectBrief brief = projects.get(position);
        //记录查看点击具体楼盘
        UserActionRecorder.INSTANCE.recordProperty(brief.Name);

        //跳转到详情页面
        Bundle bundle = new Bundle();
        // Type 1110 with entranceType 1 makes DetailedInformationActivity build a
        // HouseDetailsPage. That page is bound with this project's Id and the value 1.
        bundle.putInt("InfoTypeId", 1110);
        bundle.putInt("entranceType", 1);
        bundle.putLong("SearchId",  brief.Id);
        Intent intent = new Intent(DiscountActivity.this, DetailedInformationActivity.class);
        intent.putExtras(bundle);
        DiscountActivity.this.startActivity(intent);
    }

    // 查询工作，异步执行
    @SuppressWarnings("rawtypes")
    public class ProjectLoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            // 显示加载动画
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a worker thread. The search itself and the handling of its result are split
            // into searchProjects and onProjectsLoaded.
            return this.searchProjects((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onProjectsLoaded((Void) result);
        }

        // 查询
        protected Void searchProjects(Void... params) {
            // Written on the worker thread and read later on the UI thread in onProjectsLoaded.
            projects = IPriceSearchImpl.getInstance().SearchProjects();

            return null;
        }

        // 查询工作完成之后
        protected void onProjectsLoaded(Void result) {
            // 查询结果为空弹出消息
            if (projects == null || projects.size() == 0) {
                // The toast is only a notice: the list and adapter are still set up below, even
                // for a null or empty result.
                Toast.makeText(DiscountActivity.this, getString(R.string.map_no_project), Toast.LENGTH_LONG).show();
            }

            // 去掉加载动画
            progressBar.setVisibility(View.GONE);

            listView.setVisibility(View.VISIBLE);

            // 创建适配器
            adapter = new BuildingCardAdapter(DiscountActivity.this, projects);
            listView.setAdapter(adapter);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 刷新消息图标
        this.titleBar.refreshMessageIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放消息广播接收者
        this.titleBar.unregisterNewsReceiver();
        // 清空图片缓存
        if (adapter != null) {
            // Set only once loading has finished, so it stays null if the activity closes before
            // the task completes.
            adapter.clearImageCache();
        }
    }
}
