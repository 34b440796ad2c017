/*
 * Turns the building summary answer into the unit panel for the tapped mark. It parses the JSON,
 * reads the project's units for every room type from the local search, pairs them with the
 * answer's models by name, and stores units, counts and elevator ratio in three of the activity's
 * maps under key. It then sets the info text and unit panel and selects the mark's label. A bad
 * status or missing data only shows the answer's error text, and a network failure shows the
 * timeout text.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.FloorThumbBean;
import com.selnebex.xiangzhu.model.bean.ModelsInfo;
import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.model.db.beangenerator.IDetailSearchImpl;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.UnitFilter;
import com.selnebex.xiangzhu.ui.adapter.UnitListAdapter;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.Result;

import java.util.ArrayList;

/**
 * The unit types of one building (/yfyj/modelsummary): each type the answer names by its
 * description is matched with the project's units of that description, shown with the building's
 * count of it. The units, counts and elevator ratio are kept under key for the next tap on the
 * building, then shown.
 */
class ModelSummaryCallback extends ApiCallbackAdapter {
    /**
     * Both read (projectId, saleState, tempId) and written (the maps, text, panel and adapter) by
     * this callback.
     */
    final FloorBuildingActivity activity;
    final String name;
    /**
     * The tapped mark's view and state, handed to selectLabel once the panel is updated.
     */
    final View view;
    final String state;
    /**
     * The same key is used for all three map entries, so they are written together or not at all.
     */
    final String key;

    ModelSummaryCallback(FloorBuildingActivity activity, String name, View view, String state, String key) {
        this.activity = activity;
        this.name = name;
        this.view = view;
        this.state = state;
        this.key = key;
    }

    @Override
    public void success(Result result) {
        FloorThumbBean bean = GsonUtil.fromJson(result.getData().toString(), FloorThumbBean.class);
        // Returning here means nothing is stored under key and the panel is left unchanged.
        if (bean.getStatus() != 200 || bean.getData() == null) {
            AppUtils.showToast(bean.getErrorMsg());
            return;
        }
        ArrayList<UnitDetail> units = new ArrayList<>();
        ArrayList<String> counts = new ArrayList<>();
        // The project's units, by room type, are read once for all the models.
        ArrayList<UnitDetail> projectUnits = new ArrayList<>();
        for (RoomUnit type : UnitFilter.getRoomUnits()) {
            projectUnits.addAll(IDetailSearchImpl.getInstance().FetchUnitDetailsByProjectId(activity.projectId, type.id));
        }
        // Every project unit whose Name equals the model's room description is added, so one model
        // can add several units. For example, a model with number 12 matching two units adds two
        // units and two counts of "12" plus the suffix string.
        for (ModelsInfo model : bean.getData().getModels()) {
            for (UnitDetail unit : projectUnits) {
                if (unit.Name.equals(model.getRoomDesc())) {
                    units.add(unit);
                    // counts stays index-aligned with units, and both lists are given together to
                    // UnitListAdapter and setUnitData.
                    counts.add(model.getNumber() + activity.getString(R.string.exponent_market_suit));
                }
            }
        }
        activity.unitDetailsMap.put(key, units);
        activity.tagMap.put(key, counts);
        activity.nameMap.put(key, bean.getData().getElevatorHouseRatio());
        // With no match the panel is made INVISIBLE, which keeps its space, and the text uses the
        // plain building string.
        if (units.isEmpty()) {
            activity.infoText.setText(name + activity.getString(R.string.property_info_Floor_Building) + activity.nameMap.get(key));
            activity.projectLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.projectLayout.setVisibility(View.VISIBLE);
            activity.infoText.setText(name + activity.getString(R.string.property_info_Floor_Building_start) + activity.nameMap.get(key));
            activity.unitListAdapter = new UnitListAdapter(activity, units, counts, activity.saleState);
            activity.projectLayout.setUnitData(activity.projectId, activity.projectName, activity.unitListAdapter,
                    activity.tempId, counts, activity.saleState);
        }
        // Runs in both branches, after the text and panel are set.
        activity.photoView.selectLabel(view, state);
    }

    @Override
    public void failed(Result error) {
        // Nothing is stored under key on failure.
        AppUtils.showToast(activity.getString(R.string.app_network_timeout));
    }
}
