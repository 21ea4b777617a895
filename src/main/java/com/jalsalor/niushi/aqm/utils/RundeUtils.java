/*
 * Stores the helmet platform's admin token, websocket login reply and device list as JSON in
 * SPUtils, and reads them back for online checks and per-user device lookups. The device list is
 * written by the websocket service when device data arrives, and cleared on close and after a
 * reconnect. The remaining helpers turn alarm type codes, raw temperature strings and online flags
 * into labels, colors and background drawables for display.
 */
package com.jalsalor.niushi.aqm.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.runde.RunDeTokenAdminEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssDeviceInfoEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssLoginEntity;
import com.jalsalor.niushi.utils.DataUtils;

import java.util.List;

public class RundeUtils {
    // the setting niushi.runde.url points the helmet platform at another server (a stand-in, a test)
    public static final String URL = System.getProperty("niushi.runde.url", "https://caps.runde.pro/api/index.php");

    /**
     * SPUtils key under which the admin token is kept as a JSON string.
     */
    public static final String RUNDE_USER_TOKEN = "rundetoken";

    public static final int SIGN_ZT = 1;

    public static void saveUserByRundeToken(RunDeTokenAdminEntity token) {
        // Serializes the whole entity with Gson; getUserByRundeToken reads the same key back into
        // the same class.
        SPUtils.getInstance().put(RUNDE_USER_TOKEN, GsonUtils.toJson(token));
    }

    public static RunDeTokenAdminEntity getUserByRundeToken() {
        return GsonUtils.fromJson(SPUtils.getInstance().getString(RUNDE_USER_TOKEN), RunDeTokenAdminEntity.class);
    }

    //webcoket

    public static final String RUNDE_DEVICES = "rundeDevices";
    /**
     * RUNDE_DEVICES holds the device list and RUNDE_LOGIN_INFO holds the login reply; the two
     * overloads of setWssRundeLoginInfo write to different keys.
     */
    public static final String RUNDE_LOGIN_INFO = "rundeLoginInfo";

    /**
     * Despite its name, this overload stores a device list under RUNDE_DEVICES; Java picks it over
     * the login overload by the argument's static type.
     */
    public static void setWssRundeLoginInfo(RunDeWssDeviceInfoEntity runDeWssDeviceInfoEntity) {
        SPUtils.getInstance().put(RUNDE_DEVICES, GsonUtils.toJson(runDeWssDeviceInfoEntity));
    }

    public static RunDeWssDeviceInfoEntity getWssRundeDevices() {
        // Whatever Gson builds from the stored string is returned as is; deviceOnline and
        // getDeviceByUserId check the result for null before use.
        return GsonUtils.fromJson(SPUtils.getInstance().getString(RUNDE_DEVICES), RunDeWssDeviceInfoEntity.class);
    }

    public static void clearRunDeDeviceInfo() {
        // After removal, deviceOnline returns false and getDeviceByUserId returns null until a new
        // list is stored.
        SPUtils.getInstance().remove(RUNDE_DEVICES);
    }

    /**
     * Stores the login reply under RUNDE_LOGIN_INFO, so it does not overwrite the device list.
     */
    public static void setWssRundeLoginInfo(RunDeWssLoginEntity runDeWssLoginEntity) {
        SPUtils.getInstance().put(RUNDE_LOGIN_INFO, GsonUtils.toJson(runDeWssLoginEntity));
    }

    public static RunDeWssLoginEntity getWssRundeLoginInfo() {
        return GsonUtils.fromJson(SPUtils.getInstance().getString(RUNDE_LOGIN_INFO), RunDeWssLoginEntity.class);
    }

    public static String getSosType(String alarmType) {
        // The silent-alarm label is the default, so null, "6" and any code not listed below all
        // return it.
        String result = "静默报警";
        if ("1".equals(alarmType)) {
            result = "脱帽报警";
        } else if ("2".equals(alarmType)) {
            result = "围栏报警";
        } else if ("3".equals(alarmType)) {
            result = "温度报警";
        } else if ("4".equals(alarmType)) {
            result = "跌落";
        } else if ("5".equals(alarmType)) {
            result = "围栏报警";
        } else if ("6".equals(alarmType)) {
            result = "静默报警";
        } else if ("7".equals(alarmType)) {
            result = "SOS紧急报警";
        } else if ("11".equals(alarmType)) {
            result = "近电报警";
        } else if ("12".equals(alarmType)) {
            result = "登高报警";
        } else if ("13".equals(alarmType)) {
            result = "氧气";
        } else if ("14".equals(alarmType)) {
            result = "甲烷";
        } else if ("15".equals(alarmType)) {
            result = "氧气";
        } else if ("16".equals(alarmType)) {
            result = "甲烷";
        } else if ("17".equals(alarmType)) {
            result = "进入蓝牙信标报警";
        } else if ("18".equals(alarmType)) {
            result = "离开蓝牙信标报警";
        } else if ("19".equals(alarmType)) {
            result = "一氧化碳报警";
        } else if ("20".equals(alarmType)) {
            result = "德隆手环温度报警";
        } else if ("21".equals(alarmType)) {
            result = "德隆手环心率报警";
        } else if ("22".equals(alarmType)) {
            result = "德隆血压报警";
        } else if ("23".equals(alarmType)) {
            result = "硫化氢报警";
        } else if ("24".equals(alarmType)) {
            result = "登高报警";
        } else if ("25".equals(alarmType)) {
            result = "未佩戴手套";
        } else if ("26".equals(alarmType)) {
            result = "氨气报警";
        }

        return result;
    }

    public static String getDeviceId(String identifyCode) {
        // The raw code is passed through DataUtils.getSafeString before it is appended to the ID
        // label.
        return "设备ID:" + DataUtils.getSafeString(identifyCode);
    }

    public static String getDeviceMtkTemp(String tempData) {
        String result = "--";
        // A null or empty input returns "--" before any parsing.
        if (TextUtils.isEmpty(tempData)) {
            return result;
        }
        String[] arr = tempData.split(";");
        for (String element : arr) {
            // Only the first element with this prefix is used; if no element has it, the result is
            // "--".
            if (element.startsWith("mtktsbtsmdpa")) {
                // Takes the text after "--", divides it by 1000 and keeps one decimal in the
                // default locale. For example, "mtktsbtsmdpa--36500" gives "36.5". A missing "--"
                // or a value that is not a number throws.
                return String.format("%.1f", Float.parseFloat(element.split("--")[1]) / 1000f);
            }
        }
        return result;
    }

    public static boolean deviceOnline(String userID) {
        // An empty userID gives false without reading the stored list.
        if (TextUtils.isEmpty(userID)) {
            return false;
        }

        boolean isOnline = false;
        RunDeWssDeviceInfoEntity info = getWssRundeDevices();
        if (info != null) {
            List<RunDeWssDeviceInfoEntity.DeviceInfoEntity> infoEntities = info.getData();
            long now = TimeUtils.getNowDate().getTime();
            if (infoEntities != null) {
                for (RunDeWssDeviceInfoEntity.DeviceInfoEntity e : infoEntities) {
                    // A match on user_id in any entry of the stored list counts as online, and the
                    // loop stops at the first match.
                    if (userID.equals(e.getUser_info().getUser_id())) {
                        isOnline = true;
                        break;
                    }
                }
            }
        }

        return isOnline;
    }

    public static RunDeWssDeviceInfoEntity.DeviceInfoEntity getDeviceByUserId(String userID) {
        // Same search as deviceOnline, but returns the first matching entry, or null when none
        // matches.
        if (TextUtils.isEmpty(userID)) {
            return null;
        }

        RunDeWssDeviceInfoEntity.DeviceInfoEntity result = null;
        RunDeWssDeviceInfoEntity info = getWssRundeDevices();
        if (info != null) {
            List<RunDeWssDeviceInfoEntity.DeviceInfoEntity> infoEntities = info.getData();
            if (infoEntities != null) {
                for (RunDeWssDeviceInfoEntity.DeviceInfoEntity e : infoEntities) {
                    if (userID.equals(e.getUser_info().getUser_id())) {
                        result = e;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public static int getDeviceStatusColor(boolean isOnline) {
        // Online uses the fixed ARGB color 0xFF50B4D7; offline uses the gray color resource.
        return isOnline ? ColorUtils.string2Int("#FF50B4D7") : ColorUtils.getColor(R.color.txt_gray64_color);
    }

    public static String getDeviceStatus(boolean isOnline) {
        return isOnline ? "在线" : "离线";
    }

    public static int getDeviceStatusBg(boolean isOnline) {
        return isOnline ? R.drawable.aqm_shape_bg_device_online : R.drawable.aqm_shape_bg_device_disonline;
    }
}
