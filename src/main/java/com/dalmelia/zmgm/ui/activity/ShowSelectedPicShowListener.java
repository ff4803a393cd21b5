package com.dalmelia.zmgm.ui.activity;

import com.nineoldandroids.animation.Animator;

class ShowSelectedPicShowListener implements Animator.AnimatorListener {
	
	final ShowSelectedPicActivity activity;
	
	ShowSelectedPicShowListener(ShowSelectedPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Mirror of the hide listener: only onAnimationEnd changes state, setting barsShown to true.
		activity.barsShown = true;		
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
