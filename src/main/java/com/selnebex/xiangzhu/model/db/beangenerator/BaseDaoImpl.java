/*
 * Shared helpers for the property DAOs that turn selected filter options into SQL text; a few of
 * them query lookup tables to do so. The fragment builders that start with " and " are meant to be
 * appended after a "where 1 = 1" base whose property table uses alias b. They return an empty
 * string when there is nothing to filter, so callers can append them unconditionally. Id lists are
 * written as comma-separated values without quotes. getPriceList and getAcreageList resolve option
 * ids to min/max ranges, which propertymodelSql and propertymodelIdsSql turn into range tests
 * joined with "or".
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.filter.AcreageOption;
import com.selnebex.xiangzhu.model.filter.BrandItem;
import com.selnebex.xiangzhu.model.filter.DeliverStandardItem;
import com.selnebex.xiangzhu.model.filter.DeliverTimeItem;
import com.selnebex.xiangzhu.model.filter.DeliverTimeOption;
import com.selnebex.xiangzhu.model.filter.FilterOption;
import com.selnebex.xiangzhu.model.filter.GenericFilterOption;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.SubwayLine;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseDaoImpl {
	/**
	 * Holds the last SQL text built by propertymodelIdsSql. Within this class it is written only
	 * there, and it keeps its earlier value when that method's three sets are all empty.
	 */
	protected String propertyModelIds = "";
	/**
	 * Writes each option id as " id ," in the set's iteration order, then drops the final
	 * character. An empty set gives an empty string.
	 */
	protected String hashsetToString(Set<? extends FilterOption> modes){
		StringBuffer sb = new StringBuffer();
		String resturnStr = "";
		if(FormatUtils.isSetEmpty(modes)){
			return resturnStr;
		}
		for(FilterOption obj :  modes){
			sb.append(" "+obj.id+" ,");
		}

		String str = sb.toString();
		// Removes only the trailing comma, so the last element's leading space stays: for ids 3
		// and 7, " 3 , 7 ," becomes " 3 , 7 ".
		resturnStr = str.substring(0,str.length() - 1);
		return resturnStr;
	}

	/**
	 * Fetches the t_info_price rows for the selected option ids as ModelFilter objects with only
	 * id, min and max filled. Returns null, not an empty list, for an empty set. Row order is
	 * whatever the database gives, since there is no order by.
	 */
	protected List<ModelFilter> getPriceList(Set<ModelFilter> priceSet){

		if(FormatUtils.isSetEmpty(priceSet))
		{
			return null;
		}
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from t_info_price where 1 = 1");
		sql.append(" and id  in ( "+hashsetToString(priceSet)+" )");

		List<ModelFilter> priceList = new ArrayList<ModelFilter>();
		Cursor cursor = db.query(sql.toString());
		while(cursor.moveToNext()){
			ModelFilter priceb = new ModelFilter();
			priceb.id 	= 	cursor.getLong(cursor.getColumnIndex("id"));
			priceb.max	=	cursor.getInt(cursor.getColumnIndex("max"));
			priceb.min	=	cursor.getInt(cursor.getColumnIndex("min"));

			priceList.add(priceb);
		}

		cursor.close();
		return priceList;
	}

	/**
	 * Same lookup as getPriceList, but against t_info_acreage, giving area ranges.
	 */
	protected List<AcreageOption> getAcreageList(Set<AcreageOption> acreageSet){
		if(FormatUtils.isSetEmpty(acreageSet))
		{
			return null;
		}
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from t_info_acreage where 1 = 1");
		sql.append(" and id  in ( "+hashsetToString(acreageSet)+" )");

		Cursor cursor = db.query(sql.toString());
		List<AcreageOption> acreageList = new ArrayList<AcreageOption>();
		while(cursor.moveToNext()){
			AcreageOption acreageb = new AcreageOption();
			acreageb.id		=	cursor.getLong(cursor.getColumnIndex("id"));
			acreageb.max	=	cursor.getInt(cursor.getColumnIndex("max"));
			acreageb.min	=	cursor.getInt(cursor.getColumnIndex("min"));

			acreageList.add(acreageb);
		}

		cursor.close();
		return acreageList;
	}

	/**
	 * Returns the first element the HashSet iterator yields, which is not defined when several
	 * items are present, or null for an empty set.
	 */
	protected DeliverTimeItem deliverTimeSet(HashSet<DeliverTimeItem> deliverTimeSet){
		DeliverTimeItem deliverTimeItem = null;
		if(FormatUtils.isSetEmpty(deliverTimeSet)){
			return deliverTimeItem;
		}
		for(DeliverTimeItem obj :  deliverTimeSet){
			deliverTimeItem = obj;
			break;
		}

		return deliverTimeItem;
	}

	/**
	 * Although declared below the methods that use it, this field is initialized when the object
	 * is constructed, before any of those methods can run.
	 */
	private DbManager db = DbManager.getInstance();
	/**
	 * Returns " and b.id in (...)" over the distinct property_id values of t_property_model rows
	 * that match every given criterion. The room type must be in the set, the total price must
	 * fall in any selected price range, and the room area must fall in any selected acreage range,
	 * with both ends of each range included. Returns an empty string when all three sets are
	 * empty.
	 */
	protected String propertymodelSql(Set<AcreageOption> acreageSet, Set<RoomUnit> roomUnits,Set<ModelFilter> priceSet){
		String modelSql = "";
		if(!FormatUtils.isSetEmpty(acreageSet) || !FormatUtils.isSetEmpty(priceSet) || !FormatUtils.isSetEmpty(roomUnits)){
			StringBuffer sql = new StringBuffer();
			sql.append(" and b.id in ( ");
			sql.append(" select f.id from ( ");
			sql.append(" select DISTINCT a.property_id as id from t_property_model  a where 1 = 1 ");

			if(!FormatUtils.isSetEmpty(roomUnits)){
				sql.append(" and a.room_type IN ( "+hashsetToString(roomUnits)+" ) ");
			}

			List<ModelFilter>  priceList = getPriceList(priceSet);
			if(!FormatUtils.isListEmpty(priceList)){
				sql.append(" and  ( ");
				// With price rows (100, 200) and (300, 400) the loop emits "( a.total_price >= 100
				// and a.total_price <= 200 ) or ( a.total_price >= 300 and a.total_price <= 400
				// )". The i < size - 1 test keeps " or " from following the last range.
				for(int i =0 ; i< priceList.size();i++){
					sql.append(" ( a.total_price >= "+priceList.get(i).min+" and a.total_price <= "+priceList.get(i).max+" ) ");
					if(i < priceList.size() -1){
						sql.append(" or ");
					}
				}
				sql.append(" ) ");
			}
			List<AcreageOption> acreageList = getAcreageList(acreageSet);
			if(!FormatUtils.isListEmpty(acreageList)){
				sql.append(" and  ( ");
				for(int i =0 ; i< acreageList.size();i++){
					sql.append(" ( a.room_area >= "+acreageList.get(i).min+" and a.room_area <= "+acreageList.get(i).max+" ) ");
					if(i < acreageList.size() -1){
						sql.append(" or ");
					}
				}
				sql.append(" ) ");
			}

			// Closes both the inner select and the wrapper subquery, which the select f.id from (
			// ... ) f form needs to be aliased.
			sql.append(" ) f ) ");
			modelSql = sql.toString();
		}
		return modelSql;
	}

	/**
	 * Uses the same criteria as propertymodelSql, but builds a complete select of matching
	 * t_property_model ids (g.id) rather than property ids or an " and " fragment. It returns the
	 * SQL text, not id values, and also stores it in propertyModelIds.
	 */
	protected String propertymodelIdsSql(Set<AcreageOption> acreageSet, Set<RoomUnit> roomUnits,Set<ModelFilter> priceSet){
		String ids = "";
		if(!FormatUtils.isSetEmpty(acreageSet) || !FormatUtils.isSetEmpty(priceSet) || !FormatUtils.isSetEmpty(roomUnits)){
			StringBuffer sql = new StringBuffer();

			sql.append(" select DISTINCT g.id as id from t_property_model  g where 1 = 1 ");

			if(!FormatUtils.isSetEmpty(roomUnits)){
				sql.append(" and g.room_type IN ( "+hashsetToString(roomUnits)+" ) ");
			}

			List<ModelFilter>  priceList = getPriceList(priceSet);
			if(!FormatUtils.isListEmpty(priceList)){
				sql.append(" and  ( ");
				for(int i =0 ; i< priceList.size();i++){
					sql.append(" ( g.total_price >= "+priceList.get(i).min+" and g.total_price <= "+priceList.get(i).max+" ) ");
					if(i < priceList.size() -1){
						sql.append(" or ");
					}
				}
				sql.append(" ) ");
			}
			List<AcreageOption> acreageList = getAcreageList(acreageSet);
			if(!FormatUtils.isListEmpty(acreageList)){
				sql.append(" and  ( ");
				for(int i =0 ; i< acreageList.size();i++){
					sql.append(" ( g.room_area >= "+acreageList.get(i).min+" and g.room_area <= "+acreageList.get(i).max+" ) ");
					if(i < acreageList.size() -1){
						sql.append(" or ");
					}
				}
				sql.append(" ) ");
			}

			propertyModelIds =  sql.toString();
			ids = propertyModelIds;
		}
		return ids;
	}

	/**
	 * Unlike the other builders, it runs a query at once: it collects the property_id values
	 * linked to the school and embeds them as a literal list. Links to properties 5 and 9 give "
	 * and b.id in (  5 , 9  ) ". No links gives " and 1 = 2 ", so the outer query matches nothing
	 * instead of dropping the filter. A null schoolId becomes "= null", which matches no row and
	 * therefore also ends in " and 1 = 2 ".
	 */
	protected String  schoolPropertySql(Long schoolId){
		StringBuffer restultSql = new StringBuffer();

		String sql = " select a.property_id from t_property_primaryschool a where 1 = 1 and a.primaryschool_id =  "+schoolId;
		List<Long> estateIdList = new ArrayList<Long>();
		Cursor cursor = DbManager.getInstance().query(sql);
		Long EstateId = 0l;
		while(cursor.moveToNext()){
			EstateId	=	cursor.getLong(cursor.getColumnIndex("property_id"));
			estateIdList.add(EstateId);
		}
		cursor.close();

		if(FormatUtils.isListEmpty(estateIdList)){
			return " and 1 = 2 ";
		}
		restultSql.append(" and b.id in ( "+listToString(estateIdList)+" ) ");

		return restultSql.toString();
	}
	/**
	 * Same output format as hashsetToString, but for Long values in list order. An empty list
	 * gives an empty string.
	 */
	protected String listToString(List<Long> ids){
		StringBuffer sb = new StringBuffer();
		String resturnStr = "";
		if(FormatUtils.isListEmpty(ids)){
			return resturnStr;
		}
		for(Long obj :  ids){
			sb.append(" "+obj+" ,");
		}

		String str = sb.toString();
		resturnStr = str.substring(0,str.length() - 1);
		return resturnStr;
	}

	/**
	 * Set version of listToString; element order follows the set's iterator.
	 */
	protected String hashsetLongToString(Set<Long> ids){
		StringBuffer sb = new StringBuffer();
		String resturnStr = "";
		if(FormatUtils.isSetEmpty(ids)){
			return resturnStr;
		}
		for(Long obj :  ids){
			sb.append(" "+obj+" ,");
		}

		String str = sb.toString();
		resturnStr = str.substring(0,str.length() - 1);
		return resturnStr;
	}

	/**
	 * Restricts b.loopline_id to the selected option ids; an empty set gives an empty string.
	 */
	protected String propertyLooplineSql(Set<DeliverTimeOption> looplineList){
		//looplineList
		String looplineIdSql = "";
		if(!FormatUtils.isSetEmpty(looplineList)){
			StringBuffer sql = new StringBuffer();
			sql.append(" and b.loopline_id in ( "+hashsetToString(looplineList)+" ) ");
			looplineIdSql = sql.toString();
		}
		return looplineIdSql;
	}

	/**
	 * Adds a clause when tags are present or when FormatUtils.isEmpty does not treat areaId as
	 * empty. b.area_id must then match the id of a t_info_plate row that belongs to areaId and, if
	 * tags are given, whose id is in the tag set. Otherwise it returns an empty string and applies
	 * no area restriction.
	 */
	protected String propertyPlateSql(Set<GenericFilterOption> tagList, Long areaId){
		String plateSql = "";
		//plateList
		if(!FormatUtils.isSetEmpty(tagList) || !FormatUtils.isEmpty(areaId)){
			StringBuffer sql = new StringBuffer();
			sql.append(" and b.area_id in ( ");
			sql.append(" select e.id from ( ");
			sql.append(" select c.id as id from t_info_plate c where 1 = 1 ");
			if(!FormatUtils.isEmpty(areaId)){
				sql.append(" and c.area_id = "+areaId +" ");
			}
			if(!FormatUtils.isSetEmpty(tagList)){
				sql.append(" and c.id in ( "+hashsetToString(tagList)+" ) ");
			}

			sql.append(" ) e ) ");
			plateSql = sql.toString();
		}
		return plateSql;
	}

	//subwayList
	protected String propertySubwaySql(Set<SubwayLine> subwayList){
		// Keeps properties that t_property_subway links to any selected subway id; an empty set
		// gives an empty string.
		String subwaySql = "";
		if(!FormatUtils.isSetEmpty(subwayList)){
			StringBuffer sql = new StringBuffer();
			sql.append(" and b.id in  ( ");
			sql.append(" select i.id from ( ");
			sql.append(" select g.property_id as id from t_property_subway g LEFT JOIN t_info_subway h ON  g.subway_id = h.id  where 1= 1 ");
			sql.append(" and h.id in ( "+hashsetToString(subwayList)+" ) ");
			sql.append(" ) i )");
			subwaySql = sql.toString();
		}
		return subwaySql;
	}

	//brandItemList
	protected String propertyBrandSql(Set<BrandItem> brandItemList){
		// Matches b.brand_id directly against the selected brand ids; an empty set gives an empty
		// string.
		String brandSql = "";
		if(!FormatUtils.isSetEmpty(brandItemList)){
			StringBuffer sql = new StringBuffer();
			sql.append(" and b.brand_id in ( "+hashsetToString(brandItemList)+" ) ");
			brandSql = sql.toString();
		}
		return brandSql;
	}

	/**
	 * Returns the standardName of the first item the HashSet iterator yields, which is not defined
	 * when several are selected, or null when the set is empty.
	 */
	protected String deliverStandard(HashSet<DeliverStandardItem> deliverStandardSet){
		String deliverStandard = null;
		if(FormatUtils.isSetEmpty(deliverStandardSet)){
			return deliverStandard;
		}
		for(DeliverStandardItem obj :  deliverStandardSet){
			deliverStandard = obj.standardName;
			break;
		}

		return deliverStandard;
	}
}
