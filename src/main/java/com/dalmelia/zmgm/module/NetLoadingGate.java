/*
 * One shared instance, made lazily in a synchronized getInstance, is registered on the application
 * context for both actions, so it keeps receiving after activities close. The public
 * finishRequested flag is the state it shares with other code.
 */
package com.dalmelia.zmgm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.ui.activity.NetLoadingActivity;

/**
 * Receives the start/finish load broadcasts: start opens NetLoadingActivity, finish closes it.
 * A finish that arrives before NetLoadingActivity exists is kept in finishRequested.
 */
public class NetLoadingGate extends BroadcastReceiver {

	private static NetLoadingGate instance;

	public boolean finishRequested;

	public static synchronized NetLoadingGate getInstance() {
		if (instance == null) {
			instance = new NetLoadingGate();
		}
		return instance;
	}

	public void register(Context context) {
		IntentFilter filter = new IntentFilter(Constants.ACTION_START_LOAD);
		filter.addAction(Constants.ACTION_FINISH_LOAD);
		context.getApplicationContext().registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Constants.ACTION_START_LOAD.equals(intent.getAction())) {
			finishRequested = false;
			Intent start = new Intent(context, NetLoadingActivity.class);
			// The receiver's context is not an activity, so starting one from it needs the
			// new-task flag.
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(start);
		} else if (Constants.ACTION_FINISH_LOAD.equals(intent.getAction())) {
			// Set before the broadcast, so the flag is already true when any receiver of it runs.
			finishRequested = true;
			context.sendBroadcast(new Intent("NetLoadingActivity_Finish"));
		}
	}
}
