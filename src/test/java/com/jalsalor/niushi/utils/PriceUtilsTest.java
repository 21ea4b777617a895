package com.jalsalor.niushi.utils;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceUtilsTest {

    @Test
    public void pricesHaveTwoDecimalsAndTheirUnit() {
        assertEquals("3.50", PriceUtils.getPrice(3.5));
        assertEquals("0.13", PriceUtils.getPrice(0.125f));
        assertEquals("12.00元", PriceUtils.getPriceWithYuan(12));
        assertEquals("¥3.50", PriceUtils.getPriceWithRMB(3.5));
    }
}
