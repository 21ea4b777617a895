/*
 * Maps integer order, return and repair status codes to display labels, action labels and
 * permission checks, using fixed tables written into each method.
 */
package com.jalsalor.niushi.aqm.utils;

public class AqmUtils {
    //待收货
    public final static int ORDER_STATUS_WAIT_GET = 2;
    //已退还
    public final static int ORDER_STATUS_RETURN_FINISHED = 4;
    //待支付
    public final static int ORDER_STATUS_UN_PAY = 0;
    //处理中
    public final static int ORDER_STATUS_RETURN_PROGRESSED = 7;


    /**
     * Builds a line as color, " x", count, a space, then days and the day suffix; for example
     * ("black", 2, 7) gives "black x2 7天".
     */
    public static String getColorAndOther(String color, int num, int day) {
        return color + " x" + num + " " + day + "天";
    }

    public static boolean canInputReturnKuaiDi(int status) {
        // True only for status 7; every other code, including 6 and 8, gives false.
        return ORDER_STATUS_RETURN_PROGRESSED == status;
    }

    public static boolean canReturn(int status) {
        // True for codes 3 and 5, which getStatus labels as completed and expired.
        return status == 3 || status == 5;
    }

    /**
     * Only codes 2 and 0 get an action label (confirm receipt, go pay); any other code returns an
     * empty string.
     */
    public static String getOrderAction(int status) {
        switch (status) {
            case ORDER_STATUS_WAIT_GET:
                return "确认收货";
            case ORDER_STATUS_UN_PAY:
                return "去支付";
            default:
                return "";
        }
    }

    public static String getRepairStatus(int status) {
        // Any code other than 1, 2 or 3, including 0 and negatives, falls through to the completed
        // label.
        if (status == 1) {
            return "待确认";
        } else if (status == 2) {
            return "处理中";
        } else if (status == 3) {
            return "已经寄出";
        }
        return "已完成";
    }

    /**
     * Matches getStatus for 0–2 and 5, but 3 and 4 share the completed label and 6–9 use shorter
     * return-stage labels.
     */
    public static String getReturnStatus(int status) {
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "已发货";
            case 3:
            case 4:
                return "已完成";
            case 5:
                return "已到期";
            case 6:
                return "待确认";
            case 7:
                return "处理中";
            case 8:
                return "已被拒";
            case 9:
                return "已寄回";
            default:
                return "";
        }
    }

    public static String getReturnedOrder() {
        // A comma-joined list of codes 4 and 6–9, the ones getStatus labels as returned or in some
        // return stage.
        return "4,6,7,8,9";
    }

    public static String getStatus(int status) {
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "已发货";
            case 3:
                return "已完成";
            case 4:
                return "已退回";
            case 5:
                return "已到期";
            case 6:
                return "退还申请中";
            case 7:
                return "退还已处理";
            case 8:
                return "退还已被拒";
            case 9:
                return "退还已寄回";
        }

        // Codes outside 0–9 reach this line and get an empty string.
        return "";
    }

}
