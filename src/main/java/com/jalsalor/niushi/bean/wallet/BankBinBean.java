/*
 * Holds one read-only bank name, which reads null if never set.
 */
package com.jalsalor.niushi.bean.wallet;

/**
 * 按卡号查到的银行
 */
public class BankBinBean {

    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
