/*
 * Describes one job in progress for the user: title, status, price, overdue state and two
 * percentage progress values.
 */
package com.jalsalor.niushi.bean;

/**
 * 用户的工作（进行中的订单）
 */
public class UserWorkBean {

    private int demandItemId;
    /**
     * long while demandItemId is int, so ids larger than int range are only safe in this field.
     */
    private long id;
    private String name;
    /**
     * A boolean flag kept next to overdueStatus; each is read separately through its own getter.
     */
    private boolean overdue;
    private int overdueStatus;
    /**
     * A float percentage, so 37.5 means 37.5%, not 0.375.
     */
    private float process;//工作进度（百分比）
    private int status;
    /**
     * Agreed price as a double.
     */
    private double successPrice;
    /**
     * Another float percentage, kept separate from process so both progresses can be compared.
     */
    private float timeProcess;//时间进度（百分比）
    private String title;

    public int getDemandItemId() {
        return demandItemId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public int getOverdueStatus() {
        return overdueStatus;
    }

    public float getProcess() {
        return process;
    }

    public int getStatus() {
        return status;
    }

    public double getSuccessPrice() {
        return successPrice;
    }

    public float getTimeProcess() {
        return timeProcess;
    }

    public String getTitle() {
        return title;
    }
}
