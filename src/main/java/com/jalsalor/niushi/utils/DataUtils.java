/*
 * Keeps the login state, the saved login result and résumé, and the last location in the default
 * SharedPreferences through SPUtils. It also offers text and status conversions used across the
 * screens. The login result is stored as one JSON string, and every getter reads and parses it
 * again, so user, id, IM id, token and role always reflect the latest save. setLogin, setUserInfo
 * and setUserJianLiInfo fill the store, and userAuthFailure empties it and sends the app back to
 * the account choice screen. The remaining methods hold no state and turn server values into
 * display text or back.
 */
package com.jalsalor.niushi.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.ui.login.ChoiceAccountActivity;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态、当前用户（存在SharedPreferences里）和各处共用的文字、状态转换
 */
public class DataUtils {

    /**
     * Preference keys. userAuthFailure removes IS_LOGIN, USER_INFO and USER_JIANLI_INFO, but LAT
     * and LNG stay.
     */
    private static final String IS_LOGIN = "is_login";
    private static final String USER_INFO = "user_info";
    private static final String USER_JIANLI_INFO = "user_jianli_info";
    private static final String LAT = "lat";
    private static final String LNG = "lng";

    /**
     * 注册时的角色：yh 用户，sh 商户
     */
    private static final String ROLE_USER = "yh";

    /*------------------- 登录状态 -------------------*/

    public static void setLogin(boolean login) {
        SPUtils.getInstance().put(IS_LOGIN, login);
    }

    public static boolean isLogin() {
        // False when nothing is saved, for example after userAuthFailure has removed the key.
        return SPUtils.getInstance().getBoolean(IS_LOGIN);
    }

    /**
     * 保存登录结果（token 和用户）
     */
    public static void setUserInfo(LoginBean loginBean) {
        // The whole LoginBean, token and user, goes in as one JSON string under USER_INFO and
        // replaces any earlier one.
        SPUtils.getInstance().put(USER_INFO, GsonUtils.toJson(loginBean));
    }

    /**
     * 只换掉保存的登录结果里的用户，token 不变；已退出登录（没有登录结果）时不存
     */
    public static void setUserInfo(UserInfoBean userInfoBean) {
        // Read-modify-write: the saved LoginBean is parsed, its user is swapped, and the whole
        // object is saved again through the other overload.
        LoginBean loginBean = getUserInfo();
        if (loginBean == null) {
            return;
        }
        loginBean.setUser(userInfoBean);
        setUserInfo(loginBean);
    }

    /**
     * 没有保存时为null
     */
    public static LoginBean getUserInfo() {
        String json = SPUtils.getInstance().getString(USER_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, LoginBean.class);
    }

    /**
     * Null both when nothing is saved and when the saved result has no user; the getters below
     * turn that into 0 or null.
     */
    private static UserInfoBean getUser() {
        LoginBean loginBean = getUserInfo();
        return loginBean == null ? null : loginBean.getUser();
    }

    /**
     * 没有用户时为0
     */
    public static long getUserId() {
        UserInfoBean user = getUser();
        return user == null ? 0 : user.getId();
    }

    public static String getUserImId() {
        UserInfoBean user = getUser();
        return user == null ? null : user.getImId();
    }

    public static String getUserLoginToken() {
        LoginBean loginBean = getUserInfo();
        return loginBean == null ? null : loginBean.getAccess_token();
    }

    /**
     * 是否用户端（服务者）；否则是商户端。角色取自保存的用户的 role（注册时 yh / sh）
     */
    public static boolean isUser() {
        UserInfoBean user = getUser();
        // Compares with "yh" exactly, so no saved user or any other role counts as the merchant
        // side.
        return user != null && ROLE_USER.equals(user.getRole());
    }

    /**
     * 登录失效或退出登录：清除登录状态和保存的用户、简历，关掉其它页面回到选择账号页
     */
    public static void userAuthFailure() {
        // The stored state is cleared before the screens close. The account choice screen starts
        // only after finishAllActivities, so that call doesn't close it too.
        SPUtils.getInstance().remove(IS_LOGIN);
        SPUtils.getInstance().remove(USER_INFO);
        SPUtils.getInstance().remove(USER_JIANLI_INFO);
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(ChoiceAccountActivity.class);
    }

    public static void setUserJianLiInfo(UserJianLiBean userJianLiBean) {
        SPUtils.getInstance().put(USER_JIANLI_INFO, GsonUtils.toJson(userJianLiBean));
    }

    /**
     * 没有保存时为null
     */
    public static UserJianLiBean getUserJianLiInfo() {
        String json = SPUtils.getInstance().getString(USER_JIANLI_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, UserJianLiBean.class);
    }

    /**
     * 最近一次定位的纬度
     */
    public static void setLat(double lat) {
        // Saved as text from String.valueOf, so a reader must parse it back to a number.
        SPUtils.getInstance().put(LAT, String.valueOf(lat));
    }

    /**
     * 最近一次定位的经度
     */
    public static void setLng(double lng) {
        SPUtils.getInstance().put(LNG, String.valueOf(lng));
    }

    /*------------------- 文字 -------------------*/

    /**
     * 服务器给的相对路径加上文件服务器地址，完整的 http(s) 地址不变；空为""
     */
    public static String fullUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Example: "/img/a.png" and "img/a.png" both become URL_PREFIX + "img/a.png". Only one
        // leading slash is dropped.
        return HttpUtils.URL_PREFIX + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * null时返回空字符串
     */
    public static String getSafeString(String str) {
        return StringUtils.null2Length0(str);
    }

    /**
     * 去掉首尾空白，null时返回空字符串
     */
    public static String stringTrim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * 例：请输入联系人
     */
    public static String getUnInputRemind(int resId) {
        return getUnInputRemind(StringUtils.getString(resId));
    }

    public static String getUnInputRemind(String name) {
        return "请输入" + name;
    }

    /**
     * 例：请选择开始时间
     */
    public static String getUnChoiceRemind(int resId) {
        return getUnChoiceRemind(StringUtils.getString(resId));
    }

    public static String getUnChoiceRemind(String name) {
        return "请选择" + name;
    }

    /**
     * 例：请勾选服务协议
     */
    public static String getUnCheckedRemind(int resId) {
        return "请勾选" + StringUtils.getString(resId);
    }

    /**
     * 角标数字，超过99显示99+
     */
    public static String getMessageAmount(int amount) {
        // Example: 100 gives "99+" and 99 gives "99".
        return amount > 99 ? "99+" : String.valueOf(amount);
    }

    /**
     * 显示的名字：有名字用名字，没有用昵称
     */
    public static String getName(String nickname, String name) {
        // A non-empty name wins. Otherwise the nickname is used, or "" when the nickname is null.
        return TextUtils.isEmpty(name) ? getSafeString(nickname) : name;
    }

    /**
     * 简历的一行概要：年龄 | 学历 | 城市，空的项不显示
     */
    public static String getJianLiInfos(UserJianLiBean jianLiBean) {
        // jianLiBean must not be null. Example: age 25, edu "本科" and no city give "25岁 | 本科"; if
        // every part is empty the result is "".
        List<String> infos = new ArrayList<>();
        if (jianLiBean.getAge() > 0) {
            infos.add(jianLiBean.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(jianLiBean.getEdu())) {
            infos.add(jianLiBean.getEdu());
        }
        if (!TextUtils.isEmpty(jianLiBean.getCityName())) {
            infos.add(jianLiBean.getCityName());
        }
        return TextUtils.join(" | ", infos);
    }

    /**
     * 子需求的描述，没有时显示“暂无描述”
     */
    public static String getChildDemandDescription(String remark) {
        return TextUtils.isEmpty(remark) ? "暂无描述" : remark;
    }

    /**
     * 没有结束日期的是长期工作（发布需求时的“长期”）
     */
    public static String getWorkEndTime(String endDate) {
        return TextUtils.isEmpty(endDate) ? "长期" : endDate;
    }

    /**
     * 卡号只显示后四位，每四位一组：**** **** **** 1234
     */
    public static String getBankNum(String cardNum) {
        return "**** **** **** " + getBankNumLast(cardNum);
    }

    /**
     * 卡号后四位
     */
    public static String getBankNumLast(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        // Example: "6222021234" gives "1234". Four characters or fewer come back whole, so "12"
        // gives "12".
        return cardNum.length() > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum;
    }

    /**
     * 是否全是数字
     */
    public static boolean isNumber(String str) {
        // Empty or null text is false.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /**
     * 光标移到最后
     */
    public static void moveToLast(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Gson 把 Map 里的数字都读成 Double：1001.0 转成 "1001"；null 为""
     */
    public static String doubleToString(Double value) {
        if (value == null) {
            return "";
        }
        // Example: 1001.0 becomes 1.001E+3 after stripTrailingZeros, and toPlainString writes it
        // back as "1001"; 1.50 gives "1.5".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * 以“,”连接，例：[a, b] -> "a,b"；空列表为""
     */
    public static String parseListToStr(List<String> list) {
        if (list == null) {
            return "";
        }
        // An empty list also gives "".
        return TextUtils.join(",", list);
    }

    /**
     * 按“,”拆开，去掉空项；空字符串为空列表
     */
    public static List<String> parseStrToList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        // Items are trimmed and empty ones dropped: "a, ,b," gives [a, b].
        for (String item : str.split(",")) {
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /*------------------- 状态 -------------------*/

    /**
     * 订单（需求）状态：0待支付，1、2待确认，3进行中，4已完成，其它已失效
     */
    public static String getOrderStatus(int status) {
        // Any value outside 0 to 4, negatives included, falls through to 已失效.
        if (status == 0) {
            return "待支付";
        }
        if (status == 1 || status == 2) {
            return "待确认";
        }
        if (status == 3) {
            return "进行中";
        }
        if (status == 4) {
            return "已完成";
        }
        return "已失效";
    }

    /**
     * 需求能否投递/发送：1、2 是还在招人的需求（发需求给用户时也只取这两个状态）
     */
    public static boolean demandCanTd(int status) {
        return status == 1 || status == 2;
    }

    /**
     * ys：0未提交，1已提交待验收，2验收通过，3拒绝验收；有结果（2、3）才显示验收结果
     */
    public static boolean showYsResult(int ys) {
        return ys == 2 || ys == 3;
    }

    /**
     * realAuth：0未认证，1审核中，3审核失败，其它（2去工商认证、4注册中、5已登记、6、7已注销）都已通过实名审核
     */
    public static boolean isAuth(int realAuth) {
        // Only 0, 1 and 3 fail; any other number passes, even one that isn't listed.
        return realAuth != 0 && realAuth != 1 && realAuth != 3;
    }

    /**
     * 信用等级。调用处只给出等级数字，没有对应的文字，这里显示“N级”，0（还没有等级）显示布局里的“--”
     */
    public static String credit(int credit) {
        // Example: 3 gives "3级", and 0 or a negative gives "--".
        return credit > 0 ? credit + "级" : "--";
    }

    /**
     * 性别：1男，2女（R.array.gender_ignore 的下标）；0不限：ignore 为true（发布需求）时显示“不限”，否则为""
     */
    public static String toStrGender(int gender, boolean ignore) {
        String[] genders = StringUtils.getStringArray(R.array.gender_ignore);
        // The index is checked against the array length, so 0, negatives and out-of-range numbers
        // all fall back: to element 0 when ignore is true, otherwise to "".
        if (gender > 0 && gender < genders.length) {
            return genders[gender];
        }
        return ignore ? genders[0] : "";
    }

    /**
     * 选中的性别文字转成数字：男1，女2，不限0
     */
    public static int toNumGender(String gender) {
        String[] genders = StringUtils.getStringArray(R.array.gender_ignore);
        // The loop starts at 1, so element 0 is never matched. Unknown or null text returns 0, the
        // same result as element 0.
        for (int i = 1; i < genders.length; i++) {
            if (genders[i].equals(gender)) {
                return i;
            }
        }
        return 0;
    }

    /*------------------- 子需求 -------------------*/

    /**
     * 用户看到的需求里，itemUsers 的第一个是自己接的子需求；没有时为null
     */
    public static DemandBean userGetChildDemand(DemandBean demandBean) {
        if (demandBean == null || demandBean.getItemUsers() == null || demandBean.getItemUsers().isEmpty()) {
            return null;
        }
        // Only the first entry is taken, and its item may itself be null.
        return demandBean.getItemUsers().get(0).getItem();
    }

    /**
     * 自己接的子需求的id，没有时为0
     */
    public static long userGetChildDemandId(DemandBean demandBean) {
        DemandBean childDemand = userGetChildDemand(demandBean);
        return childDemand == null ? 0 : childDemand.getId();
    }

    /**
     * 按子需求id找 itemUsers 里的那一项，找不到为null
     */
    public static DemandUserBean getChildDemandUserByDemandItemId(DemandBean demandBean, long childDemandId) {
        if (demandBean == null || demandBean.getItemUsers() == null) {
            return null;
        }
        for (DemandUserBean demandUserBean : demandBean.getItemUsers()) {
            // Entries without an item are skipped, and the first entry whose item id matches wins.
            if (demandUserBean.getItem() != null && demandUserBean.getItem().getId() == childDemandId) {
                return demandUserBean;
            }
        }
        return null;
    }

    /**
     * 按子需求id找子需求，找不到为null
     */
    public static DemandBean getChildDemandByDemandItemId(DemandBean demandBean, long childDemandId) {
        DemandUserBean demandUserBean = getChildDemandUserByDemandItemId(demandBean, childDemandId);
        return demandUserBean == null ? null : demandUserBean.getItem();
    }
}
