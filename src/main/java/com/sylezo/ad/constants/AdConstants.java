/*
 * Compile-time app identifiers for each ad network, plus a load timeout of 5 * 1000.
 */
package com.sylezo.ad.constants;

public class AdConstants {
    public static final String YLH_APP_ID = "";// 优量汇
    public static final String CSJ_APP_ID = "5244258";// 今日头条
    public static final String OPPO_APP_ID = "";// oppo
    public static final String BAI_DU_APP_ID = "";// 百度
    public static final int FETCH_TIME_OUT = 5 * 1000;//加载超时
}
