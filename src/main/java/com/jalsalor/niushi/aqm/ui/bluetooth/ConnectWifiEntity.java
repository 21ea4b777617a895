/*
 * Write-only outgoing message: the caller fills a DataDTO through setters and nests it under data,
 * so the serialized form is an object with one data member.
 */
package com.jalsalor.niushi.aqm.ui.bluetooth;

/**
 * 通过蓝牙发给安全帽的配网消息（JSON）
 */
public class ConnectWifiEntity {

    private DataDTO data;

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * Action name chosen by the caller.
         */
        private String act;
        private String pwd;//wifi 密码
        private String spot;//wifi 名称
        private String wifi_enabled;//"1" 打开 wifi

        public void setAct(String act) {
            this.act = act;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setSpot(String spot) {
            this.spot = spot;
        }

        public void setWifi_enabled(String wifi_enabled) {
            this.wifi_enabled = wifi_enabled;
        }
    }
}
