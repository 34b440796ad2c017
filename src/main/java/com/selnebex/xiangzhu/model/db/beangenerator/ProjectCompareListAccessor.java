/*
 * Keeps the user's list of projects to compare in t_user_compare, in the user-action database
 * taken from DbManager. Adding or removing a project returns the new row count, and GetProjects
 * returns the entries in descending id order.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.content.ContentValues;
import android.database.Cursor;

import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class ProjectCompareListAccessor {


	private static ProjectCompareListAccessor instance = new ProjectCompareListAccessor();
	public static ProjectCompareListAccessor GetInstance() { return instance; }

	/**
	 * count(*) always returns exactly one row, so the loop sets the value once.
	 */
	public int GetProjectCount() {
		int projectCount = 0;
		Cursor c = db.rawQuery("select count(*) as total from t_user_compare", null);
		while (c.moveToNext()) {
			projectCount = c.getInt(c.getColumnIndex("total"));
		}
		c.close();
		return projectCount;
	}

	public ArrayList<ProjectName> GetProjects() {
		ArrayList<ProjectName> projects = new ArrayList<ProjectName>();
		String sql = "select * from t_user_compare order by id desc";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			ProjectName project = new ProjectName();
			project.Id = c.getLong(c.getColumnIndex(COLUMN_ID));
			project.Name = c.getString(c.getColumnIndex(COLUMN_NAME));
			projects.add(project);
		}
		c.close();
		return projects;
	}

	public int AddProject(Long projectId, String projectName) {
		// Deleting first keeps a project from appearing twice in the list; the count returned here
		// is not used.
		RemoveProject(projectId);

		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, projectId);
		values.put(COLUMN_NAME, projectName);
		db.insert("t_user_compare", null, values);

		return GetProjectCount();
	}

	public int RemoveProject(Long projectId) {
		// Removes every row for the property id, then returns the number of rows left.
		db.execSQL("delete from t_user_compare where property_id=" + projectId.toString());
		return GetProjectCount();
	}

	/**
	 * Obtained once when the singleton is built, so all calls share this database handle.
	 */
	private SQLiteDatabase db = DbManager.getInstance().getUserActionDatabase();

	private static final String COLUMN_ID = "property_id";
	private static final String COLUMN_NAME = "property_name";
}
