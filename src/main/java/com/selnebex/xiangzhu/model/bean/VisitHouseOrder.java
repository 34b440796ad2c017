/*
 * Captures a house-visit booking: the user, three house slots by id and name, the user's
 * situation, needs and preferences, visit time, party size, car need, and contact name and mobile.
 * It turns them into one flat JSON object.
 */
package com.selnebex.xiangzhu.model.bean;

import com.selnebex.xiangzhu.utils.login.JsonBuilder;

import org.json.JSONObject;

public class VisitHouseOrder {

	/**
	 * Every field starts as an empty string, so unfilled slots such as houseId3 reach the builder
	 * as empty strings rather than null.
	 */
	public String userId = "";
	public String houseId1 = "";
	public String houseName1 = "";
	public String houseId2 = "";
	public String houseName2 = "";
	public String houseId3 = "";
	public String houseName3 = "";
	public String basicSituation = "";
	public String housingNeeds = "";
	public String personalPreference = "";
	public String time = "";
	public String personNumber = "";
	public String needCar = "";
	public String userName = "";
	public String mobile = "";

	/**
	 * Keys match the field names exactly; unlike RatingRequestConditions, the object is returned
	 * flat and not wrapped in a jsonStr string.
	 */
	public JSONObject getJsonObject() {
		JsonBuilder builder = new JsonBuilder();
		builder.putString("userId", userId);
		builder.putString("houseId1", houseId1);
		builder.putString("houseName1", houseName1);
		builder.putString("houseId2", houseId2);
		builder.putString("houseName2", houseName2);
		builder.putString("houseId3", houseId3);
		builder.putString("houseName3", houseName3);
		builder.putString("basicSituation", basicSituation);
		builder.putString("housingNeeds", housingNeeds);
		builder.putString("personalPreference", personalPreference);
		builder.putString("time", time);
		builder.putString("personNumber", personNumber);
		builder.putString("needCar", needCar);
		builder.putString("userName", userName);
		builder.putString("mobile", mobile);
		return builder.getJson();
	}

}
