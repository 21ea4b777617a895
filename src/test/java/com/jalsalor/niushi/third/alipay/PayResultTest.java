package com.jalsalor.niushi.third.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class PayResultTest {

    @Test
    public void readsTheThreeKeysOfThePayV2Map() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "6001");
        raw.put("result", "");
        raw.put("memo", "用户中途取消");

        PayResult payResult = new PayResult(raw);

        assertEquals("6001", payResult.getResultStatus());
        assertEquals("", payResult.getResult());
        assertEquals("用户中途取消", payResult.getMemo());
    }

    @Test
    public void aNullMapGivesNoStatus() {
        PayResult payResult = new PayResult(null);

        assertNull(payResult.getResultStatus());
        assertNull(payResult.getMemo());
    }
}
