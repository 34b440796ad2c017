/*
 * The data part of the version answer: the version id, the force flag and the APK's download
 * address.
 */
package com.selnebex.xiangzhu.model.bean;

public class SystemVersionData {
	private String versionId;
	/** "Y" when the update is forced. */
	private String forceUpdate;
	private String apkUrl;

	public String getVersionId() {
		return versionId;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public String getApkUrl() {
		return apkUrl;
	}
}
