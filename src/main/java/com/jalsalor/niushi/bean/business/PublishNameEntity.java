/*
 * Holds one demand name offered when publishing.
 */
package com.jalsalor.niushi.bean.business;

/**
 * 发布需求时可选的需求名称
 */
public class PublishNameEntity {

    private String name;

    public String getName() {
        return name;
    }
}
