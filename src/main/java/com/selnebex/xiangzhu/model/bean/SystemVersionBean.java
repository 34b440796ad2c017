package com.selnebex.xiangzhu.model.bean;

/** /config/version: the version the server offers. */
public class SystemVersionBean extends BaseBean {
	private SystemVersionData data;

	public SystemVersionData getData() {
		return data;
	}
}
