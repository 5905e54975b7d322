/*
 * Carries the details of an app update: where the apk is fetched from, the change description, the
 * version label and whether the update is forced.
 */
package com.valvinor.moushi.mvp.model;

public class UpdateVersionModel extends BaseModel {

    private String apkUrl = "";
    private String renewalDesc = "";
    /**
     * Until set, getVersion reports "V1.0.0", the url and description read as empty strings and
     * the update counts as not forced.
     */
    private String version = "V1.0.0";
    private boolean isForcedUpdating = false;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getRenewalDesc() {
        return renewalDesc;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForcedUpdating() {
        return isForcedUpdating;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setForcedUpdating(boolean forcedUpdating) {
        isForcedUpdating = forcedUpdating;
    }

    public void setRenewalDesc(String renewalDesc) {
        this.renewalDesc = renewalDesc;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
