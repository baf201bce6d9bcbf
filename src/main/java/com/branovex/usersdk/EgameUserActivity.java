/*
 * Base activity that calls each lifecycle super method first and then passes itself to the
 * matching EgameUser hook, so subclasses get the SDK wiring without extra code.
 */
package com.branovex.usersdk;

import android.app.Activity;
import android.os.Bundle;

public abstract class EgameUserActivity extends Activity implements
		EgameUserKeep {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EgameUser.onCreate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EgameUser.onDestroy(this);
	}

	

	@Override
	protected void onPause() {
		super.onPause();
		EgameUser.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EgameUser.onResume(this);
	}
}
