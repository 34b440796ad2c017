/*
 * Holds a project brief together with a free-text comments string.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 图集中项目信息
 */
public class AlbumProjectInfo {
    public ProjectBrief project;
    public String Comments;
}
