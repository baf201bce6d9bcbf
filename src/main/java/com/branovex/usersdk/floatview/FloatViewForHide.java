/*
 * Drop zone shown at the bottom of the screen while the float view is dragged. FloatView
 * highlights it with the drag-after icon and white text while the view is over it, and restores
 * the normal icon and black text when the view leaves.
 */
package com.branovex.usersdk.floatview;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.droidplugin.client.HostMsgClient;

public class FloatViewForHide extends LinearLayout {
	private ImageView iconView;
	private Context context;
	private TextView labelView;

	public FloatViewForHide(Context context) {
		super(context);
		this.context = context;
		// Layout, view and drawable ids are looked up by name through HostMsgClient.
		inflate(context, HostMsgClient.getLayoutId("egame_user_hidefloatview", this.context), this);
		labelView = findViewById(HostMsgClient.getViewId("tv_hide_floatView", this.context));
		iconView = findViewById(HostMsgClient.getViewId("iv_hide_icon", this.context));
	}

	public final void highlight() {
		iconView.setImageResource(HostMsgClient.getDrawableId("egame_ico_drag_after", context));
		labelView.setTextColor(Color.WHITE);
	}

	public final void unhighlight() {
		iconView.setImageResource(HostMsgClient.getDrawableId("egame_ico_drag_normal", context));
		labelView.setTextColor(Color.BLACK);
	}

}
