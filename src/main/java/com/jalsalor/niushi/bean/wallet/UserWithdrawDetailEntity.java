/*
 * Stores one detailed record of order, payment and settlement values in 48 private fields, each
 * with exactly one getter and one setter and no other code. Fields and accessors both run in
 * alphabetical order of field name. Ids here are longs, while DemandTerminationListBean keeps id
 * and uid as ints, so copying across needs a cast that wraps values past Integer.MAX_VALUE; for
 * example, 2147483648L becomes -2147483648. No value is validated, derived or cross-checked, and
 * amounts such as price, totalPrice and returnPrice are set and read independently.
 */
package com.jalsalor.niushi.bean.wallet;

/**
 * 用户提现记录详细
 */

public class UserWithdrawDetailEntity {

    /**
     * beginDate, createTime, endDate, settlementTime and successTime are unparsed strings; nothing
     * here checks their format or their order in time.
     */
    private String beginDate;//开始日期
    /**
     * Primitive booleans such as bs, delay, fp, overdue, pay, pj, settlement and workPj read false
     * until set, which cannot be told apart from an explicit false.
     */
    private boolean bs;
    private long businessId;//商家ID
    private String cancelReason;//终止否定理由
    private String createTime;//本条订单创建时间
    private boolean delay;//是否拒绝延期
    private long demandId;//需求ID
    private int eduId;
    private String endDate;
    private boolean fp;//是否填写发票
    private int fpStatus;
    /**
     * fwf is a double but fwfPer is a float, so multiplying them gives a double that carries the
     * float's rounding of the rate; 0.1f, for instance, is about 0.10000000149.
     */
    private double fwf;//服务费
    private float fwfPer;//服务费点
    /**
     * The field name getPrice gives this property the accessor names getGetPrice and setGetPrice.
     */
    private double getPrice;//助理可提现金额
    private double gs;//需求公式期奖励
    /**
     * id is a long, like businessId, demandId and workUid, and reads 0 until set.
     */
    private long id;
    /**
     * mark and remark are two separate string fields; setting one leaves the other unchanged.
     */
    private String mark;
    private String mobile;
    private String name;//商家手机号
    private String ordernum;//助理订单号，判断是否是一个助理
    private boolean overdue;//否定验收 true：已验收
    private boolean pay;//true：需求方已支付
    private boolean pj;//需求方评价
    private double price;//订单金额
    /**
     * progress and timeProgress are floats stored as given; no range such as 0 to 1 or 0 to 100 is
     * enforced.
     */
    private float progress;//进度
    private String realName;
    private String remark;
    /**
     * returnPrice is not derived from price or any other amount; it holds whatever the setter last
     * received, or 0.0.
     */
    private double returnPrice;
    private boolean settlement;
    private String settlementTime;//订单完成时间
    private double sj;//项目奖励
    /**
     * sjPer is a float while sj is a double; DemandTerminationListBean holds both as floats, so
     * copying sj into that class narrows it.
     */
    private float sjPer;//一个助理对应的奖励比例
    private int status;
    /**
     * successPrice is a double here but a float in DemandTerminationListBean, so copying it into
     * that class can lose digits beyond about seven significant figures.
     */
    private double successPrice;//已完成的需求服务费
    private String successTime;
    private int terminationStatus;
    private float timeProgress;//延期比例
    private String title;
    private double totalPrice;//总奖励
    private String workContent;//交付服务内容
    private String workFj;
    private String workImgurls;
    private boolean workPj;//助理点评
    /**
     * workUid is a long, the same type as DemandUserBean.workUid, so the two compare without a
     * cast.
     */
    private long workUid;//助理ID=uid
    private double yhFwf;//优惠的服务费
    private double yhSj;//优惠的总金额
    /**
     * ys is a double here, while DemandTerminationListBean holds it as an int, so 2.5 copied there
     * with a cast becomes 2.
     */
    private double ys;//延期天数
    private String zpmobile;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public boolean isBs() {
        return bs;
    }

    public void setBs(boolean bs) {
        this.bs = bs;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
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

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public int getEduId() {
        return eduId;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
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

    /**
     * Simply returns the getPrice field; no amount is computed from price, fwf or the yh values.
     */
    public double getGetPrice() {
        return getPrice;
    }

    public void setGetPrice(double getPrice) {
        this.getPrice = getPrice;
    }

    public double getGs() {
        return gs;
    }

    public void setGs(double gs) {
        this.gs = gs;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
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
     * Like every setter here, stores its argument as is, including negatives, NaN or infinity.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Reads 0.0 both before any set and after an explicit zero, so the two cases look the same.
     */
    public double getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(double returnPrice) {
        this.returnPrice = returnPrice;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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

    public float getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(float timeProgress) {
        this.timeProgress = timeProgress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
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

    public boolean isWorkPj() {
        return workPj;
    }

    public void setWorkPj(boolean workPj) {
        this.workPj = workPj;
    }

    public long getWorkUid() {
        return workUid;
    }

    public void setWorkUid(long workUid) {
        this.workUid = workUid;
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

    public double getYs() {
        return ys;
    }

    public void setYs(double ys) {
        this.ys = ys;
    }

    public String getZpmobile() {
        return zpmobile;
    }

    /**
     * Stores the string reference as given; null is accepted and later returned by getZpmobile.
     */
    public void setZpmobile(String zpmobile) {
        this.zpmobile = zpmobile;
    }
}
