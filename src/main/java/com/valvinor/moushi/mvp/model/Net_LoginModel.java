/*
 * Carries phone, verification code and device code for a login, all set by the one constructor and
 * replaceable by setters.
 */
package com.valvinor.moushi.mvp.model;

public class Net_LoginModel extends BaseModel {
    private String phone = "";
    private String verifyCode = "";
    private String deviceCode = "";

    /**
     * All three parameters are Strings, so passing them in the wrong order still compiles; the
     * order is phone, verifyCode, deviceCode.
     */
    public Net_LoginModel(String phone, String verifyCode, String deviceCode) {
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.deviceCode = deviceCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
