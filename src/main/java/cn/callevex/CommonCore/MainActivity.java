package cn.callevex.CommonCore;

import android.app.Activity;
import android.os.Bundle;

import com.prisatix.newpj.ProjectFF.aligames.R;

import cn.uc.gamesdk.jni.UCGameSDK;

/**
 * The launcher: shows the loading screen and sets the analytics bridge, the channel SDK bridge and
 * the update check going, as the game's activity does.
 */
public class MainActivity extends Activity {

	static {
		// 游戏的本地库
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_view);
		((MainApplication) getApplication()).initTalkingData();
		UmengAnalytics.getInstance().init(this);
		UCGameSDK.initSDK(this);
		new DownloadApk().dow(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengAnalytics.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		// Analytics pauses before super.onPause, the mirror of onResume, where it resumes after
		// super.onResume.
		UmengAnalytics.getInstance().onPause();
		super.onPause();
	}
}
