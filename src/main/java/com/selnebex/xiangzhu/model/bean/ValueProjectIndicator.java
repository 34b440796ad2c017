/*
 * One indicator of a value project: its type text, picture URLs and description.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class ValueProjectIndicator {

	public String Type;
	public ArrayList<String> picUrls;
	public String Description;

}
