/*
 * Holds an activity together with two ActivityInfo values and an index; only the index can change
 * after construction.
 */
package cn.egame.terminal.droidplugin.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;

final class ActivityRecord {
    int index;
    final Activity activity;
    final ActivityInfo activityInfo;
    final ActivityInfo targetInfo;

    ActivityRecord(Activity activity, ActivityInfo activityInfo, ActivityInfo targetInfo, int index) {
        this.activity = activity;
        this.activityInfo = activityInfo;
        this.targetInfo = targetInfo;
        this.index = index;
    }

}
