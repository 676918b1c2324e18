package com.bravavik.android.quiz;

/**
 * Told how many helps are left, so the tip button can show the count.
 */
public interface GameTipsViewListener {
    /**
     * count is the number of helps left after the change.
     */
    void onHelpCountChanged(int count);
}
