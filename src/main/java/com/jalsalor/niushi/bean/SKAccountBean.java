/*
 * Holds the payee account text for bank transfers.
 */
package com.jalsalor.niushi.bean;

/**
 * 对公转账收款账户说明
 */
public class SKAccountBean {

    private String content;

    public String getContent() {
        return content;
    }
}
