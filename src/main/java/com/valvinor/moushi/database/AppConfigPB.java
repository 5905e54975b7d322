/*
 * Holds the signed-in account's profile and display settings as plain fields, with public string
 * key constants, and hands storage to PreferenceBeanHelper. Callers attach a context with init,
 * which also runs loadFromPref, or with initNoSync, which does not load. updateAll passes the
 * current fields to updatePreferAll, and setDataInvalid blanks the token and calls clearPref.
 * Failures in these storage calls are caught and reported rather than thrown.
 */
package com.valvinor.moushi.database;

import android.content.Context;

import com.valvinor.moushi.utils.CommonUtils;

import java.io.Serializable;

public class AppConfigPB extends PreferenceBeanHelper implements Serializable {
	public static final String LAST_CLICK_TIME = "last_click_time";


	public static final String ACCOUNT_ID = "accountId";
	public static final String TOKEN = "token";
	public static final String COVER_URL = "coverUrl";
	public static final String LOGO = "logo";
	public static final String IS_OUTSHARE_WATERMARK = "isOutShareWatermark";
	public static final String IS_OUTSHOW_WATERMARK = "isOutShowWatermark";
	public static final String NAME = "name";
	public static final String PHONE = "phone";
	public static final String USERNAME = "username";
	public static final String ROLENAME = "roleName";
	public static final String ROLEID = "roleId";
	// 欢迎词
	public static final String WELCOME_SPEECH = "welcomeSpeech";
	//头像背景
	public static final String HEAD_PORTRAIT_GROUNDING = "headPortraitGrounding";
	//头像名称
	public static final String HEAD_PORTRAIT_NAME = "headPortraitName";

	/**
	 * Every string field starts as an empty string rather than null, so a getter never returns
	 * null for a value that was never set.
	 */
	private String token = "";
	private String accountId = "";
	private String coverUrl = "";
	private boolean isOutShareWatermark = false;
	private boolean isOutShowWatermark = false;
	private String logo = "";
	private String name = "";
	private String roleName = "";
	private String roleId = "";
	private String welcomeSpeech = "";
	private String headPortraitGrounding = "";
	private String headPortraitName = "";

	private String phone = "";
	private String username = "";


	/**
	 * Starts at zero until setLast_click_time assigns a value.
	 */
	private long last_click_time = 0;

	public String getAccountId() {
		return accountId;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getHeadPortraitGrounding() {
		return headPortraitGrounding;
	}

	public String getHeadPortraitName() {
		return headPortraitName;
	}

	public long getLast_click_time() {
		return last_click_time;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	public String getWelcomeSpeech() {
		return welcomeSpeech;
	}

	@Override
	public void init(Context context) {
		// The parent init runs first so the helper has its context before loadFromPref is called;
		// any exception from loading is logged and not rethrown.
		super.init(context);
		try {
			loadFromPref();
		} catch (Exception e) {
			LogFactory.createLog().error(e);
		}
	}

	/**
	 * Attaches the context exactly as init does but skips loadFromPref, so every field keeps its
	 * initial or previously set value.
	 */
	public void initNoSync(Context context) {
		super.init(context);

	}

	@Override
	public boolean isDataInvalid() {
		// Validity rests on the token alone: other fields may be filled, yet the data counts as
		// invalid whenever CommonUtils.isEmpty2 reports the token empty.
		if (CommonUtils.isEmpty2(token))
			return true;
		return false;
	}

	public boolean isOutShareWatermark() {
		return isOutShareWatermark;
	}

	public boolean isOutShowWatermark() {
		return isOutShowWatermark;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	@Override
	public void setDataInvalid() {
		// Only the token is blanked here; the other fields keep their values in this object after
		// clearPref runs.
		token = "";
		try {
			this.clearPref();
		} catch (Exception e) {
			// A failure in clearPref is printed to the stack trace rather than sent through
			// LogFactory, and the token stays blank either way.
			e.printStackTrace();
		}

	}

	public void setHeadPortraitGrounding(String headPortraitGrounding) {
		this.headPortraitGrounding = headPortraitGrounding;
	}

	public void setHeadPortraitName(String headPortraitName) {
		this.headPortraitName = headPortraitName;
	}

	public void setLast_click_time(long last_click_time) {
		this.last_click_time = last_click_time;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOutShareWatermark(boolean isOutShareWatermark) {
		this.isOutShareWatermark = isOutShareWatermark;
	}

	public void setOutShowWatermark(boolean isOutShowWatermark) {
		this.isOutShowWatermark = isOutShowWatermark;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWelcomeSpeech(String welcomeSpeech) {
		this.welcomeSpeech = welcomeSpeech;
	}

	public void updateAll() {
		try {
			// Exceptions from updatePreferAll are logged and swallowed, so a caller gets no signal
			// that the write failed.
			updatePreferAll();
		} catch (Exception e) {
			LogFactory.createLog().error(e);
		}
	}

}
