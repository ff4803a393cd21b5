/*
 * Handles callbacks from the push SDK's PushMessageReceiver. A pass-through message is parsed from
 * two JSON strings into a PushProtocol and handed to the PushDispatcher singleton. A successful
 * register command stores the returned id through PushTokenManager. The two callbacks share no
 * fields.
 */
package com.dalmelia.zmgm.receiver;

import android.content.Context;
import android.util.Log;

import com.dalmelia.zmgm.account.PushTokenManager;
import com.dalmelia.zmgm.http.protocol.PushProtocol;
import com.dalmelia.zmgm.module.pushmodule.PushDispatcher;
import com.dalmelia.zmgm.util.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米的推送接收器
 * 
 */
public class MiPushReceiver extends PushMessageReceiver {
	
	/**
	 * 接收服务器推送的消息
	 */
	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		Logger.d("------------"+message);
		message.getContent();
		try {
			// The content must be a JSON object with string keys content and title. The extra JSON
			// must hold a string location and an integer pop. A missing key or malformed JSON
			// throws JSONException, which is caught below, so nothing is dispatched.
			JSONObject alert = new JSONObject(message.getContent());
			JSONObject extras = new JSONObject(message.getExtraJson());
			
			PushProtocol pushProtocol = new PushProtocol();
			pushProtocol.setContent(alert.getString("content"));
			pushProtocol.setTitle(alert.getString("title"));
			pushProtocol.setLocation(extras.getString("location"));
			// Any non-zero pop, such as 1 or 2, becomes true, and only 0 gives false.
			pushProtocol.setPop(extras.getInt("pop") != 0);
			PushDispatcher.getInstance().dispatch(context, pushProtocol);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 命令结果处理，注册成功时更新推送token
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage commandResult) {
		Log.i("dddd", "onCommandResult is called. " + commandResult.toString());
		String command = commandResult.getCommand();
		List<String> arguments = commandResult.getCommandArguments();
		// The first argument, or null when the list is null or empty, is passed on as the
		// registration id.
		String cmdArg1 = ((arguments != null) && (arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null) && (arguments.size() > 1) ? arguments
				.get(1) : null);
		if ("register".equals(command)) {			
			// Only result code 0 leads to a token update.
			if (commandResult.getResultCode() == 0) {
				Logger.d("mRegId:"+cmdArg1);
				PushTokenManager.getInstance().updateToken(0, cmdArg1);
			}
		}
	}

}
