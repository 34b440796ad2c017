/*
 * One questionnaire question with its options, its column count and its single- or multi-select
 * mode.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.List;

public class QuestionnaireItem {

	public static final int RADIO_SELECT = 1;
	/**
	 * Evaluates to 2, matching the multi-select value noted on selectType.
	 */
	public static final int MULTIPLE_SELECT = 1<<1;

	public int selectType;// 1 单选 2多选
	public int columnCount;// 列数
	public String question;// 问题
	public List<QuestionnaireOption> options;

}
