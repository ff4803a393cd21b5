package com.dalmelia.zmgm.ui.activity;

import com.nineoldandroids.animation.Animator;

class ShowSelectedPicHideListener implements Animator.AnimatorListener {
	
	final ShowSelectedPicActivity activity;
	
	ShowSelectedPicHideListener(ShowSelectedPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Only onAnimationEnd changes state here, setting barsShown to false; the other callbacks do nothing.
		activity.barsShown = false;		
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
