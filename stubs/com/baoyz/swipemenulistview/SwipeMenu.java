/*
 * Stand-in for SwipeMenu of the com.baoyz swipemenulistview library (no registry serves it): the
 * actions behind one row, in the order they are added.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
