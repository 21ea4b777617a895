/*
 * Holds one demand record as plain mutable fields with getter and setter pairs: text details,
 * location, dates, status codes, many money amounts, a nested FpInfoEntity, a resume object and a
 * list of DemandUserBean. Apart from getTitle, which routes the stored title through
 * DataUtils.stringTrim, every accessor reads or writes its field directly, with no checks and no
 * derived values. The block comment below lists keys with sample values, but the declared field
 * types decide what each field can hold. Unlike the two beans beside it, this class is not
 * Parcelable, so it cannot be written into a Parcel as it stands.
 */
package com.jalsalor.niushi.bean.demand;

import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.DataUtils;

import java.util.List;

public class DemandBean {


    /**
     * address : string
     * beginDate : string
     * cancelReason : string
     * cityCode : string
     * cityName : string
     * content : string
     * createTime : string
     * delay : true
     * distance : 0
     * eduId : 0
     * eduLimit : string
     * endDate : string
     * fp : true
     * fpStatus : 0
     * fpUrl : string
     * gender : 0
     * id : 0
     * imgurl : string
     * industryChain : 0
     * industryId : 0
     * industryName : string
     * lat : string
     * lng : string
     * name : string
     * ordernum : string
     * overdue : true
     * pj : true
     * price : 0
     * remark : string
     * status : 0
     * successPrice : 0
     * successTime : string
     * terminationStatus : 0
     * title : string
     * uid : 0
     * workContent : string
     * workFj : string
     * workImgurls : string
     */

    private boolean settlement;
    private boolean aqm;
    private String aqmuserid;
    private String deviceid;
    private boolean checked;
    /**
     * fpInfo stays null until it is set. getFpInfo hands back the same nested object, so changes
     * made through it show up in this bean.
     */
    private FpInfoEntity fpInfo;
    private String address;
    private String beginDate;
    private String cancelReason;
    private String cityCode;
    private String cityName;
    private String content;
    private String createTime;
    private boolean delay;
    /**
     * distance is a float while lat and lng are strings. The class never works out distance from
     * the coordinates; it only stores what it is given.
     */
    private float distance;
    private int eduId;
    private String eduLimit;
    private String endDate;
    private boolean fp;
    private int fpStatus;
    private int gender;
    /**
     * id and uid are long, while demandItemId further down is an int, so only the first two can
     * hold values beyond the int range.
     */
    private long id;
    private String imgurl;
    /**
     * industryChain is a String even though the key list above shows a number for it; the field
     * type is what counts.
     */
    private String industryChain;
    private int industryId;
    /**
     * industryName and industyName are two separate fields with their own accessors. A value set
     * through one pair is never seen through the other.
     */
    private String industryName;
    private String industyName;
    private String lat;
    private String lng;
    private String name;
    private String nickname;
    private String ordernum;
    private boolean overdue;
    private boolean pj;
    private double price;
    private String remark;
    private UserJianLiBean resumeInfo;
    /**
     * status, fpStatus and terminationStatus are bare ints stored exactly as given, with no range
     * check.
     */
    private int status;
    private double successPrice;
    private String successTime;
    private int terminationStatus;
    private String title;
    private long uid;
    private String workContent;
    private String workFj;
    /**
     * setYs stores any int; nothing in this class checks it against the codes listed on this line.
     */
    private int ys;//1、乙方未操作   2、乙方发起 3、乙方拒绝   4、甲方拒绝  5、乙方同意   |   7、甲方同意   6、同意后乙方取消  8、甲方取消
    private boolean workPj;
    /**
     * progress and timeProgress are floats with no clamping, so this class enforces no range on
     * them.
     */
    private float progress;
    private float timeProgress;
    private String workImgurls;
    private int visitCount;//浏览量
    /**
     * The fee and tax fields from here down are all stored independently. The percentages are
     * floats and the amounts are doubles, so arithmetic that mixes them is done in double.
     */
    private double fwf;//服务费
    private float fwfPer;//服务费百分比
    private double gs;//个税
    private double sj;//税金
    private float sjPer;//税金百分比
    private double totalPrice;//总计
    private boolean bs;
    private double yhFwf;

    public boolean isAqm() {
        return aqm;
    }

    public void setAqm(boolean aqm) {
        this.aqm = aqm;
    }

    public String getAqmuserid() {
        return aqmuserid;
    }

    public void setAqmuserid(String aqmuserid) {
        this.aqmuserid = aqmuserid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * mobile and zp are declared among the methods but are ordinary instance fields. mobile is
     * separate from zpmobile below, and setting one leaves the other unchanged.
     */
    private String mobile;
    private boolean zp;

    public FpInfoEntity getFpInfo() {
        return fpInfo;
    }

    public void setFpInfo(FpInfoEntity fpInfo) {
        this.fpInfo = fpInfo;
    }

    /**
     * demandItemId is an int, unlike id and uid. settlementTime, like every date and time in this
     * class, is a plain String.
     */
    private int demandItemId;
    private String zpmobile;
    private double returnPrice;
    private String settlementTime;
    private double yhzzs;//优惠增值税
    private double ygGs;//优化个税
    private double yhSj;
    private double getPrice;
    /**
     * Nested holder for three double amounts. Because it is static, it has no link to an enclosing
     * DemandBean and can be built on its own; its fields default to 0.0 until set.
     */
    public static class FpInfoEntity {
        private double wkpprice;
        private double ykpprice;
        private double sqzprice;

        public double getSqzprice() {
            return sqzprice;
        }

        public void setSqzprice(double sqzprice) {
            this.sqzprice = sqzprice;
        }

        public double getWkpprice() {
            return wkpprice;
        }

        public void setWkpprice(double wkpprice) {
            this.wkpprice = wkpprice;
        }

        public double getYkpprice() {
            return ykpprice;
        }

        public void setYkpprice(double ykpprice) {
            this.ykpprice = ykpprice;
        }
    }

    public double getYhSj() {
        return yhSj;
    }

    public void setYhSj(double yhSj) {
        this.yhSj = yhSj;
    }



    /**
     * getGetPrice reads the field named getPrice, not price. Calling getPrice() returns the price
     * field instead, and the two never share a value.
     */
    public double getGetPrice() {
        return getPrice;
    }

    public void setGetPrice(double getPrice) {
        this.getPrice = getPrice;
    }

    private double avgPrice;

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    /**
     * fpUrl is typed Object, so it holds whatever value is assigned. A caller must check its
     * runtime type before casting it to a String or anything else.
     */
    private Object fpUrl;
    /**
     * itemUsers is null until set. getItemUsers returns the stored list reference itself, so
     * changes a caller makes to that list change this bean's list.
     */
    private List<DemandUserBean> itemUsers;

    public boolean isSettlement() {
        return settlement;
    }

    public void setSettlement(boolean settlement) {
        this.settlement = settlement;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public double getYhzzs() {
        return yhzzs;

    }

    public void setYhzzs(double yhzzs) {
        this.yhzzs = yhzzs;
    }

    public double getYgGs() {
        return ygGs;
    }

    public void setYgGs(double ygGs) {
        this.ygGs = ygGs;
    }

    public double getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(double returnPrice) {
        this.returnPrice = returnPrice;
    }


    public int getDemandItemId() {
        return demandItemId;
    }

    public void setDemandItemId(int demandItemId) {
        this.demandItemId = demandItemId;
    }

    public boolean isZp() {
        return zp;
    }

    public void setZp(boolean zp) {
        this.zp = zp;
    }

    public String getZpmobile() {
        return zpmobile;
    }

    public void setZpmobile(String zpmobile) {
        this.zpmobile = zpmobile;
    }

    public List<DemandUserBean> getItemUsers() {
        return itemUsers;
    }

    public void setItemUsers(List<DemandUserBean> itemUsers) {
        this.itemUsers = itemUsers;
    }

    public Object getFpUrl() {
        return fpUrl;
    }

    public void setFpUrl(Object fpUrl) {
        this.fpUrl = fpUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getYhFwf() {
        return yhFwf;
    }

    public void setYhFwf(double yhFwf) {
        this.yhFwf = yhFwf;
    }

    public boolean isBs() {

        return bs;
    }

    public void setBs(boolean bs) {
        this.bs = bs;
    }

    /**
     * Returns the stored total only. It is not recomputed when price, fwf, gs, sj or the discount
     * amounts change, so keeping them consistent is up to whoever fills the bean.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getSj() {
        return sj;
    }

    public void setSj(double sj) {
        this.sj = sj;
    }

    public float getSjPer() {
        return sjPer;
    }

    public void setSjPer(float sjPer) {
        this.sjPer = sjPer;
    }

    public double getGs() {
        return gs;
    }

    public void setGs(double gs) {
        this.gs = gs;
    }

    public double getFwf() {
        return fwf;
    }

    public void setFwf(double fwf) {
        this.fwf = fwf;
    }

    public float getFwfPer() {
        return fwfPer;
    }

    public void setFwfPer(float fwfPer) {
        this.fwfPer = fwfPer;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * checked has no counterpart in the key list above. Nothing in this class sets it, so it stays
     * false until setChecked is called.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getWorkImgurls() {
        return workImgurls;
    }

    public void setWorkImgurls(String WorkImgurls) {
        this.workImgurls = WorkImgurls;
    }


    public float getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(float timeProgress) {
        this.timeProgress = timeProgress;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean isWorkPj() {
        return workPj;
    }

    public void setWorkPj(boolean WorkPj) {
        this.workPj = WorkPj;
    }

    public int getYs() {
        return ys;
    }

    public void setYs(int ys) {
        this.ys = ys;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Dates and times in this class are plain Strings, so setting them does no parsing or format
     * check; callers that compare dates must parse them themselves.
     */
    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getEduId() {
        return eduId;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
    }

    public String getEduLimit() {
        return eduLimit;
    }

    public void setEduLimit(String eduLimit) {
        this.eduLimit = eduLimit;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isFp() {
        return fp;
    }

    public void setFp(boolean fp) {
        this.fp = fp;
    }

    public int getFpStatus() {
        return fpStatus;
    }

    public void setFpStatus(int fpStatus) {
        this.fpStatus = fpStatus;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getIndustryChain() {
        return industryChain;
    }

    public void setIndustryChain(String industryChain) {
        this.industryChain = industryChain;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustyName() {
        return industyName;
    }

    public void setIndustyName(String industyName) {
        this.industyName = industyName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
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

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    /**
     * overdue and delay are stored flags. The bean never compares endDate with the current time to
     * set them.
     */
    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isPj() {
        return pj;
    }

    public void setPj(boolean pj) {
        this.pj = pj;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * resumeInfo is null until setResumeInfo is called, and nothing else in this class reads it.
     */
    public UserJianLiBean getResumeInfo() {
        return resumeInfo;
    }

    public void setResumeInfo(UserJianLiBean resumeInfo) {
        this.resumeInfo = resumeInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * successPrice, price, avgPrice and returnPrice are independent doubles, and none is computed
     * from the others here.
     */
    public double getSuccessPrice() {
        return successPrice;
    }

    public void setSuccessPrice(double successPrice) {
        this.successPrice = successPrice;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public int getTerminationStatus() {
        return terminationStatus;
    }

    public void setTerminationStatus(int terminationStatus) {
        this.terminationStatus = terminationStatus;
    }

    /**
     * getTitle is the only getter that does not return its field directly: it returns
     * DataUtils.stringTrim(title). The value read back is that helper's result, while setTitle
     * stores its argument untouched.
     */
    public String getTitle() {
        return DataUtils.stringTrim(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getWorkFj() {
        return workFj;
    }

    public void setWorkFj(String workFj) {
        this.workFj = workFj;
    }
}
