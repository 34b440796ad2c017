package com.selnebex.xiangzhu.prsenter.second;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.GridComputingConditions;
import com.selnebex.xiangzhu.model.bean.GridComputingResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class GridComputingApiTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final List<String> answers = new ArrayList<>();

    /** Projects within the minutes by public transport from 东郊印象 (104.108, 30.672). */
    private void search(String minutes, String priceIds, String roomIds) throws Exception {
        GridComputingApi api = GridComputingApi.create(RuntimeEnvironment.getApplication());
        api.setCallback(new GridComputingApi.GridComputingCallback() {
            @Override
            public void onSuccess(LatLng location, GridComputingResult result) {
                StringBuilder found = new StringBuilder();
                for (GridComputingResult.InfoBean place : result.data) {
                    found.append(place.propertyId).append(':').append(place.takeTime).append(' ');
                }
                answers.add(found.toString().trim());
            }

            @Override
            public void onError(LatLng location, Exception e) {
                answers.add(e.getMessage());
            }
        });
        final int before = answers.size();
        api.request(new GridComputingConditions(new LatLng(30.672, 104.108), "104.108,30.672", "1", minutes,
                priceIds, roomIds));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() > before;
            }
        });
    }

    @Test
    public void findsTheProjectsWithinTheTimeThatHaveTheUnitsAskedFor() throws Exception {
        search("10", "", "");
        // three rooms for 1.2 to 2 million: 1 and 12 have one, 9 none; nothing near is under 0.8 million
        search("20", "3", "3");
        search("10", "1", "");
        assertEquals("[1:0 12:4, 1:0 12:4, 当前区域没有符合条件的楼盘]", answers.toString());
    }
}
