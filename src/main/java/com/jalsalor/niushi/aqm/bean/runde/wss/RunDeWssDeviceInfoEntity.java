/*
 * Holds device data as plain mutable objects: a top-level object carries a long time and a list of
 * entries, and each entry pairs one user record with one location record. Nothing here validates,
 * converts or links values. Each getter returns its field as stored and each setter replaces it,
 * so whoever builds the tree fills it top-down and readers walk it the same way. Most values are
 * Strings even when they look numeric, some are untyped Object, and a few are boxed or primitive
 * numbers, so readers must parse or type-check them.
 */
package com.jalsalor.niushi.aqm.bean.runde.wss;

import java.util.List;

/**
 * Extends RunDeWssBaseEntity, so an instance also carries that class's members, and code that
 * accepts the base type can take this one.
 */
public class RunDeWssDeviceInfoEntity extends RunDeWssBaseEntity {

    /**
     * Null until set. Entries stay in whatever order the List keeps, and nothing removes
     * duplicates, so an empty list and a null one are separate states a reader must handle.
     */
    private List<DeviceInfoEntity> data;
    /**
     * Primitive long, so it defaults to 0 and can never be null; an unset time and a time of 0
     * look the same.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's contents.
     */
    public List<DeviceInfoEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setData(List<DeviceInfoEntity> data) {
        this.data = data;
    }

    /**
     * One entry that puts a user record and a location record side by side, with no link between
     * them beyond sharing this object. Either half is null until set, so check each before reading
     * its fields.
     */
    public static class DeviceInfoEntity {

        private UserInfoEntity user_info;
        private LocationInfoEntity location_info;

        public UserInfoEntity getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoEntity user_info) {
            this.user_info = user_info;
        }

        public LocationInfoEntity getLocation_info() {
            return location_info;
        }

        public void setLocation_info(LocationInfoEntity location_info) {
            this.location_info = location_info;
        }

        /**
         * Flat record of user and device settings. Values that look like numbers, times or
         * switches are still Strings, so any comparison or arithmetic needs an explicit parse and
         * a plan for null or non-numeric text.
         */
        public static class UserInfoEntity {

            /**
             * LocationInfoEntity has its own user_id field; the two are stored separately and
             * nothing here keeps them equal.
             */
            private String user_id;
            private String device_id;
            private String ca_ver;
            private String mobile;
            private String sim;
            /**
             * String here, while LocationInfoEntity has both a String c_time and an Integer ctime,
             * so the three values may not share one format.
             */
            private String c_time;
            private String app_last_login_time;
            private String ca_last_login_time;
            private String user_name;
            private String real_name;
            private String user_img;
            private String department;
            private String role;
            private String f_id;
            /**
             * LocationInfoEntity also has a cap_type; each object holds its own value.
             */
            private String cap_type;
            private String b1;
            private String b2;
            private String sos_height;
            private String tk;
            private String nearvolt;
            private String health;
            private String pressure;
            private String account_id;
            private String w_id;
            private String acc_list;
            private String c_user_id;
            private String gas_volt;
            private String new_low;
            private String uwb_device_id;
            private String rtmp_open;
            /**
             * Typed as Object, so any value put in is kept as is. A reader must test it with
             * instanceof before casting, because a wrong cast fails at run time with
             * ClassCastException.
             */
            private Object voice_pkg;
            private Object fb_id;
            /**
             * min_o2 and max_o2 are Strings, while the temperature and heartbeat bounds further
             * down are Object, so the two kinds of bounds need different handling when read.
             */
            private String min_o2;
            private String max_o2;
            private String watch;
            private String local_record;
            private String last_count_online_time;
            private String watch_mac;
            private String co;
            /**
             * This field and those after it up to electrostatic are Object as well, so the same
             * instanceof check applies. Nothing ties paired values such as min_temp and max_temp
             * together.
             */
            private Object app_version;
            private Object min_temp;
            private Object max_temp;
            private Object max_heartbeat;
            private Object min_heartbeat;
            private Object shrink;
            private Object diastolic;
            private Object video_pre;
            private Object push_sos_url;
            private Object electrostatic;
            private String headset;
            private String upload_video_num;
            /**
             * LocationInfoEntity has a field with the same name; each is set on its own, so the
             * two can differ.
             */
            private String notuploaded_video_count;
            private String privacy_switch;
            private String g_id;
            private String boot_broadcast;
            /**
             * Primitive long that defaults to 0, unlike the String sip_id in SipEntity. Moving a
             * value between the two needs Long.parseLong or String.valueOf, and 0 cannot be told
             * apart from unset.
             */
            private long sip_id;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getCa_ver() {
                return ca_ver;
            }

            public void setCa_ver(String ca_ver) {
                this.ca_ver = ca_ver;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getSim() {
                return sim;
            }

            public void setSim(String sim) {
                this.sim = sim;
            }

            public String getC_time() {
                return c_time;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public String getApp_last_login_time() {
                return app_last_login_time;
            }

            public void setApp_last_login_time(String app_last_login_time) {
                this.app_last_login_time = app_last_login_time;
            }

            public String getCa_last_login_time() {
                return ca_last_login_time;
            }

            public void setCa_last_login_time(String ca_last_login_time) {
                this.ca_last_login_time = ca_last_login_time;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getUser_img() {
                return user_img;
            }

            public void setUser_img(String user_img) {
                this.user_img = user_img;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getF_id() {
                return f_id;
            }

            public void setF_id(String f_id) {
                this.f_id = f_id;
            }

            public String getCap_type() {
                return cap_type;
            }

            public void setCap_type(String cap_type) {
                this.cap_type = cap_type;
            }

            public String getB1() {
                return b1;
            }

            public void setB1(String b1) {
                this.b1 = b1;
            }

            public String getB2() {
                return b2;
            }

            public void setB2(String b2) {
                this.b2 = b2;
            }

            public String getSos_height() {
                return sos_height;
            }

            public void setSos_height(String sos_height) {
                this.sos_height = sos_height;
            }

            public String getTk() {
                return tk;
            }

            public void setTk(String tk) {
                this.tk = tk;
            }

            public String getNearvolt() {
                return nearvolt;
            }

            public void setNearvolt(String nearvolt) {
                this.nearvolt = nearvolt;
            }

            public String getHealth() {
                return health;
            }

            public void setHealth(String health) {
                this.health = health;
            }

            public String getPressure() {
                return pressure;
            }

            public void setPressure(String pressure) {
                this.pressure = pressure;
            }

            public String getAccount_id() {
                return account_id;
            }

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }

            public String getW_id() {
                return w_id;
            }

            public void setW_id(String w_id) {
                this.w_id = w_id;
            }

            public String getAcc_list() {
                return acc_list;
            }

            public void setAcc_list(String acc_list) {
                this.acc_list = acc_list;
            }

            public String getC_user_id() {
                return c_user_id;
            }

            public void setC_user_id(String c_user_id) {
                this.c_user_id = c_user_id;
            }

            public String getGas_volt() {
                return gas_volt;
            }

            public void setGas_volt(String gas_volt) {
                this.gas_volt = gas_volt;
            }

            public String getNew_low() {
                return new_low;
            }

            public void setNew_low(String new_low) {
                this.new_low = new_low;
            }

            public String getUwb_device_id() {
                return uwb_device_id;
            }

            public void setUwb_device_id(String uwb_device_id) {
                this.uwb_device_id = uwb_device_id;
            }

            public String getRtmp_open() {
                return rtmp_open;
            }

            public void setRtmp_open(String rtmp_open) {
                this.rtmp_open = rtmp_open;
            }

            public Object getVoice_pkg() {
                return voice_pkg;
            }

            public void setVoice_pkg(Object voice_pkg) {
                this.voice_pkg = voice_pkg;
            }

            public Object getFb_id() {
                return fb_id;
            }

            public void setFb_id(Object fb_id) {
                this.fb_id = fb_id;
            }

            public String getMin_o2() {
                return min_o2;
            }

            public void setMin_o2(String min_o2) {
                this.min_o2 = min_o2;
            }

            public String getMax_o2() {
                return max_o2;
            }

            public void setMax_o2(String max_o2) {
                this.max_o2 = max_o2;
            }

            public String getWatch() {
                return watch;
            }

            public void setWatch(String watch) {
                this.watch = watch;
            }

            public String getLocal_record() {
                return local_record;
            }

            public void setLocal_record(String local_record) {
                this.local_record = local_record;
            }

            public String getLast_count_online_time() {
                return last_count_online_time;
            }

            public void setLast_count_online_time(String last_count_online_time) {
                this.last_count_online_time = last_count_online_time;
            }

            public String getWatch_mac() {
                return watch_mac;
            }

            public void setWatch_mac(String watch_mac) {
                this.watch_mac = watch_mac;
            }

            public String getCo() {
                return co;
            }

            public void setCo(String co) {
                this.co = co;
            }

            public Object getApp_version() {
                return app_version;
            }

            public void setApp_version(Object app_version) {
                this.app_version = app_version;
            }

            public Object getMin_temp() {
                return min_temp;
            }

            public void setMin_temp(Object min_temp) {
                this.min_temp = min_temp;
            }

            public Object getMax_temp() {
                return max_temp;
            }

            public void setMax_temp(Object max_temp) {
                this.max_temp = max_temp;
            }

            public Object getMax_heartbeat() {
                return max_heartbeat;
            }

            public void setMax_heartbeat(Object max_heartbeat) {
                this.max_heartbeat = max_heartbeat;
            }

            public Object getMin_heartbeat() {
                return min_heartbeat;
            }

            public void setMin_heartbeat(Object min_heartbeat) {
                this.min_heartbeat = min_heartbeat;
            }

            public Object getShrink() {
                return shrink;
            }

            public void setShrink(Object shrink) {
                this.shrink = shrink;
            }

            public Object getDiastolic() {
                return diastolic;
            }

            public void setDiastolic(Object diastolic) {
                this.diastolic = diastolic;
            }

            public Object getVideo_pre() {
                return video_pre;
            }

            public void setVideo_pre(Object video_pre) {
                this.video_pre = video_pre;
            }

            public Object getPush_sos_url() {
                return push_sos_url;
            }

            public void setPush_sos_url(Object push_sos_url) {
                this.push_sos_url = push_sos_url;
            }

            public Object getElectrostatic() {
                return electrostatic;
            }

            public void setElectrostatic(Object electrostatic) {
                this.electrostatic = electrostatic;
            }

            public String getHeadset() {
                return headset;
            }

            public void setHeadset(String headset) {
                this.headset = headset;
            }

            public String getUpload_video_num() {
                return upload_video_num;
            }

            public void setUpload_video_num(String upload_video_num) {
                this.upload_video_num = upload_video_num;
            }

            public String getNotuploaded_video_count() {
                return notuploaded_video_count;
            }

            public void setNotuploaded_video_count(String notuploaded_video_count) {
                this.notuploaded_video_count = notuploaded_video_count;
            }

            public String getPrivacy_switch() {
                return privacy_switch;
            }

            public void setPrivacy_switch(String privacy_switch) {
                this.privacy_switch = privacy_switch;
            }

            public String getG_id() {
                return g_id;
            }

            public void setG_id(String g_id) {
                this.g_id = g_id;
            }

            public String getBoot_broadcast() {
                return boot_broadcast;
            }

            public void setBoot_broadcast(String boot_broadcast) {
                this.boot_broadcast = boot_broadcast;
            }

            public long getSip_id() {
                return sip_id;
            }

            /**
             * Takes a long, so a caller holding the String form must parse it first;
             * Long.parseLong throws NumberFormatException on non-numeric text.
             */
            public void setSip_id(long sip_id) {
                this.sip_id = sip_id;
            }
        }

        /**
         * Position and status record for one entry. Mostly Strings, with three boxed Integer
         * fields (ctime, altitude, rail_status) that are null until set.
         */
        public static class LocationInfoEntity {

            private String phoneNumber;
            /**
             * Coordinates are Strings, so they must be parsed, for example with
             * Double.parseDouble, before any numeric use. That call throws NullPointerException on
             * null and NumberFormatException on non-numeric text.
             */
            private String x_point;
            private String y_point;
            private String c_trust;
            /**
             * Integer, unlike the outer long time, so it holds at most 2147483647. Casting a
             * larger long into it wraps to a different number instead of failing.
             */
            private Integer ctime;
            private String c_speed;
            /**
             * Whole numbers only, and null when unset; a fractional value cannot be stored here.
             */
            private Integer altitude;
            private String c_angle;
            /**
             * String kept alongside the Integer ctime above. The two are independent fields, and
             * nothing keeps them in step.
             */
            private String c_time;
            private String user_id;
            private String act;
            private String gps;
            private String in_use;
            private String sim_status;
            private String net_strenth;
            private String net_type;
            private String cap_type;
            private String charging;
            private String bat_l;
            private String bat_v;
            private String gps_level;
            private String bt_signal_info;
            private String tempdata;
            private String oxygen_data;
            private Integer rail_status;
            private String is_weared;
            private String tcard_status;
            private String gas_data;
            private String sim_data_num;
            private String body_info;
            private String body_simple_info;
            private String record_switch;
            private String notuploaded_video_count;

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getX_point() {
                return x_point;
            }

            public void setX_point(String x_point) {
                this.x_point = x_point;
            }

            public String getY_point() {
                return y_point;
            }

            public void setY_point(String y_point) {
                this.y_point = y_point;
            }

            public String getC_trust() {
                return c_trust;
            }

            public void setC_trust(String c_trust) {
                this.c_trust = c_trust;
            }

            /**
             * Returns the boxed value as is. Assigning it to an int while it is null throws
             * NullPointerException, so check for null first.
             */
            public Integer getCtime() {
                return ctime;
            }

            public void setCtime(Integer ctime) {
                this.ctime = ctime;
            }

            public String getC_speed() {
                return c_speed;
            }

            public void setC_speed(String c_speed) {
                this.c_speed = c_speed;
            }

            public Integer getAltitude() {
                return altitude;
            }

            public void setAltitude(Integer altitude) {
                this.altitude = altitude;
            }

            public String getC_angle() {
                return c_angle;
            }

            public void setC_angle(String c_angle) {
                this.c_angle = c_angle;
            }

            public String getC_time() {
                return c_time;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getAct() {
                return act;
            }

            public void setAct(String act) {
                this.act = act;
            }

            public String getGps() {
                return gps;
            }

            public void setGps(String gps) {
                this.gps = gps;
            }

            public String getIn_use() {
                return in_use;
            }

            public void setIn_use(String in_use) {
                this.in_use = in_use;
            }

            public String getSim_status() {
                return sim_status;
            }

            public void setSim_status(String sim_status) {
                this.sim_status = sim_status;
            }

            public String getNet_strenth() {
                return net_strenth;
            }

            public void setNet_strenth(String net_strenth) {
                this.net_strenth = net_strenth;
            }

            public String getNet_type() {
                return net_type;
            }

            public void setNet_type(String net_type) {
                this.net_type = net_type;
            }

            public String getCap_type() {
                return cap_type;
            }

            public void setCap_type(String cap_type) {
                this.cap_type = cap_type;
            }

            public String getCharging() {
                return charging;
            }

            public void setCharging(String charging) {
                this.charging = charging;
            }

            public String getBat_l() {
                return bat_l;
            }

            public void setBat_l(String bat_l) {
                this.bat_l = bat_l;
            }

            public String getBat_v() {
                return bat_v;
            }

            public void setBat_v(String bat_v) {
                this.bat_v = bat_v;
            }

            public String getGps_level() {
                return gps_level;
            }

            public void setGps_level(String gps_level) {
                this.gps_level = gps_level;
            }

            public String getBt_signal_info() {
                return bt_signal_info;
            }

            public void setBt_signal_info(String bt_signal_info) {
                this.bt_signal_info = bt_signal_info;
            }

            public String getTempdata() {
                return tempdata;
            }

            public void setTempdata(String tempdata) {
                this.tempdata = tempdata;
            }

            public String getOxygen_data() {
                return oxygen_data;
            }

            public void setOxygen_data(String oxygen_data) {
                this.oxygen_data = oxygen_data;
            }

            /**
             * Boxed Integer, so compare it with equals or after unboxing, not with == against
             * another Integer. Outside the -128 to 127 cache, two Integer objects that both hold
             * 200 can compare unequal with ==.
             */
            public Integer getRail_status() {
                return rail_status;
            }

            public void setRail_status(Integer rail_status) {
                this.rail_status = rail_status;
            }

            public String getIs_weared() {
                return is_weared;
            }

            public void setIs_weared(String is_weared) {
                this.is_weared = is_weared;
            }

            public String getTcard_status() {
                return tcard_status;
            }

            public void setTcard_status(String tcard_status) {
                this.tcard_status = tcard_status;
            }

            public String getGas_data() {
                return gas_data;
            }

            public void setGas_data(String gas_data) {
                this.gas_data = gas_data;
            }

            public String getSim_data_num() {
                return sim_data_num;
            }

            public void setSim_data_num(String sim_data_num) {
                this.sim_data_num = sim_data_num;
            }

            public String getBody_info() {
                return body_info;
            }

            public void setBody_info(String body_info) {
                this.body_info = body_info;
            }

            public String getBody_simple_info() {
                return body_simple_info;
            }

            public void setBody_simple_info(String body_simple_info) {
                this.body_simple_info = body_simple_info;
            }

            public String getRecord_switch() {
                return record_switch;
            }

            public void setRecord_switch(String record_switch) {
                this.record_switch = record_switch;
            }

            public String getNotuploaded_video_count() {
                return notuploaded_video_count;
            }

            public void setNotuploaded_video_count(String notuploaded_video_count) {
                this.notuploaded_video_count = notuploaded_video_count;
            }
        }
    }
}
