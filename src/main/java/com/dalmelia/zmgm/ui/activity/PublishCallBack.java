/*
 * Handles the server reply to a publish request from PublishActivity. Success returns channel_id
 * as the activity result, finishes the activity and posts a refresh event; failure shows the
 * server message or a fallback text; onFinish broadcasts a finish-load action before the base
 * handling.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class PublishCallBack extends CallBack {
	
	final PublishActivity activity;

	PublishCallBack(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		onPublishSuccess((ResponseProtocol) obj);
	}
	
	public void onPublishSuccess(ResponseProtocol response) {
		Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
		Intent data = new Intent();
		data.putExtra("channel_id", activity.channelId);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		
		// The refresh event is posted after finish(), which only asks for the activity to close,
		// so the activity can still be used here.
		activity.postRefreshEvent();
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		if (!TextUtils.isEmpty(response.getMsg())) {
			Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "发布失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFinish() {
		Intent intent = new Intent();
		intent.setAction("action_finish_load_activity");
		// The broadcast is sent before super.onFinish() runs.
		activity.sendBroadcast(intent);
		super.onFinish();
	}
}
