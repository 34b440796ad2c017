/*
 * Response with status, error message, server time and a list of untyped key-value rows; every
 * field is package-private.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.List;
import java.util.Map;

public class TrafficRoomResponse {
	int status; 
	String errorMsg;
	String serverTime;
	List<Map<String, Object>> data;
	  
}
