/*
 * Shows the statistics panel for a project. The layout named in the annotation supplies the text
 * fields, which are bound by id, and setData copies values from a ProjectDetail into them. The
 * fields are filled only once the annotation framework has injected the views. setData must
 * therefore be called after that injection, because the constructors only keep the context.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 比更多信息中间的数据统计
 */
@EViewGroup(R.layout.details_page_house_cv_more_info)
public class ProjectStatsView extends RelativeLayout {
	
	/**
	 * 规划业态
	 */
	@ViewById(R.id.tv_GuiHuaYeTai_text)
	TextView tv_GuiHuaYeTai_text;
	
	/**
	 * 总期数
	 */
	@ViewById(R.id.tv_ZongQiShu_text)
	TextView tv_ZongQiShu_text;
	
	/**
	 * 当前期数
	 */
	@ViewById(R.id.tv_DangQianQiShu_text)
	TextView tv_DangQianQiShu_text;
	
	/**
	 * 总户数
	 */
	@ViewById(R.id.tv_ZongHuShu_text)
	TextView tv_ZongHuShu_text;
	
	/**
	 * 容积率1
	 */
	@ViewById(R.id.tv_RongJiLv_text)
	TextView tv_RongJiLv_text;
	
	/**
	 * 容积率2
	 */
	@ViewById(R.id.tv_RongJiLv_text02)
	TextView tv_RongJiLv_text02;
	
	/**
	 * 绿化率1
	 */
	@ViewById(R.id.tv_LvHuaLv_text)
	TextView tv_LvHuaLv_text;
	
	/**
	 * 绿化率2
	 */
	@ViewById(R.id.tv_LvHuaLv_text_02)
	TextView tv_LvHuaLv_text_02;
	
	/**
	 * 停车比1
	 */
	@ViewById(R.id.tv_CheWeiBi_text)
	TextView tv_CheWeiBi_text;
	
	/**
	 * 停车比2
	 */
	@ViewById(R.id.tv_CheWeiBi_text_text02)
	TextView tv_CheWeiBi_text_text02;
	
	/**
	 * 梯户比
	 */
	@ViewById(R.id.tv_TiHuBi_text01)
	TextView tv_TiHuBi_text01;
	
	/**
	 * 首次交房
	 */
	@ViewById(R.id.tv_ShouCiJiaoFang_text)
	TextView tv_ShouCiJiaoFang_text;
	
	/**
	 * 上下文
	 */
	Context context;
	
	/**
	 *ProjectStatsView构造方法 
	 * @param context 上下文
	 */
	public ProjectStatsView(Context context) {
		// All three constructors only delegate to RelativeLayout and store the context; view
		// lookup happens later, through the annotated fields.
		super(context);
		this.context = context;
	}
	/**
	 * ProjectStatsView构造方法
	 * @param context 上下文
	 * @param attrs 属性
	 */
	public ProjectStatsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * ProjectStatsView构造方法
	 * @param context 上下文
	 * @param attrs 属性
	 * @param defStyleAttr 默认样式
	 */
	public ProjectStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
	/**
	 * 视图注入后的回调，目前不做处理
	 */
	@AfterViews
	void initViews() {
		
		
	}
	/**
	 * 把项目详情显示到各个文本框
	 * @param item 数据来源
	 */
	public void setData(ProjectDetail item) {
		// Each value goes straight to setText with no formatting. A null item throws on this first
		// read, before any field is written.
		tv_GuiHuaYeTai_text.setText(item.PlannedFormat);
		tv_ZongQiShu_text.setText(item.TotalPhase);
		tv_DangQianQiShu_text.setText(item.CurrentPhases);
		tv_ZongHuShu_text.setText(item.TotalApartmentCount);
		tv_RongJiLv_text.setText(item.PlotRatio);
		tv_LvHuaLv_text.setText(item.GreenRatio);
		tv_CheWeiBi_text.setText(item.ParkRatio);
		tv_TiHuBi_text01.setText(item.ElevatorApartmentRatio);
	}
	
	
}
