/*
 * Holds the user's account data and, two levels down, the company and the role. The user's strings
 * default to "", but companyInfo and the nested roleInfo have no default and stay null when a
 * reply leaves them out. Both nested classes extend BaseModel, so the whole tree can be serialised
 * together.
 */
package com.valvinor.moushi.mvp.model;

/**
 * The login reply (phone login, one-click login, company switch): the user and, nested, the
 * company with the user's role in it.
 */
public class UserInfoModel extends BaseModel {
    private String accountId = "";
    private String headPortraitGrounding = "";
    private String headPortraitName = "";
    private String phone = "";
    /**
     * Empty by default, so a reply without a token gives "" rather than null.
     */
    private String token = "";
    private String username = "";
    /**
     * Unlike the string fields, this one has no default, so a reply without companyInfo leaves it
     * null and callers must check it before they read the role through it.
     */
    private CompanyInfo companyInfo;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getHeadPortraitGrounding() {
        return headPortraitGrounding;
    }

    public void setHeadPortraitGrounding(String headPortraitGrounding) {
        this.headPortraitGrounding = headPortraitGrounding;
    }

    public String getHeadPortraitName() {
        return headPortraitName;
    }

    public void setHeadPortraitName(String headPortraitName) {
        this.headPortraitName = headPortraitName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * Being static, it can be created and deserialised without an outer UserInfoModel instance.
     */
    public static class CompanyInfo extends BaseModel {
        private String coverUrl = "";
        /**
         * Both watermark flags default to false, so a reply without them reads as no watermark on
         * either.
         */
        private boolean isOutShareWatermark = false;
        private boolean isOutShowWatermark = false;
        private String logo = "";
        private String name = "";
        private String welcomeSpeech = "";
        /**
         * Null until set, like companyInfo one level up.
         */
        private RoleInfo roleInfo;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * By bean naming, this getter exposes a property named outShareWatermark while
         * setIsOutShareWatermark names isOutShareWatermark; a library that goes by bean properties
         * sees two different names. The same holds for the show flag.
         */
        public boolean isOutShareWatermark() {
            return isOutShareWatermark;
        }

        public void setIsOutShareWatermark(boolean isOutShareWatermark) {
            this.isOutShareWatermark = isOutShareWatermark;
        }

        public boolean isOutShowWatermark() {
            return isOutShowWatermark;
        }

        public void setIsOutShowWatermark(boolean isOutShowWatermark) {
            this.isOutShowWatermark = isOutShowWatermark;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWelcomeSpeech() {
            return welcomeSpeech;
        }

        public void setWelcomeSpeech(String welcomeSpeech) {
            this.welcomeSpeech = welcomeSpeech;
        }

        public RoleInfo getRoleInfo() {
            return roleInfo;
        }

        public void setRoleInfo(RoleInfo roleInfo) {
            this.roleInfo = roleInfo;
        }
    }

    /**
     * Static and Serializable like CompanyInfo, with code and name defaulting to "".
     */
    public static class RoleInfo extends BaseModel {
        private String code = "";
        private String name = "";

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
