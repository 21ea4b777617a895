package com.jalsalor.niushi.constants;

/**
 * 通用常量
 */
public class CommonConstants {

    /**
     * 连续定位的间隔（毫秒）：取高德定位的默认值 2000
     */
    public static final long LOCATION_INTERVAL_TIME = 2000L;
}
