/*
 * Plain event holding a page id and a name string in public fields.
 */
package com.selnebex.xiangzhu.model.event;

public class CallPhoneBottomTextEvent {
    public int pageId;
    public String  name;
}
