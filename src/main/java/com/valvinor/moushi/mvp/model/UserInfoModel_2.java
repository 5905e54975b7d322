/*
 * Holds one user's profile as plain fields: company details, images, names, contact, inviter, role
 * and welcome text, plus three flags for the WeChat binding and for watermarks when sharing or
 * showing outward. Each getter returns its field as stored, and each setter replaces it without
 * any check, so null can be stored. Every String starts as an empty string and every flag as
 * false, so a field that was never set reads as that default rather than null.
 */
package com.valvinor.moushi.mvp.model;

public class UserInfoModel_2 extends BaseModel {
    private String companyName = "";//公司全称
    private String coverUrl = "";//封面图url
    private String createTime = "";//创建时间
    private String headPortraitGrounding = "";
    private String headPortraitName = "";//用户名
    private String id = "";//用户id
    private String inviteUserName = "";//邀请人
    private boolean isBindWxAccount = false;//是否绑定微信账号
    private boolean isOutShareWatermark = false;//是否对外分享水印
    private boolean isOutShowWatermark = false;//是否对外展示水印
    private String logo = "";//公司logo
    private String nickName = "";//用户姓名
    private String phone = "";//手机号
    private String roleCode = "";//角色代码
    private String roleId = "";//角色id
    private String roleName = "";//角色名称
    private String welcomeSpeech = "";//欢迎语

    public String getCompanyName() {
        return companyName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * createTime is kept as text; no format is applied or checked here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getHeadPortraitGrounding() {
        return headPortraitGrounding;
    }

    public String getHeadPortraitName() {
        return headPortraitName;
    }

    /**
     * id is text, so ids compare with equals, not by numeric value.
     */
    public String getId() {
        return id;
    }

    public String getInviteUserName() {
        return inviteUserName;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * phone is a String, so any formatting such as leading zeros or a plus sign is kept exactly as
     * passed in.
     */
    public String getPhone() {
        return phone;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getWelcomeSpeech() {
        return welcomeSpeech;
    }

    /**
     * The three flags use the is getter form, while the setters drop "is" from the field names, so
     * as bean properties they are bindWxAccount, outShareWatermark and outShowWatermark.
     */
    public boolean isBindWxAccount() {
        return isBindWxAccount;
    }

    public boolean isOutShareWatermark() {
        return isOutShareWatermark;
    }

    public boolean isOutShowWatermark() {
        return isOutShowWatermark;
    }

    public void setBindWxAccount(boolean bindWxAccount) {
        isBindWxAccount = bindWxAccount;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadPortraitGrounding(String headPortraitGrounding) {
        this.headPortraitGrounding = headPortraitGrounding;
    }

    public void setHeadPortraitName(String headPortraitName) {
        this.headPortraitName = headPortraitName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInviteUserName(String inviteUserName) {
        this.inviteUserName = inviteUserName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOutShareWatermark(boolean outShareWatermark) {
        isOutShareWatermark = outShareWatermark;
    }

    public void setOutShowWatermark(boolean outShowWatermark) {
        isOutShowWatermark = outShowWatermark;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setWelcomeSpeech(String welcomeSpeech) {
        this.welcomeSpeech = welcomeSpeech;
    }
}
