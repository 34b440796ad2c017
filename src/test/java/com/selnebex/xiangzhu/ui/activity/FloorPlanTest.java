/*
 * Starts the two floor-plan screens directly from intents and checks the marks placed on a plan
 * image. The unit-type screen takes its plan as a JSON extra. The project screen reads a
 * T1.plan.json file that the test writes among the backend's files. Both tests write the 40 by 30
 * image first. A mark joins a plan only when its thumbId matches that plan's id, and clicking a
 * mark on the project plan switches the unit types listed below it.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.TestBackend;

/** The floor plans of a project and of a unit type (screens nothing in the program opens: from their intents). */
@RunWith(RobolectricTestRunner.class)
public class FloorPlanTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    /**
     * Builds one mark: its building name, the id of the plan it belongs to, a sell status, and its
     * position as xPer and yPer, given here as values between 0 and 1.
     */
    private static JSONObject tagging(String name, int thumbId, int sellStatus, double x, double y) throws Exception {
        return new JSONObject().put("name", name).put("thumbId", thumbId).put("sellStatus", sellStatus)
                .put("xPer", x).put("yPer", y);
    }

    /** A 40 by 30 plan image among the backend's files. */
    private void planImage() throws Exception {
        FileOutputStream png = new FileOutputStream(new File(backend.files, "plan.png"));
        // A blank ARGB bitmap is compressed to PNG, so the screen gets a decodable image of known
        // size.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
    }

    @Test
    public void thePlanOfAUnitTypeShowsTheMarksOfItsBuildings() throws Exception {
        planImage();
        // The thumb URL points at the backend server's file path, so the screen fetches the image;
        // mark 3 names plan 8, which is not among the thumbs.
        JSONObject plan = new JSONObject().put("status", 200).put("data", new JSONObject()
                .put("thumbs", new JSONArray().put(new JSONObject().put("id", 7).put("thumb", backend.server.url() + "/file/plan.png")))
                .put("taggings", new JSONArray().put(tagging("1", 7, 0, 0.2, 0.3)).put(tagging("2", 7, 1, 0.6, 0.5))
                        .put(tagging("3", 8, 0, 0.5, 0.5))));
        AppDriver.home();
        final TypeFloorBuildingActivity floor = (TypeFloorBuildingActivity) AppDriver.start(new Intent(
                RuntimeEnvironment.getApplication(), TypeFloorBuildingActivity.class).putExtra("json", plan.toString()));
        // The image loads in the background, so the marks are counted only after the progress view
        // is gone.
        TestBackend.await(() -> floor.findViewById(R.id.fl_progress).getVisibility() == View.GONE);
        ViewGroup marks = (ViewGroup) floor.findViewById(R.id.iv_photo_view);
        assertEquals(3, marks.getChildCount()); // the plan and the marks of its two buildings
        // Child 2 is the second building's mark: name 2 shows as 2栋, and sellStatus 1 shows the
        // sold-out text.
        assertEquals("2栋", ((TextView) marks.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(floor.getString(R.string.sold_out), ((TextView) marks.getChildAt(2).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void theBuildingsOfAProjectsPlanShowTheirUnitTypes() throws Exception {
        planImage();
        // Here the thumb is a bare file name, unlike the full URL the unit-type plan uses.
        JSONObject plans = new JSONObject()
                .put("thumbs", new JSONArray().put(new JSONObject().put("id", 7).put("thumb", "plan.png")))
                .put("taggings", new JSONArray()
                        .put(tagging("1", 7, 0, 0.2, 0.3).put("elevatorHouseRatio", "2梯4户").put("models", new JSONArray()
                                .put(new JSONObject().put("roomDesc", "A户型").put("number", 12))
                                .put(new JSONObject().put("roomDesc", "B户型").put("number", 8))))
                        .put(tagging("5", 7, 0, 0.6, 0.5).put("elevatorHouseRatio", "2梯2户").put("models", new JSONArray()
                                .put(new JSONObject().put("roomDesc", "C户型").put("number", 3)))));
        // The file name pairs with the tempId extra T1 given to the screen below.
        FileOutputStream file = new FileOutputStream(new File(backend.files, "T1.plan.json"));
        file.write(plans.toString().getBytes("UTF-8"));
        file.close();
        AppDriver.home();
        final FloorBuildingActivity floor = (FloorBuildingActivity) AppDriver.start(new Intent(
                RuntimeEnvironment.getApplication(), FloorBuildingActivity.class).putExtra("tempId", "T1")
                .putExtra("projectId", 1L).putExtra("projectName", "东郊印象").putExtra("saleState", "在售"));
        TestBackend.await(() -> floor.projectLayout.getChildCount() > 0);
        // The info text joins the building name, a fixed string and the elevator ratio, so
        // building 1 reads 1, that string, then 2梯4户; its two unit types fill projectLayout.
        assertEquals("1" + floor.getString(R.string.property_info_Floor_Building_start) + "2梯4户", floor.infoText.getText().toString());
        assertEquals(2, floor.projectLayout.getChildCount());
        ViewGroup marks = (ViewGroup) floor.findViewById(R.id.iv_photo_view);
        // Clicking building 5's mark swaps the info to its ratio and its single unit type, C户型.
        marks.getChildAt(2).performClick();
        TestBackend.await(() -> floor.projectLayout.getChildCount() == 1);
        assertEquals("5" + floor.getString(R.string.property_info_Floor_Building_start) + "2梯2户", floor.infoText.getText().toString());
    }
}
