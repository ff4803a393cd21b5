/*
 * Offers register and login buttons in an AlertDialog. The constructor inflates the layout and
 * binds both buttons. A click starts the matching activity, then dismisses the dialog.
 */
package com.dalmelia.zmgm.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.ui.activity.LoginActivity;
import com.dalmelia.zmgm.ui.activity.RegisterActivity;

public class LoginDialog extends AlertDialog  implements View.OnClickListener{
	
	private View contentView;
	
	public LoginDialog(Context context) {
		super(context);
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	private void initView(){
		contentView = View.inflate(getContext(), R.layout.dialog_show_login, null);
		setView(contentView);
		bindListeners();
	}
	
	private void bindListeners(){
		contentView.findViewById(R.id.regist).setOnClickListener(this);
		contentView.findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.regist:
			intent = new Intent(getContext(), RegisterActivity.class);
			break;
		case R.id.login:
			intent = new Intent(getContext(), LoginActivity.class);
			break;
		}			
		// NEW_TASK is needed because the dialog's Context may not be an Activity, and starting an
		// activity from a non-activity context requires this flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		getContext().startActivity(intent);
		dismiss();
	}
}
