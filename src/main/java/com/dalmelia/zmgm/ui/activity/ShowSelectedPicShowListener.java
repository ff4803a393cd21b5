package com.dalmelia.zmgm.ui.activity;

class ShowSelectedPicShowListener implements com.b.a.a_2.a_3 {
	
	final ShowSelectedPicActivity activity;
	
	ShowSelectedPicShowListener(ShowSelectedPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.a_2 animation) {
		
	}

	@Override
	public void b(com.b.a.a_2 animation) {
		// Mirror of the hide listener: only b changes state, setting barsShown to true.
		activity.barsShown = true;		
	}

	@Override
	public void c(com.b.a.a_2 animation) {
		
	}

	@Override
	public void d(com.b.a.a_2 animation) {
		
	}
}
