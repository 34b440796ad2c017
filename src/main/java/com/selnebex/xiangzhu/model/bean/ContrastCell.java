/*
 * One comparison row made of a title string and a content string.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 房产对比Item
 * 
 */
public class ContrastCell {
    public String title;
    public String content;
}
