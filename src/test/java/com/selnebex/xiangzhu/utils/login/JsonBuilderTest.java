package com.selnebex.xiangzhu.utils.login;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonBuilderTest {
    @Test
    public void buildsTheRequestObject() throws Exception {
        JsonBuilder builder = new JsonBuilder();
        builder.putInt("platform", 0);
        builder.putString("versionId", "7");
        builder.putLong("propertyId", 12345678901L);
        builder.putArray("ids", Arrays.asList(1, 2));
        JSONObject json = builder.getJson();
        assertEquals(0, json.getInt("platform"));
        assertEquals("7", json.getString("versionId"));
        assertEquals(12345678901L, json.getLong("propertyId"));
        assertEquals(2, json.getJSONArray("ids").getInt(1));
    }
}
