/*
 * Carries the token, app key and device code for a one-key login, set together by the only
 * constructor and replaceable through setters without checks.
 */
package com.valvinor.moushi.mvp.model;

public class Net_OneKeyLoginModel extends BaseModel {
    //    umToken (string, optional): 友盟token ,
    //    umAppKey (string, optional): 友盟appKey ,
    //    deviceCode (string, optional): 设备Code

    private String umToken = "";
    private String umAppKey = "";
    private String deviceCode = "";

    /**
     * The three String parameters share one type, so swapped arguments still compile; the order is
     * token, app key, then device code.
     */
    public Net_OneKeyLoginModel(String umToken, String umAppKey, String deviceCode) {
        this.umToken = umToken;
        this.umAppKey = umAppKey;
        this.deviceCode = deviceCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public String getUmToken() {
        return umToken;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setUmAppKey(String umAppKey) {
        this.umAppKey = umAppKey;
    }

    public void setUmToken(String umToken) {
        this.umToken = umToken;
    }
}
