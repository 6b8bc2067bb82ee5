/*
 * Holds a process-wide mutable flag in a static field; it lives only in memory and starts false on
 * every launch.
 */
package com.lorvivo.tv.util;

public class HawkConfig {
    /**
     * True while the hot/collect list is in delete mode (CollectAdapter shows the delete state).
     */
    public static boolean hotVodDelete = false;
}
