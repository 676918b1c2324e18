package com.zm.gameproverb.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Board positions sent with a board event: one list of cells per idiom to animate, and the cells
 * the coins fly from when the board is solved.
 */
public class IdiomViewPosition {
    public List<List<Integer>> eachViewPosition = new ArrayList<>();
    /**
     * Empty rather than null, so a reader with no cells to fly from can loop without a null check.
     */
    public int[] lastViewPosition = new int[0];
}
