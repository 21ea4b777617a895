package com.jalsalor.niushi.bean.jianli;

/**
 * 修改简历基本信息的结果；界面还没读它的字段
 */
public class UserJianliBasicBean {
}
