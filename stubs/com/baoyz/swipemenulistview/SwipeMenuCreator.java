/*
 * Stand-in for SwipeMenuCreator of the com.baoyz swipemenulistview library: fills the menu of a
 * row.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
