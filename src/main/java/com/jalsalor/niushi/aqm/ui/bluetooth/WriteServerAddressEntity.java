/*
 * Write-only message shaped like ConnectWifiEntity: a DataDTO with act and spot, nested under
 * data, but here spot holds a server address.
 */
package com.jalsalor.niushi.aqm.ui.bluetooth;

/**
 * 通过蓝牙写给安全帽的服务器地址（JSON）
 */
public class WriteServerAddressEntity {

    private DataDTO data;

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private String act;
        private String spot;//服务器地址

        public void setAct(String act) {
            this.act = act;
        }

        public void setSpot(String spot) {
            this.spot = spot;
        }
    }
}
