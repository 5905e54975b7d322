/*
 * Builds one AppConfigPB on first call, loads it from the app context, and caches it in
 * MyApplication.appConfig.
 */
package com.valvinor.moushi.database;

import com.valvinor.moushi.MyApplication;

public class AppConfigManager {

	public static AppConfigPB getInitedAppConfig() {
		if (MyApplication.appConfig == null) {
			AppConfigPB appConfig = new AppConfigPB();
			appConfig.init(MyApplication.appContext);

			MyApplication.appConfig = appConfig;
		}
		return MyApplication.appConfig;
	}

}
