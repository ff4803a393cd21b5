/*
 * Builds a custom action bar from the activity_actionbar layout and lets callers change it through
 * an ActionBarController. createView must run first: it inflates the layout, caches the bar, its
 * content container, title label and back button, hides the back button and sets the default
 * background. Every other method works on those cached views. The controller is created lazily by
 * getController and forwards each call to the private methods of its enclosing helper, so it adds
 * no state of its own. A click on the back button goes to the listener set with setBackListener,
 * if one is set.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 用于通用自定义样式的Activity中的ActionBar的快捷操作,
 * 
 * <pre>
 * <b>activity_actionbar.xml:</b>
 * 	id:actionBarBackBtn---------------------------------------------<代表actionbar后退按钮>
 *  id:actionBarTitleLabel -----------------------------------------<代表actionbar上可供设置文案的显示条>
 *  id:actionBar---------------------------------------------------<actionbar的根元素>
 *  id:actionBarContainer------------------------------------------<actionbar的内容容器>
 * 
 * </pre>
 * <pre>
 * 用法:
 * 在此activity_actionbar.xml的基础上扩展
 * 1:如果不得不重写layout,则必须给一个LinearLayout中带有id为actionBarContainer的ViewGroup作为actionBar内容容器
 * 2:调用{@link #getController()}方法获得{@link ActionBarController},然后调用:
 *    <b>setCustomLayout()</b>重设ActionBar的显示View
 *  或者:
 *    <b>findViewById(int id)直接操作ActionBarView</b>
 *  </pre>
 */
public class ActionBarHelper implements View.OnClickListener {
	/**
	 * Root of the bar, found inside the inflated layout; null until createView runs, so any other
	 * call made earlier fails.
	 */
	private ViewGroup bar;
	private ImageButton backButton;
	/**
	 * Reassigned from a fresh lookup on each setTitle call.
	 */
	private TextView titleText;
	private TextView titleLabel;
	/**
	 * Created on the first getController call and returned again on later calls.
	 */
	private ActionBarController controller;
	private ActionBarBackListener backListener;
	/**
	 * Built on the first slideUp and reused afterwards, so its distance is fixed at that first
	 * call.
	 */
	private ObjectAnimator slideAnimator;
	/**
	 * Holds the custom content; setCustomView replaces its children.
	 */
	private LinearLayout actionBarContainer;
	/**
	 * Returns the whole inflated tree with no parent attached, not just the bar; the caller must
	 * add it to a layout. Calling it again points the cached fields at the new tree.
	 */
	public ViewGroup createView(Context context) {
		ViewGroup vg = (ViewGroup) View.inflate(context,
				R.layout.activity_actionbar, null);
		bar = (ViewGroup) vg.findViewById(R.id.actionBar);
		actionBarContainer = (LinearLayout) bar.findViewById(R.id.actionBarContainer);
    	titleLabel = (TextView) bar.findViewById(R.id.actionBarTitleLabel); 
    	backButton = (ImageButton) bar.findViewById(R.id.actionBarBackBtn);
    	backButton.setVisibility(View.GONE);
    	// The helper itself receives the click and dispatches by view id in onClick.
    	backButton.setOnClickListener(this);
    	
    	setBarBackground(R.color.bg_common);
		return vg;
	}
	
	/**
	 * Keeps no state of its own and reaches the helper's views through the implicit reference to
	 * its enclosing helper.
	 */
	public class ActionBarController  {
		
		
		public void slideUp() {
			ActionBarHelper.this.slideUp();
		}
		
		public void showBarVisible() {
			ActionBarHelper.this.showBarVisible();
		}

		public void showBar() {
			ActionBarHelper.this.showBar();
		}

		public void hideBar() {
			ActionBarHelper.this.hideBar();
		}

	    /**
	     * 设置ActionBar的背景色
	     * @param color 对应的color资源id
	     */
	    public void setBarBackground(int color){
	    	ActionBarHelper.this.setBarBackground(color);
	    }
	    
	    /**
	     * 设置ActionBar的内容
	     * @param layoutId 对应layout资源ID
	     */
	    public void setCustomLayout(Context context, int layoutId) {
	    	ActionBarHelper.this.setCustomLayout(context, layoutId);
	    }
	    /**
	     * 设置ActionBar的内容(不推荐使用!推荐使用{link {@link #setCustomLayout(Context, int)})
	     * @param view 自定义的actionbar布局
	     */
	    public void setCustomView(View view) {
	    	ActionBarHelper.this.setCustomView(view);
	    }
	    /**
	     * 获得ActionBar的相应id的子view
	     */
	    public View findViewById(int id) {
	    	// Searches the whole bar, so ids inside content set with setCustomLayout or
	    	// setCustomView are found too.
	    	return bar.findViewById(id);
	    }
	    
	    public void showBackButton() {
	    	setBackVisible(true);
	    }
	    
	    /**
	     * 更新actionbar后退按钮是否显示
	     */
	    public void setBackVisible(boolean visible) {
	    	ActionBarHelper.this.setBackVisible(visible);
	    }
	    
	    public void setTitleText(String text) {
	    	// Goes through the helper's setTitleText, which calls the helper's setTitle.
	    	ActionBarHelper.this.setTitleText(text);
	    	
	    }
	    /**
	     * 更新actionbar的标题文字内容
	     */
	    public void setTitle(CharSequence text) {
	    	// A missing or wrongly typed title view is only logged. The view is looked up on every
	    	// call.
	    	try {
	    		titleText = (TextView) bar.findViewById(R.id.actionBarTitleLabel);
	    		titleText.setText(text);
			} catch (Exception e) {
				Log.e("ActionBarHelper","this actionbar don't have TextView whitch id = actionBarTitleLabel");
			}
	    }
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener here; any other id falls to the default
		// branch.
		switch (v.getId()) {
		case R.id.actionBarBackBtn:
			// With no listener set, back clicks do nothing.
			if (backListener != null) {
				backListener.backClick(v);
			}
			break;
		default:
			break;
		}
	}
	
	public void setBackListener(ActionBarBackListener listener) {
		backListener = listener;
	}
	
	/**
	 * 请实现此接口进行回退设置
	 */
	public interface ActionBarBackListener {
		/**
		 * Receives the clicked back button view.
		 */
		public void backClick(View backView);
		public ActionBarController getActionBarController();
	}
	
	public void setTitleText(String txt){
		setTitle(txt);
	}
	
	private void hideBar() {
		bar.setVisibility(View.GONE);
	}

	private void showBar() {
		bar.setVisibility(View.VISIBLE);
	}
	private void slideUp(){
		if(slideAnimator == null){
			// The slide distance is the bar's height when the animator is first built; later calls
			// reuse that distance.
			slideAnimator = ObjectAnimator.ofFloat(bar, "translationY", -bar.getHeight());
	    	slideAnimator.setDuration(300L);
		}
    	// Calls made while the slide is running are ignored rather than restarting it.
    	if(!slideAnimator.isRunning()){
    		slideAnimator.start();
    	}
	}
	private void showBarVisible() {
		bar.setVisibility(View.VISIBLE);
	}

	private void setBarBackground(int color){
		// Takes a resource id, not a colour value, and applies it as the bar's background
		// resource.
		bar.setBackgroundResource(color);
	}
	public ActionBarController getController() {
		if (controller == null) {
			controller = new ActionBarController();
		}
		return controller;
	}
	
	private void setCustomView(View view) {
		// Earlier content is removed first, so the container holds only the new view.
		actionBarContainer.removeAllViews();
		// Any layout params the view already had are replaced so that it fills the container.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		actionBarContainer.addView(view);
	}
	
	private void setCustomLayout(Context context, int layoutId) {
		// Inflated without a parent, so root layout params from the XML are not kept;
		// setCustomView sets new ones.
		View child = View.inflate(context, layoutId, null);
		setCustomView(child);
	}
	
	private void setBackVisible(boolean visible){
		// Hiding uses GONE, so the hidden button takes no space in the bar.
		backButton.setVisibility(visible?View.VISIBLE : View.GONE);
	}
	
	public void setTitle(CharSequence text) {
		// Any exception from the lookup or the cast is only logged, and the title stays as it was.
		try {
    		titleText = (TextView) bar.findViewById(R.id.actionBarTitleLabel);
    		titleText.setText(text);
		} catch (Exception e) {
			Log.e("ActionBarHelper","this actionbar don't have TextView whitch id = actionBarTitleLabel");
		}
	}
	
	
}
