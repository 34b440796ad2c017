/*
 * Loads the app's filter data in one call and then hands out five singleton stores through their
 * contract interfaces. initAll first runs static load, reload and init calls on the filter
 * classes. It then has each store read its own saved XML file through onAttach with the given
 * Context. The getters do no loading and return the same singleton every time, so initAll has to
 * run first for the stores to hold their saved picks. Nothing here calls onDetach, so writing the
 * files back is left to callers.
 */
package com.selnebex.xiangzhu.model.facade;

import android.content.Context;

import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.contract.PlateHolder;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.contract.SchoolHolder;
import com.selnebex.xiangzhu.model.contract.TagHolder;
import com.selnebex.xiangzhu.model.filter.AcreageFilter;
import com.selnebex.xiangzhu.model.filter.AreaFilterManager;
import com.selnebex.xiangzhu.model.filter.BrandFilter;
import com.selnebex.xiangzhu.model.filter.CountyFilter;
import com.selnebex.xiangzhu.model.filter.DeliverStandardFilter;
import com.selnebex.xiangzhu.model.filter.DeliverTimeFilterStore;
import com.selnebex.xiangzhu.model.filter.PositionFilterStore;
import com.selnebex.xiangzhu.model.filter.PriceFilterStore;
import com.selnebex.xiangzhu.model.filter.SchoolCostFilterStore;
import com.selnebex.xiangzhu.model.filter.SchoolLevelFilterStore;
import com.selnebex.xiangzhu.model.filter.SchoolNatureFilterStore;
import com.selnebex.xiangzhu.model.filter.SubwayFilter;
import com.selnebex.xiangzhu.model.filter.TimeCostFilter;
import com.selnebex.xiangzhu.model.filter.TripModeFilter;
import com.selnebex.xiangzhu.model.filter.UnitFilter;
import com.selnebex.xiangzhu.model.store.ConditionConfigStore;
import com.selnebex.xiangzhu.model.store.EducationProjectConfigStore;
import com.selnebex.xiangzhu.model.store.EducationSchoolConfigStore;
import com.selnebex.xiangzhu.model.store.PriceEntranceStore;
import com.selnebex.xiangzhu.model.store.TransportationEntranceStore;

public class ModelFacade {
	/**
	 * Synchronized on the class, so two callers cannot interleave these steps. A second call runs
	 * every step again rather than skipping them. All the static class loads finish before the
	 * first store's onAttach reads its file.
	 */
	public static synchronized void initAll(Context context) {
		// active models
		{
			AcreageFilter.reload();
			AreaFilterManager.loadAll();
		}
		
		// active filters
		{
			BrandFilter.load();
			CountyFilter.load();
			DeliverStandardFilter.load();
			DeliverTimeFilterStore.init();
			PositionFilterStore.init();
			PriceFilterStore.init();
			SchoolCostFilterStore.init();
			SchoolLevelFilterStore.init();
			SchoolNatureFilterStore.init();
			SubwayFilter.reload();
			TripModeFilter.reload();
			UnitFilter.reload();
			TimeCostFilter.reload();
		}
		
		// active configs
		{
			ConditionConfigStore.getInstance().onAttach(context);
			EducationProjectConfigStore.getInstance().onAttach(context);
			EducationSchoolConfigStore.getInstance().onAttach(context);
			PriceEntranceStore.getInstance().onAttach(context);
			TransportationEntranceStore.getInstance().onAttach(context);
		}
	}
	
	/**
	 * Returns the ConditionConfigStore singleton, seen only through its CompositeHolder contract;
	 * the same instance comes back on every call, before or after initAll.
	 */
	public static CompositeHolder getRoomSource() {
		return ConditionConfigStore.getInstance();
	}
	
	
	public static PlateHolder getTicketSource() {
		return EducationProjectConfigStore.getInstance();
	}
	
	public static SchoolHolder getScenicSource() {
		return EducationSchoolConfigStore.getInstance();
	}
	
	public static TagHolder getPriceSource() {
		return PriceEntranceStore.getInstance();
	}
	
	public static ResultHolder getTransportSource() {
		return TransportationEntranceStore.getInstance();
	}
}
