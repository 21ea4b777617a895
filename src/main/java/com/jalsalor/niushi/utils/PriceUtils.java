/*
 * Formats amounts as strings with exactly two decimals, e.g. 3.456 becomes "3.46", optionally
 * followed by "元" or preceded by the R.string.rmb_unit text. getPrice2 produces the same output as
 * getPrice. String.format uses the default locale, so the decimal separator follows the device
 * settings.
 */
package com.jalsalor.niushi.utils;

import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;

public class PriceUtils {

    public static String getPrice(double price) {
        return String.format("%.2f", price);
    }

    public static String getPrice(float price) {
        return String.format("%.2f", price);
    }

    public static String getPrice2(double price) {
        return String.format("%.2f", price);
    }

    public static String getPrice2(float price) {
        return String.format("%.2f", price);
    }

    public static String getPriceWithYuan(float price) {
        return getPrice(price) + "元";
    }

    public static String getPriceWithYuan(double price) {
        return getPrice(price) + "元";
    }

    public static String getPriceWithRMB(float price) {
        return StringUtils.getString(R.string.rmb_unit) + getPrice(price);
    }

    public static String getPriceWithRMB(double price) {
        return StringUtils.getString(R.string.rmb_unit) + getPrice(price);
    }
}
