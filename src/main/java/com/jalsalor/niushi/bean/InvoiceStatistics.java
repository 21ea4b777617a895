/*
 * Plain holder for one set of invoicing amounts tied to an id, a name and a nickname; it stores
 * values and performs no calculation or formatting.
 */
package com.jalsalor.niushi.bean;

public class InvoiceStatistics {

    /**
     * cz : 0.0
     * dkp : 0.0
     * id : 65
     * kpz : 0.0
     * name : 代理商1号
     * nickname : 代理商1号
     * sj : 0.0
     * ykp : 0.0
     * ytx : 0.0

     */

    private double cz;
    /**
     * All amount fields are doubles that default to 0.0, so an unset amount cannot be told apart
     * from a real zero.
     */
    private double dkp;
    /**
     * id is a long, so values beyond int range are kept intact.
     */
    private long id;
    private double kpz;
    private String name;
    private String nickname;
    private double sj;
    private double ykp;
    private double ytx;

    public double getCz() {
        return cz;
    }

    public void setCz(double cz) {
        this.cz = cz;
    }

    public double getDkp() {
        return dkp;
    }

    public void setDkp(double dkp) {
        this.dkp = dkp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getKpz() {
        return kpz;
    }

    public void setKpz(double kpz) {
        this.kpz = kpz;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getSj() {
        return sj;
    }

    public void setSj(double sj) {
        this.sj = sj;
    }

    public double getYkp() {
        return ykp;
    }

    public void setYkp(double ykp) {
        this.ykp = ykp;
    }

    public double getYtx() {
        return ytx;
    }

    public void setYtx(double ytx) {
        this.ytx = ytx;
    }
}
