package com.simplecityapps.recyclerview_fastscroll.views;

/**
 * Stand-in for the recyclerview-fastscroll library's scroller (not served): whether its thumb is being animated in.
 */
public class FastScroller {
    public boolean animatingShow;
}
