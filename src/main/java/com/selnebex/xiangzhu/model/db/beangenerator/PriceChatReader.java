/*
 * Builds price-trend chart data for one property from the t_price_trend table. GetTypes first
 * lists the distinct type values for the property. GetHistoryPrice then queries each type
 * separately and builds one PropertyPriceBean per type, holding its dated prices and a chart
 * description. Both methods use the shared DbManager held in the db field.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.HistoryPriceBean;
import com.selnebex.xiangzhu.model.bean.PropertyPriceBean;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PriceChatReader {
	
	private static PriceChatReader ourInstance = new PriceChatReader();
	public static PriceChatReader getInstance() {
		return ourInstance;
	}
	private PriceChatReader() {}

	public ArrayList<PropertyPriceBean> GetHistoryPrice(Long propertyID) {
		ArrayList<PropertyPriceBean> ppbs = new ArrayList<PropertyPriceBean>();
		String sql = null;
		ArrayList<String> types = GetTypes(propertyID);
		for (String type : types) {
			// The type is quoted into the SQL text, and there is no ORDER BY, so prices come in
			// the order the query returns them.
			sql = String.format("select date, price, description from t_price_trend where property_id = %d and type = '%s'", propertyID, type);
			Cursor c = db.query(sql);
			ArrayList<HistoryPriceBean> prices = new ArrayList<HistoryPriceBean>();
			String description = MyApplication.getAppContext().getString(R.string.project_detail_price_chart_description);

			// Dates must match this pattern; a row whose date fails to parse is left out of the
			// chart, but its description is still used.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			while (c.moveToNext()) {
				Date date = null;
				try {
					date = sdf.parse(c.getString(c.getColumnIndex("date")));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				int price = c.getInt(c.getColumnIndex("price"));
                if (date != null) {
                    prices.add(new HistoryPriceBean(price, date));
                }

				String desc = c.getString(c.getColumnIndex("description"));
				// A non-empty description replaces the default with the resource text followed by
				// the description in parentheses; if several rows have one, the last row wins.
				if (desc != null && !desc.isEmpty()) {
					description = String.format(MyApplication.getAppContext().getString(R.string.project_detail_price_chart_description) + "(%s)", desc);
				}
			}
			c.close();

			PropertyPriceBean bean = new PropertyPriceBean();
			bean.Description = description;
			bean.PropertyType = type;
			bean.HistoryPrices = prices;
			ppbs.add(bean);
		}

		return ppbs;
	}

	private ArrayList<String> GetTypes(Long propertyID) {
		// group by type yields each type once, and GetHistoryPrice then runs one query for each of
		// them.
		String sql = String.format("select type from t_price_trend where property_id = %d group by type", propertyID);
		Cursor c = db.query(sql);
		ArrayList<String> types = new ArrayList<String>();

		while (c.moveToNext()) {
			types.add(c.getString(c.getColumnIndex("type")));
		}
		c.close();

		return types;
	}

	private DbManager db = DbManager.getInstance();
}
