/*
 * Runs the search activity's history loading as a BackgroundExecutor task with the given id, delay
 * and tag. Any Throwable is passed to the default uncaught exception handler instead of escaping
 * execute.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class SearchBackgroundTask extends BackgroundExecutor.Task
{
	final TrafficRoomSearchActivity_ activity;
	SearchBackgroundTask(TrafficRoomSearchActivity_ activity, String id, int delay, String tag)
	{
		super(id, delay, tag);
		this.activity = activity;
	}
	@Override
	public void execute()
	{
		try
		{
			// calls the base class implementation, not the background wrapper
			TrafficRoomSearchActivity_.superLoadHistory(activity);
		}
		catch (Throwable throwable)
		{
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
