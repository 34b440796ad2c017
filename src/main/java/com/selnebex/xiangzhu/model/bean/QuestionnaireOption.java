/*
 * One selectable answer with its display name, a RelationQuery string and its checked state.
 */
package com.selnebex.xiangzhu.model.bean;

public class QuestionnaireOption {
	public String name;// 问题选择选项
	public String RelationQuery;
	public boolean checked; //是否选中
}
