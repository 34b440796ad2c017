/*
 * Reads featured properties and their detail pages from the local database. GetValueProjectList
 * selects the featured rows, optionally for one compass position. It then adds to each row its
 * first image, tags split from label_price, and a price from ProjectDaoImpl.
 * GetValueProjectDescription gathers the image groups for each indicator type in a fixed priority
 * order. It then reads the featured row and fills each indicator's text from the column reached
 * through indicatorTypes and then typeToColumns. The constructor fills these lookup tables when
 * the eager singleton is built.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.bean.ValueProjectBrief;
import com.selnebex.xiangzhu.model.bean.ValueProjectDescription;
import com.selnebex.xiangzhu.model.bean.ValueProjectIndicator;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ValueProjectReader {
    /**
     * A null position means no position filter.
     */
    public static String POSITION_ALL = null;
    public static String POSITION_EAST = "东";
    public static String POSITION_SOUTH = "南";
    public static String POSITION_WEST = "西";
    public static String POSITION_NORTH = "北";
    /**
     * These codes are matched against t_file_info.source_type when loading indicator images.
     */
    public static String INDICATOR_TYPE_TRANSITION = "1";
    public static String INDICATOR_TYPE_COMMERCIAL = "2";
    public static String INDICATOR_TYPE_EDUCATION = "3";
    public static String INDICATOR_TYPE_PARK = "4";
    public static String INDICATOR_TYPE_HOSPITAL = "5";
    public static String INDICATOR_TYPE_PRODUCT = "6";
    public static String INDICATOR_TYPE_PROJECT = "7";
    public static String INDICATOR_TYPE_PRICE = "8";
    public static String INDICATOR_TYPE_DEFECT = "9";

    private static ValueProjectReader instance = new ValueProjectReader();
    public static ValueProjectReader GetInstance() {
        return instance;
    }

    private HashMap<String, String> indicatorTypes = new HashMap<>();
    private HashMap<String, String> typeToColumns = new HashMap<>() ;

    /**
     * POSITION_ALL is compared with ==, so null passes before equals is reached. Any other value
     * must equal one of the four directions, or the list comes back empty.
     */
    private boolean IsValidPosition(String pos) {
        return pos == POSITION_ALL || pos.equals(POSITION_EAST) || pos.equals(POSITION_SOUTH ) || pos.equals(POSITION_WEST) || pos.equals(POSITION_NORTH);
    }

    /**
     * Takes label_price from the last matching row and splits it on "#", dropping empty pieces.
     * For example, "a#b##c" gives [a, b, c]. With no row, tags stays empty and the result is an
     * empty list.
     */
    private ArrayList<String> GetTags(Long porjId) {
        ArrayList<String> list = new ArrayList<>();
        String sql = String.format("select label_price from t_info_property where id = %d", porjId);
        String tags = "";
        Cursor lableCursor = db.query(sql);
        while (lableCursor.moveToNext()) tags = lableCursor.getString(lableCursor.getColumnIndex("label_price"));
        lableCursor.close();
        for (String t : tags.split("#")) if (!FormatUtils.isEmpty((Object) t)) list.add(t);
        return list;
    }

    /**
     * An invalid position skips the query, so the enrichment loop below runs over an empty list.
     */
    public ArrayList<ValueProjectBrief> GetValueProjectList(String position) {
        ArrayList<ValueProjectBrief> list = new ArrayList<>();
        if(IsValidPosition(position)) {
            String sql = "select a.id, a.property_id, a.recommendl_desc, b.property_name, b.property_addr from t_special_property as a, t_info_property as b where a.property_id=b.id and b.status = 1 ";
            // Both branches end in "order by sort"; only the position filter differs.
            if (position != null)
                sql += String.format("and a.position='%s' order by sort", position);
            else sql += " order by sort";
            Cursor valuePropertyCursor = db.query(sql);
            while (valuePropertyCursor.moveToNext()) {
                ValueProjectBrief brief = new ValueProjectBrief();
                brief.Id = valuePropertyCursor.getLong(valuePropertyCursor.getColumnIndex("id"));
                brief.ProjectId = valuePropertyCursor.getLong(valuePropertyCursor.getColumnIndex("property_id"));
                brief.Address = valuePropertyCursor.getString(valuePropertyCursor.getColumnIndex("property_addr"));
                brief.Description = valuePropertyCursor.getString(valuePropertyCursor.getColumnIndex("recommendl_desc"));
                brief.Name = valuePropertyCursor.getString(valuePropertyCursor.getColumnIndex("property_name"));
                list.add(brief);
            }
            valuePropertyCursor.close();
        }
        // Enrichment runs after the cursor is closed and makes three further lookups per project,
        // keyed by the property id, not the featured row id.
        for(ValueProjectBrief brief : list) {
            brief.PicUrl = imgDao.selectImgOne(brief.ProjectId + "", null);
            brief.Tags = GetTags(brief.ProjectId);
            brief.Price = projDao.GetProjectPrice(brief.ProjectId);
        }
        return list;
    }

    /**
     * Fixes the order in which indicators appear in a description.
     */
    private ArrayList<String> indicatorPrio = new ArrayList<>();

    private ValueProjectReader() {
        indicatorPrio.add(INDICATOR_TYPE_TRANSITION);
        indicatorPrio.add(INDICATOR_TYPE_COMMERCIAL);
        indicatorPrio.add(INDICATOR_TYPE_EDUCATION);
        indicatorPrio.add(INDICATOR_TYPE_PARK);
        indicatorPrio.add(INDICATOR_TYPE_HOSPITAL);
        indicatorPrio.add(INDICATOR_TYPE_PRODUCT);
        indicatorPrio.add(INDICATOR_TYPE_PROJECT);
        indicatorPrio.add(INDICATOR_TYPE_PRICE);
        indicatorPrio.add(INDICATOR_TYPE_DEFECT);

        // Maps each type code to its display name, which becomes ValueProjectIndicator.Type.
        indicatorTypes.put(INDICATOR_TYPE_TRANSITION, "交通");
        indicatorTypes.put(INDICATOR_TYPE_COMMERCIAL, "商业");
        indicatorTypes.put(INDICATOR_TYPE_EDUCATION, "教育");
        indicatorTypes.put(INDICATOR_TYPE_PARK, "公园");
        indicatorTypes.put(INDICATOR_TYPE_HOSPITAL, "医院");
        indicatorTypes.put(INDICATOR_TYPE_PRODUCT, "产品");
        indicatorTypes.put(INDICATOR_TYPE_PROJECT, "展示");
        indicatorTypes.put(INDICATOR_TYPE_PRICE, "比价");
        indicatorTypes.put(INDICATOR_TYPE_DEFECT, "不利因素");

        // Maps each display name to the t_special_property column holding that indicator's text.
        typeToColumns.put("交通", "nearby_traffic");
        typeToColumns.put("商业", "nearby_mating_biz");
        typeToColumns.put("教育", "nearby_mating_edu");
        typeToColumns.put("公园", "nearby_mating_park");
        typeToColumns.put("医院", "nearby_mating_hospital");
        typeToColumns.put("产品", "nearby_product");
        typeToColumns.put("展示", "nearby_show");
        typeToColumns.put("比价", "nearby_contrast");
        typeToColumns.put("不利因素", "nearby_harmful");
    }

    private DbManager db = DbManager.getInstance();
    private FileInfoDao imgDao = FileInfoDaoImpl.getInstance();
    private ProjectDaoImpl projDao = ProjectDaoImpl.getInstance();

    /**
     * Returns null when the property has no files of this type, so the caller leaves that type
     * out. A row with a null url still creates the indicator but adds no picture.
     */
    private ValueProjectIndicator GetIndicator(Long projectId, String indType) {
        ValueProjectIndicator indicator = null;
        String sql = String.format("select * from t_file_info where source_id='%s' and source_type='%s' order by url", projectId.toString(), indType);
        Cursor cursor = db.query(sql);
        while(cursor.moveToNext()) {
            if(indicator == null) {
                indicator = new ValueProjectIndicator();
                indicator.Type = indicatorTypes.get(indType);
                indicator.picUrls = new ArrayList<>();
            }
            String tmp = cursor.getString(cursor.getColumnIndex("url"));
            if(tmp != null) {
                // Stored paths are relative, so a fixed server origin is put in front of them.
                String url = "http://203.0.113.10:1610" + tmp;
                indicator.picUrls.add(url);
            }
        }
        cursor.close();
        return indicator;
    }

    public ValueProjectDescription GetValueProjectDescription(Long projectId) {
        ArrayList<ValueProjectIndicator> indicators = new ArrayList<>();
        for(String indType : indicatorPrio) {
            ValueProjectIndicator indicator = GetIndicator(projectId, indType);
            if(indicator != null)
                indicators.add(indicator);
        }

        ValueProjectDescription desc = new ValueProjectDescription();
        String sql = "select id, property_id, property_name, detail_property, detail_location, detail_brand, detail_model, "
            + "nearby_traffic,nearby_mating_biz, nearby_mating_edu, nearby_mating_park, nearby_mating_hospital, "
                + "nearby_product, nearby_show, nearby_contrast, nearby_harmful "
            + "from t_special_property where id=" + projectId.toString();
        Cursor cursor = db.query(sql);
        // Only the first row is used. Indicators are filled only when a row exists; otherwise
        // their Description stays unset.
        if(cursor.moveToNext()) {
            desc.Id = cursor.getLong(cursor.getColumnIndex("id"));
            desc.BrandDesc = cursor.getString(cursor.getColumnIndex("detail_brand"));
            desc.MainDesc = cursor.getString(cursor.getColumnIndex("detail_property"));
            desc.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            desc.PositionDesc = cursor.getString(cursor.getColumnIndex("detail_location"));
            desc.ProjectId = cursor.getLong(cursor.getColumnIndex("property_id"));
            desc.UnitDesc = cursor.getString(cursor.getColumnIndex("detail_model"));
            for(ValueProjectIndicator ind : indicators) {
                // Type holds the display name, which typeToColumns turns into the column to read.
                ind.Description = cursor.getString(cursor.getColumnIndex(typeToColumns.get(ind.Type)));
            }
        }
        cursor.close();
        desc.Indicators = indicators;
        // The image is looked up by the property id read from the row, not by the parameter.
        desc.PicUrl = imgDao.selectImgOne(desc.ProjectId + "", null);
        return desc;
    }
}
