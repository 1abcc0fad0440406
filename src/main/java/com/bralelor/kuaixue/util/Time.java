package com.bralelor.kuaixue.util;

import com.bralelor.kuaixue.ui.playLemi.TimeDown;

/**
 * Splits the time left between two instants into minutes and seconds for a countdown.
 */
public class Time {

    /** Hands the time from start to end (both in ms) to the callback as minutes and seconds. */
    public static void TimeDown(long start, long end, TimeDown timeDown) {
        long seconds = Math.max(0, end - start) / 1000;
        timeDown.onFinish(String.valueOf(seconds / 60), String.valueOf(seconds % 60));
    }
}
