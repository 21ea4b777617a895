/*
 * Holds one record that combines order, demand, assistant and merchant values, and does nothing
 * but store and return them. Every field is private and reached only through its own getter and
 * setter, so no value is checked, derived or kept in step with another. For example, totalPrice,
 * fwf and price are each set on their own and never recomputed. Money amounts are doubles, while
 * successPrice and the ratio and progress values are floats, so arithmetic that mixes them widens
 * the float to double. Two nested objects hang off it, itemUsers and resumeInfo, and both stay
 * null until set.
 */
package com.jalsalor.niushi.bean.demand;

import com.jalsalor.niushi.bean.jianli.UserJianLiBean;

import java.util.List;

public class DemandTerminationListBean {


    /**
     * id and uid are ints, so they hold at most Integer.MAX_VALUE (2147483647), while
     * UserWithdrawDetailEntity keeps its ids as longs.
     */
    private int id;                 //终止订单ID
    private int uid;                //助理ID
    /**
     * createTime, beginDate, endDate and successTime are kept as raw strings; nothing here parses
     * or validates them, so sorting or comparing by date is up to the caller.
     */
    private String createTime;      //申请时间
    private String mobile;          //助理手机号

    private int demandItemId;       //需求ID
    /**
     * status and terminationStatus are independent ints: setting one never touches the other. Both
     * read 0 until set, which a reader cannot tell apart from an explicit 0.
     */
    private int status;             //订单中状态
    private String endDate;         //项目结束时间
    private String imgurl;          //助理头像
    private String nickname;        //助理昵称
    private String cityName;
    private String title;           //需求标题
    private String name;            //商家名字
    /**
     * Because the field itself is named getPrice, its accessors come out as getGetPrice and
     * setGetPrice.
     */
    private double getPrice;        //助理可提现金额
    private String ordernum;        //助理订单号
    /**
     * Primitive boolean flags such as delay, pj, zp and workPj start as false, so a flag that was
     * never set reads the same as one set to false.
     */
    private boolean delay;          //商家否定延期申请 false：有延期申请 true：无延期申请
    private String beginDate;       //开始时间
    private String remark;          //申请理由
    private String cancelReason;    //终止否定理由
    private String address;         //工作地区
    private String eduLimit;        //学历
    private boolean pj;             //true：需求已评价
    private boolean zp;             //true：需求方推荐其他助理 false：未推荐其他助理
    private boolean workPj;         //true：助理已经评价 false：助理未评价
    private String content;         //需求描述
    private String workContent;     //助理工作内容
 
    private List<String> fpUrl;     //填写发票图片
    private String successTime;     //订单完成时间
    private int terminationStatus;  //进度状态
    private String industyName;     //行业领域名
    private double totalPrice;      //项目总金额
    private double fwf;             //需求服务费总金额
    private double yhFwf;           //需求服务费优惠
    private double yhSj;            //需求服务费优惠
    private double gs;              //需求公示期奖励总金额
    private double price;           //订单金额
    /**
     * successPrice is a float while the neighbouring amounts are doubles; a float keeps about
     * seven significant digits, so 1234567.89 stored here reads back as 1234567.875.
     */
    private float successPrice;     //已完成服务费
    private float progress;         //完成中的进度
    private float sj;
    private float sjPer;            //助理奖励提成比例
    private float fwfPer;           //需求服务费比例
    private float timeProgress;     //时间进度百分比
    private int ys;                 //延期天数 ys>1 在延期流程中

    /**
     * distance is stored as given; this class fixes no unit and computes nothing from lat and lng.
     */
    private float distance;        //距离


    private DemandUserBean itemUsers;

    /**
     * isZp and setZp sit among the field declarations; Java does not care about member order, so
     * their position changes nothing.
     */
    public boolean isZp() {
        return zp;
    }

    public void setZp(boolean zp) {
        this.zp = zp;
    }

    /**
     * lat and lng are strings, so they must be parsed before any numeric use, and a null or
     * non-numeric value only fails at that point.
     */
    private boolean fp;             //true：需求方填写发票 false：未填写发票
    private String lat;           //纬度
    private String lng;           //经度
    private int industryId;         //行业领域ID
    private String industryName;    //行业名
    /**
     * fpStatus is an int kept beside the boolean fp; the two are set independently and nothing
     * here keeps them consistent.
     */
    private int fpStatus;
    private String workFj;
    private int visitCount;
    private String workImgurls;

    private boolean bs;
    private int gender;             //工作性别（0：无要求 1：男 2：女）
    private int eduId;

    /**
     * A resumeInfo reference also exists inside itemUsers; the two are set separately, so they may
     * point to different objects, or one may be null while the other is not.
     */
    private UserJianLiBean resumeInfo;

    private boolean overdue;

    private String cityCode;

    /**
     * checked starts false and changes only through setChecked; no other field depends on it.
     */
    private boolean checked;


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


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }



    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * getIndustyName reads industyName, which is a different field from industryName; writing
     * through one accessor pair leaves the other field as it was.
     */
    public String getIndustyName() {
        return industyName;
    }

    public void setIndustyName(String industyName) {
        this.industyName = industyName;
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

    /**
     * setPrice accepts any double, including negatives or NaN, since no setter in this class
     * validates its argument.
     */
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
     * Returns this bean's own resumeInfo reference, not the one held inside itemUsers.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * ys is an int here but a double in UserWithdrawDetailEntity, so copying a value from there
     * with a cast drops any fraction.
     */
    public int getYs() {
        return ys;
    }

    public void setYs(int ys) {
        this.ys = ys;
    }

    public boolean isWorkPj() {
        return workPj;
    }

    public void setWorkPj(boolean workPj) {
        this.workPj = workPj;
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

    public int getEduId() {
        return eduId;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
    }

    public boolean isFp() {
        return fp;
    }

    public void setFp(boolean fp) {
        this.fp = fp;
    }

    /**
     * industryChain is declared further down, after the accessors that use it; Java resolves
     * fields regardless of declaration order, and this getter returns null until setIndustryChain
     * runs.
     */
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

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getSuccessPrice() {
        return successPrice;
    }

    public void setSuccessPrice(float successPrice) {
        this.successPrice = successPrice;
    }

    public float getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(float timeProgress) {
        this.timeProgress = timeProgress;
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

    public String getWorkImgurls() {
        return workImgurls;
    }

    public void setWorkImgurls(String workImgurls) {
        this.workImgurls = workImgurls;
    }

    private String industryChain;
    public boolean isBs() {
        return bs;
    }

    public void setBs(boolean bs) {
        this.bs = bs;
    }



    public double getGs() {
        return gs;
    }

    public void setGs(double gs) {
        this.gs = gs;
    }

    public float getSj() {
        return sj;
    }

    public void setSj(float sj) {
        this.sj = sj;
    }

    public float getSjPer() {
        return sjPer;
    }

    public void setSjPer(float sjPer) {
        this.sjPer = sjPer;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }


    public double getYhFwf() {
        return yhFwf;
    }

    public void setYhFwf(double yhFwf) {
        this.yhFwf = yhFwf;
    }

    public double getYhSj() {
        return yhSj;
    }

    public void setYhSj(double yhSj) {
        this.yhSj = yhSj;
    }



    public double getGetPrice() {
        return getPrice;
    }

    public void setGetPrice(double getPrice) {
        this.getPrice = getPrice;
    }

    /**
     * Returns the very list the setter received, not a copy, so a caller that adds or removes
     * items changes this bean's list too; it is null until set.
     */
    public List<String> getFpUrl() {
        return fpUrl;
    }

    public void setFpUrl(List<String> fpUrl) {
        this.fpUrl = fpUrl;
    }



    /**
     * Returns null until setItemUsers is called, so reading item or workUid through it needs a
     * null check first.
     */
    public DemandUserBean getItemUsers() {
        return itemUsers;
    }

    public void setItemUsers(DemandUserBean itemUsers) {
        this.itemUsers = itemUsers;
    }

    /**
     * The mobile string is returned exactly as stored; no format is enforced.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
