/*
 * Header row for a pull-to-refresh list: a centred arrow image that can flip half a turn, spin
 * without end, or return to rest. It uses AbsListView.LayoutParams so a list can take it as a
 * header, with its height from the dimension viewpager_indicator_heigh.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalmelia.zmgm.R;

public class RefreshHeaderView extends RelativeLayout {

    ImageView arrowImage;

    public RefreshHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {

        setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.viewpager_indicator_heigh)
        ));

        arrowImage = new ImageView(getContext());
        arrowImage.setImageResource(R.drawable.default_ptr_flip);
        RelativeLayout.LayoutParams arrowImageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        arrowImage.setLayoutParams(arrowImageLayoutParams);
        addView(arrowImage);
        arrowImage.invalidate();
    }

    /**
     * The latest animation built by flipArrow or startRotating.
     */
    private RotateAnimation rotateAnimation;

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    public void flipArrow() {
        arrowImage.setImageResource(R.drawable.default_ptr_flip);
        // Half turn from 0 to 180 degrees about the image centre over 500 ms. fillAfter holds the
        // turned pose after it ends.
        rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        arrowImage.setAnimation(rotateAnimation);
        arrowImage.startAnimation(rotateAnimation);

    }

    /**
     * 开始旋转动画
     */
    public void startRotating() {
        arrowImage.setImageResource(R.drawable.default_ptr_rotate);
        // One full turn every 1000 ms, repeated until reset clears it.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        // Only setAnimation is called here, unlike the startAnimation call in flipArrow, so this
        // call requests no redraw.
        arrowImage.setAnimation(rotateAnimation);
    }

    /**
     * 复位
     */
    public void reset() {
        arrowImage.setImageResource(R.drawable.default_ptr_flip);
        // Clearing the animation also drops the pose held by fillAfter.
        arrowImage.setAnimation(null);
    }
}
