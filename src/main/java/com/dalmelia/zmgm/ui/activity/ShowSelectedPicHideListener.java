package com.dalmelia.zmgm.ui.activity;

class ShowSelectedPicHideListener implements com.b.a.a_2.a_3 {
	
	final ShowSelectedPicActivity activity;
	
	ShowSelectedPicHideListener(ShowSelectedPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.a_2 animation) {
		
	}

	@Override
	public void b(com.b.a.a_2 animation) {
		// Only b changes state here, setting barsShown to false; the other callbacks do nothing.
		activity.barsShown = false;		
	}

	@Override
	public void c(com.b.a.a_2 animation) {
		
	}

	@Override
	public void d(com.b.a.a_2 animation) {
		
	}
}
