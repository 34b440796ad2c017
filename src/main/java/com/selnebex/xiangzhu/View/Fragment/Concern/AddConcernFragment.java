/*
 * Lets the user search all properties and pick one to follow. initData creates a ConcernPresenter,
 * which answers through the ConcernView callbacks: showProjectList fills the list,
 * updateSearchResult narrows it while the user types, showApplyPage routes to the host's retry
 * page, and onConcernSuccess returns to MyConcernActivity. A tap on a named row sends its
 * propertyId to selectProperty, and the tv_no link reopens the host activity in apply mode. The
 * host must be a MyConcernPageGroupActivity, because this fragment casts to it and hides its
 * loading layout.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.MyConcernActivity;
import com.selnebex.xiangzhu.View.Activity.MyConcernPageGroupActivity;
import com.selnebex.xiangzhu.View.ViewInterface.ConcernView;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.presenter.ConcernPresenter;
import com.selnebex.xiangzhu.ui.adapter.ProjectAdapter;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：添加关注页面，搜索并选择数据,Fragment
 */

public class AddConcernFragment extends BaseFragment implements TextWatcher,AdapterView.OnItemClickListener, ConcernView {

    @BindView(R.id.et_search)
    SearchView mSearchEditText;
    @BindView(R.id.lv_list_all)
    ListView mListViewAll;

    /**
     * Holds the full list built by showProjectList; search results go to the adapter without
     * changing this list, so clearing the query can restore it.
     */
    List<ProjectName> projects;
    ProjectAdapter adapter;

    ConcernPresenter presenter;

    /**
     * Set when a row is tapped, so the success toast can name the chosen property.
     */
    String selectedName;

    MyConcernPageGroupActivity parentActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_concern;
    }

    /**
     * Loading shown here stays on until the presenter answers through showProjectList,
     * showApplyPage, showError or onConcernSuccess, each of which hides it.
     */
    @Override
    protected void initView(View view) {
        ((BaseActivity) getActivity()).showLoading();
        view.findViewById(R.id.tv_no).setOnClickListener(this);
    }
    @Override
    protected void initData() {
        parentActivity = (MyConcernPageGroupActivity) getActivity();

        projects = new ArrayList<>();

        presenter = new ConcernPresenter(app, this, this);
        presenter.attachView(this);
    }

    @Override
    protected void initListener() {
        mSearchEditText.addTextChangedListener(this);
        mListViewAll.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                // Reopens the host activity in mode 1, the apply page, with a fixed title.
                startActivity(new Intent(context, MyConcernPageGroupActivity.class)
                        .putExtra(MyConcernPageGroupActivity.EXTRA_TYPE, 1)
                        .putExtra(MyConcernPageGroupActivity.EXTRA_NAME,
                                "申请开通楼盘"));
            default:
                break;
        }
    }

    /**
     * 加载数据,adapter设置
     */
    @Override
    public void showProjectList(List<ProjectName> myConcerns, List<ProjectName> allProjects) {

        ((BaseActivity) getActivity()).hideLoading();

        // Builds the order as followed properties, then one blank entry, then all properties: for
        // followed [A, B] and all [C, D] the list becomes [A, B, blank, C, D]. The presenter's
        // allProjects list is changed in place.
        allProjects.add(0, new ProjectName());
        allProjects.addAll(0,myConcerns);

        projects.addAll(allProjects);
        adapter = new ProjectAdapter(context, projects);
        mListViewAll.setAdapter(adapter);

        parentActivity.hideLoading2();
    }

    @Override
    public void onProjectsEmpty() {

    }

    @Override
    public void showApplyPage() {
        ((BaseActivity) getActivity()).hideLoading();
        parentActivity.showLoadingDialog(new ApplyPageCallback(this), getString(R.string.add_concern_title));
    }

    @Override
    public void onConcernSuccess() {
        ((BaseActivity) getActivity()).hideLoading();
        showToast(getString(R.string.add_concern_success) + selectedName);
        // Closes the existing MyConcernActivity if one is open, starts a new one, then closes this
        // host.
        if (MyConcernActivity.instance != null)
            MyConcernActivity.instance.finish();
        context.startActivity(new Intent(context, MyConcernActivity.class));
        getActivity().finish();
    }

    @Override
    public void showError(String msg) {
        ((BaseActivity) getActivity()).hideLoading();
        showToast(msg);
    }

    @Override
    public void updateSearchResult(ArrayList<ProjectName> matchedDataList) {
        // An empty result keeps whatever the list showed before rather than clearing it; a
        // non-empty result scrolls back to the top.
        if (matchedDataList.size() > 0){
            adapter.updateData(matchedDataList);
            mListViewAll.setSelection(0);
        }
    }

    /**
     * 搜索文本框，TextWatch方法
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 搜索文本框，TextWatch方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String searchString = s.toString();
        // An empty query restores the full list locally without calling the presenter; the cast
        // selects the Object overload of isEmpty.
        if (FormatUtils.isEmpty((Object) searchString)) {
            adapter.updateData(projects);
            return;
        }
        presenter.searchProjects(searchString);

    }

    /**
     * 搜索文本框，TextWatch方法
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectName item = adapter.getItem(position);
        // Rows whose Name is null do nothing when tapped.
        if(item.Name!=null){

            ((BaseActivity) getActivity()).showLoading();

            selectedName = item.Name;

            // A row without its own id takes the id of the first entry in projects with the same
            // name; if no entry has one, null is sent to the presenter.
            if (item.propertyId == null)
                item.propertyId = findPropertyId(selectedName);

            presenter.selectProperty(this, item.propertyId);
        }
    }

    public String findPropertyId(String name) {

        for (ProjectName bean : projects) {
            if (bean.Name != null && bean.Name.equals(name)) {
                return bean.propertyId;
            }
        }
        return null;
    }
}
