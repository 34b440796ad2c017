/*
 * Collects a user's channel, identity, described situation, buying reason, preferences and
 * recommended project ids, and builds them into a two-level JSON request body.
 */
package com.selnebex.xiangzhu.model.bean;

import com.selnebex.xiangzhu.utils.login.JsonBuilder;

import org.json.JSONObject;

public class RatingRequestConditions {
	public String channel;// 渠道
	public String userId;
	public String userNick;
	public String userMobile;
	public String noopsycheOneself;// 个人情况描述
	public String noopsycheBuy;// 购房理由
	public String noopsychePrefer;// 偏好描述
	public String propertyIds;// 推荐楼盘Id

	public JSONObject getJsonObject() {
		JsonBuilder builder1 = new JsonBuilder();
		builder1.putString("channel", channel );
		builder1.putString("userId", userId );
		builder1.putString("userNick", userNick );
		builder1.putString("userMobile", userMobile );
		builder1.putString("noopsycheOneself", noopsycheOneself );
		builder1.putString("noopsycheBuy", noopsycheBuy );
		builder1.putString("noopsychePrefer", noopsychePrefer );
		builder1.putString("propertyIds", propertyIds );
		// The inner object becomes JSON text here, so the outer object holds it as one string
		// value, not as a nested object; a receiver must parse jsonStr a second time to reach the
		// fields.
		String jsonStr = builder1.getJson().toString();

		// 内层对象序列化后作为 jsonStr 字段再包一层
		JsonBuilder builder = new JsonBuilder();
		builder.putString("jsonStr", jsonStr);
		JSONObject result = builder.getJson();
		return result;
	}

}
