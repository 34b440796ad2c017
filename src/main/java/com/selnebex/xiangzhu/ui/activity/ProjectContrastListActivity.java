/*
 * Lists the projects saved for comparison and lets the user tick two of them before opening the
 * comparison screen. initViews sets the title, adapter, swipe menu and listeners, then
 * loadProjects reads the saved ids and names off the UI thread. loadProjects fetches each
 * project's brief and passes unticked rows to showProjects. selectedCount, changed only by
 * incrementSelection and decrementSelection, caps ticks at MAX_SELECTION and drives the start
 * button's text and colour. onBeginContrastClick gathers the ticked ids in list order and launches
 * ContrastProjectActivity_ with them, and bitmapCache is recycled when the activity is destroyed.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectBriefCheckable;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectCompareListAccessor;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_project_contrast_list)
public class ProjectContrastListActivity extends BaseActivity{
    // 根布局
    @ViewById(R.id.root) View root;
    // 标题布局
    @ViewById(R.id.baseTitlePage) BaseTitlePage titleBar;
    // 滑动列表
    @ViewById(R.id.projectList) SwipeMenuListView projectList;
    // 无待比较楼盘提示
    @ViewById(R.id.noContrastProjectPrompt) ImageView noProjectPrompt;
    // 开始对比按钮
    @ViewById(R.id.beginContrast) Button beginContrastButton;

    @StringRes(R.string.project_contrast_title) String title;

    BaseListAdapter<ProjectBriefCheckable> projectAdapter;

    HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    List<ProjectBriefCheckable> projects = new ArrayList<>();

    /**
     * The most projects that can be ticked at once; buildButtonText writes the same 2 as a fixed
     * denominator.
     */
    private static final int MAX_SELECTION = 2;

    /**
     * 将所有缓存的图片生成位图释放
     */
    private void recycleBitmaps() {
        for (Bitmap value : this.bitmapCache.values()) {
            // Bitmaps already recycled are skipped, and the map is cleared afterwards so it holds
            // no dead bitmaps.
            if (!value.isRecycled())
                value.recycle();
        }
        this.bitmapCache.clear();
    }

    @AfterViews
    void initViews() {
        titleBar.setup(this, title);

        initAdapter();
        initMenu();
        initListeners();
        loadProjects();
    }

    /**
     * 初始化项目对比适配器
     */
    private void initAdapter() {
        // The adapter is built over projects, which showProjects appends to before notifying.
        projectAdapter = new ProjectContrastListAdapter(this, this, projects, R.layout.contrast_page_cv_project_card);
        projectList.setAdapter(projectAdapter);
    }

    /**
     * 为标签栏组件添加标签
     * @param tagGroup
     * @param tags
     */
    final void fillLabels(LabelWrapView tagGroup, ArrayList<String> tags) {
        // Existing labels are removed before a null tag list returns, so a reused row shows none.
        tagGroup.removeAllViews();

        if (tags == null)
            return;

        for (int j = 0; j < tags.size(); j++) {
            String tag = tags.get(j);
            // Inflating with a null parent leaves the label's root layout attributes unapplied, so
            // addView gives it the group's default layout params.
            TextView tagView = (TextView) View.inflate(this, R.layout.item_label, null);
            tagView.setText(tag);
            tagGroup.addView(tagView);
        }

    }

    /**
     * 初始化项目对比列表菜单
     */
    private void initMenu() {
        ProjectContrastMenuCreator creator = new ProjectContrastMenuCreator(this);
        projectList.setMenuCreator(creator);
    }

    private void initListeners() {
        projectList.setOnItemClickListener(new ProjectContrastItemClickListener(this));
        projectList.setOnMenuItemClickListener(new ProjectContrastMenuItemListener(this));
    }

    /**
     * 加载存储的待对比项目
     */
    @Background
    void loadProjects() {
        // The set drops duplicate ids before the brief query.
        HashSet<Long> projectIds = new HashSet<>();
        // 从本地数据库中获取全部id和楼盘名
        ArrayList<ProjectName> names = ProjectCompareListAccessor.GetInstance().GetProjects();
        for (ProjectName name: names){
            projectIds.add(name.Id);
        }
        // With no saved ids the brief query is skipped and an empty list is shown, which makes the
        // empty-state prompt visible.
        if (projectIds.size() > 0) {
            // 获取楼盘其它数据
            ArrayList<ProjectBrief> briefs = IKeywordSearchImpl.getInstance().GetProjectsBrief(projectIds, 4);

            // Briefs are keyed by Id so the loop below can keep the saved order of names instead
            // of the order the query returned.
            HashMap<Long, ProjectBrief> briefMap = new HashMap<>();
            for (ProjectBrief brief : briefs)
                briefMap.put(brief.Id, brief);

            List<ProjectBriefCheckable> checkableBriefs = new ArrayList<>();
            for (ProjectName name : names) {
                ProjectBrief brief = briefMap.get(name.Id);
                // Saved projects without a brief are left out, and every row starts unticked.
                if (brief != null) {
                    ProjectBriefCheckable checkable = new ProjectBriefCheckable();
                    checkable.checked = false;
                    checkable.projectBrief = brief;

                    checkableBriefs.add(checkable);
                }
            }

            showProjects(checkableBriefs);
        } else
            showProjects(new ArrayList<ProjectBriefCheckable>());
    }

    @UiThread
    void showProjects(List<ProjectBriefCheckable> briefInfos) {
        // The prompt is only ever made visible here. A non-empty result is appended to projects,
        // so calling this twice would list the rows twice.
        if (briefInfos.size() == 0) {
            noProjectPrompt.setVisibility(View.VISIBLE);
        } else {
            projects.addAll(briefInfos);
            projectAdapter.notifyDataSetChanged();
        }
    }

    @Click(R.id.beginContrast)
    void onBeginContrastClick() {
        String lastName = "";
        String firstName = "";
        ArrayList<Long> projectCompareIds = new ArrayList<>();
        // firstName and lastName take the first two ticked names in list order, for the usage
        // record. For example, with rows A, B, C and B, C ticked, firstName is B and lastName is
        // C.
        for (ProjectBriefCheckable pbc : projects) {
            if (pbc.checked) {
                if (FormatUtils.isEmpty(firstName))
                    firstName = pbc.projectBrief.Name;
                else if (FormatUtils.isEmpty(lastName))
                    lastName = pbc.projectBrief.Name;
                projectCompareIds.add(pbc.projectBrief.Id);
            }
        }

        // Fewer than two ticked rows only shows a toast. Otherwise the ids go under the
        // "ProjectIdList" key, and the choice is recorded after startActivity is called.
        if (projectCompareIds.size() < 2) {
            Toast.makeText(ProjectContrastListActivity.this, "请选择对比项", Toast.LENGTH_SHORT).show();
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable("ProjectIdList", projectCompareIds);
            Intent intent = new Intent(ProjectContrastListActivity.this, ContrastProjectActivity_.class);
            intent.putExtras(extras);
            startActivity(intent);

            UserActionRecorder.INSTANCE.recordContrastProperty(firstName, lastName);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the screen returns to the foreground.
        projectAdapter.notifyDataSetChanged();
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.unregisterNewsReceiver();
        recycleBitmaps();
    }

    private int selectedCount = 0;

    /**
     * Returns false without change once MAX_SELECTION is reached, letting the caller refuse
     * another tick. For example, from 1 the count goes to 2, the text reads 开始对比（2/2） and the
     * button turns red.
     */
    final boolean incrementSelection() {
        if (selectedCount < MAX_SELECTION) {
            selectedCount++;

            beginContrastButton.setText(buildButtonText(selectedCount));

            if (selectedCount == MAX_SELECTION)
                beginContrastButton.setBackgroundResource(R.color.button_red);

            return true;
        }
        return false;
    }

    final boolean decrementSelection() {
        // Any removal drops below the cap, so the button goes back to deep gray; at 0 it returns
        // false and nothing changes.
        if (selectedCount > 0) {
            selectedCount--;

            beginContrastButton.setBackgroundResource(R.color.deep_gray);
            beginContrastButton.setText(buildButtonText(selectedCount));

            return true;
        }
        return false;
    }

    private String buildButtonText(int count) {
        return String.format("开始对比（%d/2）", count);

    }

}
