/*
 * Implements ProjectUnitDao over the local database. Both public methods build a t_property_model
 * query and pass it to selectUnitDetailByProperty. That helper maps each row to a UnitDetail,
 * closes the cursor, and then adds each unit's image list, room-type name and tags through further
 * queries.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.TagInfo;
import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;

public class ProjectUnitDaoImpl implements ProjectUnitDao {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static ProjectUnitDaoImpl instance;
	private DbManager db;
	private FileInfoDao imgDao;
	
	{
		db = DbManager.getInstance();
		imgDao = FileInfoDaoImpl.getInstance();
	}

	private ProjectUnitDaoImpl(){}
	
	public static ProjectUnitDaoImpl getInstance(){
		if(FormatUtils.isEmpty(instance)){
			instance = new ProjectUnitDaoImpl();
		}
		return instance;
	}
	
	@Override
	public ArrayList<UnitDetail> FetchUnitDetailsByProjectIdAndUnit(Long projectId, Long roomType) {
		if(FormatUtils.isEmpty(projectId)){
			return null;
		}
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from t_property_model a where 1 = 1 ");
		sql.append(" and a.property_id = " + projectId);
		if(!FormatUtils.isEmpty(roomType)){
			sql.append(" and a.room_type = " + roomType);
		}
		return selectUnitDetailByProperty(sql.toString());
	}
	
	private ArrayList<UnitDetail> selectUnitDetailByProperty(String sql){
		Cursor cursor = db.query(sql);
		ArrayList<UnitDetail> details = new ArrayList<UnitDetail>();
		while(cursor.moveToNext()){
			UnitDetail temp = new UnitDetail();
			temp.Id = cursor.getLong(cursor.getColumnIndex("id"));
			temp.Name = cursor.getString(cursor.getColumnIndex("room_desc"));
			temp.Description = cursor.getString(cursor.getColumnIndex("room_num"));
			temp.Acreage = cursor.getDouble(cursor.getColumnIndex("room_area"));
			// total_price is read as an int and divided by 10000, so 1850000 becomes 185.
			temp.Price = cursor.getInt(cursor.getColumnIndex("total_price"));
			temp.Price /= 10000d;
			temp.Orientations = cursor.getString(cursor.getColumnIndex("orientations"));
			if(FormatUtils.isEmpty((Object) temp.Orientations)){
				temp.Orientations = MyApplication.getInstance().getString(R.string.project_detail_nothing);
			}
			temp.Position = cursor.getString(cursor.getColumnIndex("room_location"));
			if(FormatUtils.isEmpty((Object) temp.Position)){
				temp.Position = MyApplication.getInstance().getString(R.string.project_detail_nothing);
			}
			temp.AvailableCount = cursor.getInt(cursor.getColumnIndex("surplus_num"));
			temp.ElevatorApartmentRatio = cursor.getString(cursor.getColumnIndex("elevator_house_ratio"));
			temp.DeliverStandard = cursor.getString(cursor.getColumnIndex("delivery_standard"));
			// Holds the room_type id for now; it is replaced by the type's name once the cursor is
			// closed.
			temp.TypeName = cursor.getString(cursor.getColumnIndex("room_type"));
			details.add(temp);
		}
        cursor.close();
        
        // These extra lookups start only after the main cursor is closed.
        for(UnitDetail m : details){
            m.PicUrls =imgDao.selectImgList( m.Id + "", null);
            m.TypeName = selectRoomTypeName(m.TypeName);
            m.Tags = selectUnitTags(m.Id);
        }
        return details;
	}
	
	private ArrayList<TagInfo> selectUnitTags(Long unitId){
		ArrayList<TagInfo> tags = new ArrayList<TagInfo>();
		// The LEFT JOIN keeps link rows whose label row is missing; such tags get whatever
		// getString returns for the absent label_name.
		String sql = "select b.* from t_property_model_label a LEFT JOIN t_info_label b on a.label_id = b.id where a.property_model_id = "+unitId;
		Cursor cursor = db.query(sql);
		while(cursor.moveToNext()){
			TagInfo temp = new TagInfo();
			temp.Value = cursor.getString(cursor.getColumnIndex("label_name"));
			tags.add(temp);
		}
        cursor.close();
		return tags;
	}
	
	/**
	 * Returns the name from the last matching row, or "" when typeId matches none.
	 */
	private String selectRoomTypeName(String typeId){
		String sql = " select * from t_info_rooms where id = " + typeId;
		Cursor cursor = db.query(sql);
		String name = "";
		while(cursor.moveToNext()){
			name = cursor.getString(cursor.getColumnIndex("name"));
		}
        cursor.close();
        return name;
	}
	
	@Override
	public UnitDetail FetchUnitDetailById(Long unitId) {
		// An empty unitId returns null before any query runs. Otherwise the first mapped unit is
		// returned, or null when no row has that id.
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from t_property_model a where 1 = 1 ");
		if(FormatUtils.isEmpty(unitId)){
			return null;
		}
		sql.append(" and a.id = " + unitId);
		ArrayList<UnitDetail> details = selectUnitDetailByProperty(sql.toString());
		if(FormatUtils.isListEmpty(details)){
			return null;
		}
		return details.get(0);
	}

}
