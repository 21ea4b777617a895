/*
 * Read-only certificate entry with an int id, a name and one imgurls string; it is the element
 * type of a resume's certificates list.
 */
package com.jalsalor.niushi.bean.jianli;

/**
 * 技能证书
 */
public class CertificateBean {

    private int id;
    private String imgurls;
    private String name;

    public int getId() {
        return id;
    }

    public String getImgurls() {
        return imgurls;
    }

    public String getName() {
        return name;
    }
}
