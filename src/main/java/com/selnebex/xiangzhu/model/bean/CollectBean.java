/*
 * Wraps the collected list, where each entry carries only its property id.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

/** /collect/list: the properties the user has collected. */
public class CollectBean extends BaseBean {
	private ArrayList<Collect> data;

	public ArrayList<Collect> getData() {
		return data;
	}

	public static class Collect {
		/**
		 * Boxed, so an absent id stays null instead of 0.
		 */
		private Long propertyId;

		public Long getPropertyId() {
			return propertyId;
		}
	}
}
