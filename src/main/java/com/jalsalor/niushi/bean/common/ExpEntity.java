/*
 * Describes one experience filter option: a label with a minimum and maximum in years. It is
 * mutable, with a setter for every field, so options can be built in code.
 */
package com.jalsalor.niushi.bean.common;

/**
 * 工作经验筛选项（在代码里组装）
 */
public class ExpEntity {

    private int id;
    /**
     * Nothing here requires maxExp to be at least minExp; whoever builds the option keeps that
     * order.
     */
    private int maxExp;
    private int minExp;
    private String name;

    /**
     * id tells options apart; nothing here checks that ids are unique.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMaxExp() {
        return maxExp;
    }

    public void setMaxExp(int maxExp) {
        this.maxExp = maxExp;
    }

    public int getMinExp() {
        return minExp;
    }

    public void setMinExp(int minExp) {
        this.minExp = minExp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
