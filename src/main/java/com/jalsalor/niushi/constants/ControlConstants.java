package com.jalsalor.niushi.constants;

/**
 * 功能开关
 */
public class ControlConstants {

    /**
     * 是否显示安全帽入口；用户端还要用户本身开通了安全帽（isHelment）
     */
    public static final boolean SHOW_AQM = true;
}
