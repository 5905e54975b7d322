/*
 * Carries a phone number and a template name, set together by the only constructor and changeable
 * afterwards by setters.
 */
package com.valvinor.moushi.mvp.model;

public class Net_GetVerifyCodeModel extends BaseModel {
    private String phone = "";
    private String templateName = "";

    /**
     * No no-argument constructor exists, so both values must be supplied; a null argument replaces
     * the empty-string default.
     */
    public Net_GetVerifyCodeModel(String phone, String templateName) {
        this.phone = phone;
        this.templateName = templateName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
