/*
 * Application subclass that starts Umeng analytics with the phone device type and SDK logging
 * enabled when the process is created, before the superclass onCreate runs.
 */
package cn.callevex.CommonCore;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MainApplication extends Application {

	
	@Override
	public void onCreate() {
		UMConfigure.init(this,"YOUR_UMENG_APPKEY","FF",UMConfigure.DEVICE_TYPE_PHONE,null);
		UMConfigure.setLogEnabled(true);
		
		super.onCreate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	/**
	 * Logs the EGAME_CHANNEL meta-data under the Debug tag, then calls setTalkingDataUserId. If
	 * the package lookup fails, only the stack trace is printed and that call is skipped.
	 */
	public void initTalkingData() {
		ApplicationInfo appInfo;
		String channelID;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			// Bundle.getInt yields 0 for a missing key, so an absent channel is logged as "0".
			channelID = "" + appInfo.metaData.getInt("EGAME_CHANNEL");
			
			Log.d(GameConstants.Debug, "渠道号： " + channelID);

			setTalkingDataUserId();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	void setTalkingDataUserId(){
	}
}
