/*
 * Handles the reply to a phone-number check during registration. Success opens Register2Activity
 * with the number and either the password or the third-party data, waiting for a result under
 * closeRequestCode; failure shows a toast for an existing number or the server message.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class RegisterCheckCallBack extends CallBack {
	
	final RegisterActivity activity;
	
	RegisterCheckCallBack(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		navigateToRegister2((ResponseProtocol) obj);
		
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		// Status "exist" gets its own message; any other failure with an empty message shows
		// nothing.
		if ("exist".equals(response.getStatus())) {
			Toast.makeText(activity, "该号码已存在！", Toast.LENGTH_SHORT).show();
		} else if(! TextUtils.isEmpty(response.getMsg())) {
			Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	
	public void navigateToRegister2(ResponseProtocol response) {
		Intent intent = new Intent(activity, Register2Activity.class);
		intent.putExtra("phoneNum", activity.accountEdit.getText().toString());
		// register type 1 registers with a password, others with third-party data
		if (activity.registerType == Constants.REGISTER_TYPE_FIRST) {
			intent.putExtra("password", activity.passwordEdit.getText().toString());
		} else {
			intent.putExtra("three_party_data", activity.userInfo);
		}
		// The register type is passed whichever branch ran above.
		intent.putExtra("register_type", activity.registerType);
		activity.startActivityForResult(intent, activity.closeRequestCode);
	}
}
