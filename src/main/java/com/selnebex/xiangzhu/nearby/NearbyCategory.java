/*
 * Runs a category's POI searches one after another: start sends the first task's page 0, each task
 * calls advance when its search ends, and advance moves to the next task until none remain, then
 * notifies the CompletionListener. An abort from a task ends the run at once with the same
 * notification. Results stay inside the tasks and are gathered afterwards by collectResults or
 * collectSnapshots.
 */
package com.selnebex.xiangzhu.nearby;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class NearbyCategory {
	
	private Context context;
	private ArrayList<PoiSearchTask> tasks = new ArrayList<PoiSearchTask>();
	/**
	 * Index into tasks of the running search; it reaches tasks.size() once all are done.
	 */
	private int current = 0;
	private boolean finished = false;
	private CompletionListener listener;

	public String name;
	public int image;
	
	
	public NearbyCategory(Context context) {
		this.context = context;
	}
	
	/**
	 * 添加搜索任务
	 */
	public NearbyCategory addTask(PoiSearchTask config) {
		tasks.add(config);
		return this;
	}
	
	/**
	 * 清除分类对应的所有搜索任务
	 */
	public void clearTasks() {
		// Snapshots taken earlier share these result lists, so clearing them empties those
		// snapshots too.
		for (PoiSearchTask task : tasks) {
			task.clearResults();
		}
		tasks.clear();
	}
	
	/**
	 * 开始进行搜索
	 */
	public void start() {
		// An empty task list returns without notifying the listener.
		if (tasks.size() - 1 == -1) {
			return;
		}
		current = 0;
		tasks.get(current).searchPage(0);
	}
	
	/**
	 * 结束搜索
	 */
	public void abort() {
		finished = true;
		if (listener != null) {
			listener.onComplete();
		}
	}
	
	/**
	 * 前进到下一个搜索任务
	 */
	public void advance() {
		current++;
		// With three tasks, advancing from index 2 makes current 3, past the last index 2, so the
		// run completes.
		if (current > tasks.size() - 1) {
			finished = true;
			if (listener != null) {
				listener.onComplete();
			}
		} else{
			PoiSearchTask task = tasks.get(current);
			task.searchPage(0);
		}
	}
	
	public void setListener(CompletionListener listener) {
		this.listener = listener;
	}
	/**
	 * 收集所有任务的搜索结果
	 */
	public ArrayList<PoiInfo> collectResults() {
		ArrayList<PoiInfo> result = new ArrayList<PoiInfo>();
		for (PoiSearchTask task : tasks) {
			result.addAll(task.getResults());
		}
		return result;
	}
	
	/**
	 * Each snapshot holds the task's own results list, not a copy.
	 */
	public ArrayList<PoiSearchTask.PoiSnapshot> collectSnapshots() {
		ArrayList<PoiSearchTask.PoiSnapshot> result = new ArrayList<PoiSearchTask.PoiSnapshot>();
		for (PoiSearchTask task: tasks) {
			result.add(task.toSnapshot());
		}
		return result;
	}
	
	public interface CompletionListener {
		void onComplete();
	}
}
