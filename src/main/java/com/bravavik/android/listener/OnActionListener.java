package com.bravavik.android.listener;

/**
 * Reports an action of a view: i is the position it concerns, code says what happened, data
 * carries the details.
 */
public interface OnActionListener<T> {
    /**
     * A null data argument is possible; what code and data hold depends on the view.
     */
    void onAction(int i, T code, Object data);
}
