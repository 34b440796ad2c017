/*
 * Checks that user actions are written to t_user_action with the entrance they came from. The
 * recorder singleton is driven through a fixed sequence of entrance, search and view calls. The
 * rows are then read back in id order through DbManager and compared as one string. The room
 * holder's station filter is set only around searchProject, so only that row gets a price.
 */
package com.selnebex.xiangzhu.model.db.store;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.ModelFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserActionRecorderTest {
    @Test
    public void actionsAreLoggedWithTheirEntrance() throws Exception {
        ShippedData.await();
        // A single shared recorder; the entrance it holds decides how later actions are logged.
        UserActionRecorder recorder = UserActionRecorder.INSTANCE;
        // a destination counts only when the traffic entrance is the current one
        recorder.recordTrafficRoomEntrance();
        recorder.recordDestination("天府广场", "步行", "30分钟");
        // After the reset, the second destination is not written; only 天府广场 appears in the rows
        // below.
        recorder.resetEntrance();
        recorder.recordDestination("春熙路", "步行", "30分钟");

        CompositeHolder holder = ModelFacade.getRoomSource();
        // The first station option is set just before searchProject so that the search row records
        // its price, and cleared again afterwards.
        holder.setStations(Collections.singleton(holder.getStationList().get(0)));
        recorder.recordMapSearchEntrance();
        recorder.searchProject();
        holder.setStations(Collections.<ModelFilter>emptySet());
        recorder.recordProperty("东郊印象");

        // The rows follow the calls in order: traffic entrance, destination, map entrance, search
        // with price, then property. Destination and property rows have no incision value, which
        // prints as "-".
        assertEquals("[1:3:-, 2:-:天府广场, 1:0:-, 3:0:80万以下, 4:-:东郊印象]",
                rows("select action, incision, coalesce(destination, property_price, property) from t_user_action order by id"));
        // Every row carries the same client version.
        assertEquals("[1.0]", rows("select distinct client_version from t_user_action"));
    }

    /**
     * Joins each row's columns with ":", prints nulls as "-", and closes the cursor before
     * returning.
     */
    private static String rows(String sql) {
        List<String> rows = new ArrayList<String>();
        Cursor cursor = DbManager.getInstance().getUserActionDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(i > 0 ? ":" : "").append(cursor.isNull(i) ? "-" : cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        return rows.toString();
    }
}
