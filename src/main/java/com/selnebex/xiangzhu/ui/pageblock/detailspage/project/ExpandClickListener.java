/*
 * Forwards each click on the view it is attached to into the owning ProjectExpandView's
 * onExpandClick, passing the clicked view along.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
		
		/**
		 * 所属类
		 */
		final ProjectExpandView owner;
		
		/**
		 * 构造方法
		 * @param projectExpandView ProjectExpandView
		 */
		ExpandClickListener(ProjectExpandView projectExpandView) {
			owner = projectExpandView;
		}
		
		
		@Override
		public void onClick(View v) {
			owner.onExpandClick(v);
		}
	}
