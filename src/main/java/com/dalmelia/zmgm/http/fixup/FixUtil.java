/*
 * Applies a type-specific correction to the object a FixAble exposes. The corrector is chosen by
 * the object's simple class name, so only a class named exactly UserInfo goes through
 * UserInfoFixProtocal, and the result is handed back through t.fix.
 */
package com.dalmelia.zmgm.http.fixup;

import android.util.Log;

import com.dalmelia.zmgm.domain.UserInfo;

public class FixUtil<T extends FixAble> {
	
	public void fix(T t) {
		Object object = t.getFixObject();
		
		String simpleName = object.getClass().getSimpleName();
		
		Log.e("simpleName", simpleName);
		if(simpleName.equals("UserInfo")){
			t.fix(new UserInfoFixProtocal().fix((UserInfo) object));
		}
		
		if(t instanceof FixAbleHasChild) {
			FixAbleHasChild child = (FixAbleHasChild) t;
		}
		
	}
	
	abstract class FixProtocal<T> {
		public abstract T  fix(T t);
	}
	
	class UserInfoFixProtocal extends FixProtocal<UserInfo> {

		@Override
		public UserInfo fix(UserInfo t) {
			t.setHeaderUrl("15151");
			return t;
		}
		
	}
	
}
