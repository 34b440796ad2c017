/*
 * Records one property view through UserActionRecorder and calls uploadUserActions. It then waits
 * until the upload has reached the TestBackend and emptied the local t_user_action table.
 * localActions counts that table's rows straight from the database that DbManager holds.
 */
package com.selnebex.xiangzhu.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class UserActionSyncTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theRecordedActionsGoToTheServerAndLeaveTheDevice() throws Exception {
        ShippedData.await();
        Context context = RuntimeEnvironment.getApplication();
        UserActionRecorder.INSTANCE.recordProperty("东郊印象");
        UserActionSync.uploadUserActions(context);
        // The local table emptying is the sign that the upload finished; the server's last entry
        // is then the property just recorded.
        TestBackend.await(() -> localActions() == 0);
        assertEquals("东郊印象", backend.server.userActions.get(backend.server.userActions.size() - 1).get("property"));
    }

    private static int localActions() {
        Cursor cursor = DbManager.getInstance().getUserActionDatabase().rawQuery("select count(*) from t_user_action", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        // The cursor is closed on each call because the count is polled repeatedly.
        cursor.close();
        return count;
    }
}
