/*
 * Holds the newest version's number, notes and download address.
 */
package com.jalsalor.niushi.bean;

/**
 * 最新版本
 */
public class VersionBean {

    private String content;
    private String url;
    /**
     * A string, so version comparisons are textual unless the caller parses it.
     */
    private String version;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
