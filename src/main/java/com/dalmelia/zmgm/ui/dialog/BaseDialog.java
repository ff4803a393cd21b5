/*
 * A thin AlertDialog subclass whose protected constructors pass straight to the platform ones, so
 * only subclasses can create it. It adds no behavior of its own.
 */
package com.dalmelia.zmgm.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class BaseDialog extends AlertDialog {

	protected BaseDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	protected BaseDialog(Context context) {
		super(context);
	}
	
	protected BaseDialog(Context context, int theme){
		super(context, theme);
	}
	
	private void init(){
		
	}
	
}
