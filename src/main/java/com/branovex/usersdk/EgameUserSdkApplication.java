/*
 * Application that hands its base context to EgameUser before super.attachBaseContext, and calls
 * applicationOnCreate after super.onCreate.
 */
package com.branovex.usersdk;

import android.app.Application;
import android.content.Context;

public class EgameUserSdkApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		EgameUser.applicationAttachContext(base);
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		EgameUser.applicationOnCreate(getBaseContext());
	}
}
