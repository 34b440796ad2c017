/*
 * Looks up a label type by its name, then lists the labels of that type that are linked to one
 * property, ordered by label weight. A single shared instance does its queries through the shared
 * DbManager. Of the three interface methods, only selectTagByProjectIdAndType returns data; the
 * other two return null.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.selnebex.xiangzhu.model.bean.TagInfo;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;

public class TagInfoDaoImpl implements TagInfoDao {

    public static TagInfoDaoImpl getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if(FormatUtils.isEmpty(instance)) {
            instance = new TagInfoDaoImpl();
        }
        return instance;
    }
    private static TagInfoDaoImpl instance;
    private DbManager db = DbManager.getInstance();
    private TagInfoDaoImpl() {
    }

    /**
     * Runs two queries. The first finds the id of the label type whose name matches through LIKE.
     * If several rows match, the last one read wins. If none match, typeid stays null and the SQL
     * gets "= null", which matches no rows, so the result is an empty list.
     */
    private ArrayList<TagInfo> selectTagListById(String projectId, String name) {
        // 转义单引号, 防止 SQL 注入
        String safeName = name == null ? null : name.replace("'", "''");
        String seltype = " select id,label_type_name from t_info_label_type where label_type_name like '" + safeName + "' ";
        Cursor ctype = db.query(seltype);
        Long typeid = null;
        while (ctype.moveToNext()) {
            typeid = ctype.getLong(ctype.getColumnIndex("id"));
        }
        ctype.close();
        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it. A null id
        // becomes the bare SQL keyword null.
        String projectIdLiteral = projectId == null ? "null" : DatabaseUtils.sqlEscapeString(projectId);
        StringBuffer sql = new StringBuffer();
        // The inner query collects the label ids linked to the property whose label has the found
        // type. The LEFT JOIN then brings in each label's name and weight for sorting.
        sql.append(" select d.id,d.label_name as label_name from ( select a.label_id as ids from t_property_label a where a.label_id in ( select id from ")
                .append("t_info_label b where b.label_type_id = " + typeid + " ) and a.property_id = " + projectIdLiteral + " ) c ")
                .append(" LEFT JOIN t_info_label d  on c.ids = d.id ORDER BY d.weight ");
        Cursor cursor = db.query(sql.toString());
        ArrayList<TagInfo> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            TagInfo tag = new TagInfo();
            // Only the label name is copied into the TagInfo.
            tag.Value = cursor.getString(cursor.getColumnIndex("label_name"));
            list.add(tag);
        }
        cursor.close();
        return list;
    }

    @Override
    public ArrayList<TagInfo> selectTagListByProjectId(String ProjectID) {
        return null;
    }

    @Override
    public ArrayList<TagInfo> selectTagByProjectIdAndType(String projectID, String name) {
        return selectTagListById(projectID, name);
    }

    @Override
    public ArrayList<TagInfo> selectTagListByProjectIdAndIncision(String ProjectID, int incision) {
        return null;
    }

}
