/*
 * Handles callbacks from the push SDK's XGPushBaseReceiver. A text message is parsed into a
 * PushProtocol and passed to PushDispatcher. A registration result hands its token to
 * PushTokenManager with the value 1, where the other receiver passes 0. The tag and unregister
 * callbacks only log, and the notification callbacks are empty.
 */
package com.dalmelia.zmgm.receiver;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.dalmelia.zmgm.account.PushTokenManager;
import com.dalmelia.zmgm.http.protocol.PushProtocol;
import com.dalmelia.zmgm.module.pushmodule.PushDispatcher;
import com.dalmelia.zmgm.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽的推送接收器
 * 
 */
public class XGPushReceiver extends XGPushBaseReceiver {

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		Log.i("ddd", "onDeleteTagResult");
	}

	/**
	 * Left empty, so clicking a notification triggers no app code here.
	 */
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult result) {
	}
	

	/**
	 * Left empty, so a shown notification triggers no app code here.
	 */
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult result) {
	}
	

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult result) {
		Log.i("ddd", "onUnregisterResult");
		// The token is read from result without consulting errorCode.
		PushTokenManager.getInstance().updateToken(1, result.getToken());
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		Log.i("ddd", "onSetTagResult");
	}
	

	/**
	 * 消息推送接收到
	 */
	@Override
	public void onTextMessage(Context ctx, XGPushTextMessage msg) {
		Logger.d(msg.getContent()+" "+msg.getCustomContent());
		try {
			// The parsing rules are the same as in the other receiver. The content needs string
			// keys content and title, and the custom content needs a string location and an
			// integer pop. A missing key or bad JSON ends in the catch below, and nothing is
			// dispatched.
			JSONObject alert = new JSONObject(msg.getContent());
			JSONObject extras = new JSONObject(msg.getCustomContent());
			
			PushProtocol pushProtocol = new PushProtocol();
			pushProtocol.setContent(alert.getString("content"));
			pushProtocol.setTitle(alert.getString("title"));
			pushProtocol.setLocation(extras.getString("location"));
			// A non-zero pop means true.
			pushProtocol.setPop(extras.getInt("pop") != 0);
			PushDispatcher.getInstance().dispatch(ctx, pushProtocol);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		Log.i("ddd", "onUnregisterResult");
	}
}
