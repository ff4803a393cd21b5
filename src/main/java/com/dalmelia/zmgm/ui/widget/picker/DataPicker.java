/*
 * A scrolling wheel picker. A ListView five rows tall, each row one action-bar height, shows
 * values from a PickerAdapter. Faded overlays cover the top two and bottom two rows, and two drawn
 * lines frame the middle row. When scrolling stops, the list snaps to a whole row and the middle
 * row's value goes to the OnDataSelectListener, tagged with pickerType. Subclasses override
 * initView to install their adapter after calling super.
 */
package com.dalmelia.zmgm.ui.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalmelia.zmgm.R;

public class DataPicker extends RelativeLayout implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
    private ListView listView;
    
    private PickerAdapter adapter;
    
    private OnDataSelectListener listener;
    
    private boolean locked = false;
    
    /**
     * Subclass constructors set this after the base constructor has already run initView.
     */
    protected int pickerType = 0x00;
    
    public DataPicker(Context context) {
        super(context);
        initView();
    }
    public DataPicker(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	initView();
    }
    public DataPicker(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);

        initView();
    }
    
    protected void initView() {
    	listView = new ListView(getContext());
    	// Every vertical size is a multiple of this height, and PickerAdapter uses the same height
    	// for each row. The list therefore shows exactly five rows.
    	int height = getContext().getResources().getDimensionPixelSize(R.dimen.actionbar_height);
    	LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 5 * height);
    	listView.setLayoutParams(params);
    	listView.setOnItemClickListener(this);
    	listView.setOnScrollListener(this);
    	listView.setDivider(null);
    	listView.setId(R.id.listView);
    	listView.setVerticalScrollBarEnabled(false);
    	listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	listView.setFadingEdgeLength(0);
    	addView(listView);
    	
    	ImageView topView = new ImageView(getContext());
    	LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2 * height);
    	topView.setScaleType(ImageView.ScaleType.FIT_XY);
    	topView.setImageResource(R.drawable.transparent_flipy);
    	topView.setLayoutParams(topParams);
    	addView(topView);
    	
    	ImageView bottomView = new ImageView(getContext());
    	LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2 * height);
    	// With a height of 48 px, the list spans 0 to 240 and the overlays cover 0 to 96 and 144
    	// to 240. Only the middle row, 96 to 144, is left unshaded.
    	bottomParams.topMargin = 3 * height;
    	bottomView.setScaleType(ImageView.ScaleType.FIT_XY);
    	bottomView.setImageResource(R.drawable.transparent);
    	bottomView.setLayoutParams(bottomParams);
    	addView(bottomView);
    	
    	// DatePicker later replaces these with weighted params of its own.
    	LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5 * height);
    	setLayoutParams(pickerParams);
    	requestLayout();
    }
    
    public void setAdapter(PickerAdapter adapter) {
    	this.adapter = adapter;
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
    		long id) {
    	// This scrolls only until the tapped row is visible. The idle snap then aligns the rows
    	// and reports the middle one.
    	listView.smoothScrollToPosition(position);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// This reads the first child, so at least one row must be visible. Take a row height of 48
    	// px. With top at -10, 24 > 10, so the list scrolls by -10 and shows that row fully. With
    	// top at -30, it scrolls by 18 so the next row aligns. At exactly -24 it takes the second
    	// branch.
    	if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
	    	int top = view.getChildAt(0).getTop();
	    	int height = view.getChildAt(0).getHeight();
	    	if(height/2 > Math.abs(top)) {
	    		view.smoothScrollBy(top, 1);
	    	} else {
	    		view.smoothScrollBy(height - Math.abs(top), 1);
	    	}
	    	// The value is reported right away, while the 1 ms snap is still moving the rows.
	    	// getData applies the same half-height test, so it names the row the snap will land
	    	// on.
	    	if(listener != null) {
	    		listener.onDataSelected(getData(), pickerType);
	    	}
    	}
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
    		int visibleItemCount, int totalItemCount) {
    	
    }

    // The selected row is the middle one of the five visible rows
    public String getData() {
    	// When at least half of the first child is scrolled off, the snap hides it and the middle
    	// row is one index further down.
    	int top = listView.getChildAt(0).getTop();
    	// Take first visible position 4 and a 48 px row. If 30 px are scrolled off, the index is 4
    	// + 3 = 7; if 10 px are, it is 4 + 2 = 6.
    	if(listView.getChildAt(0).getHeight() / 2 <= Math.abs(top)) {
    		return listView.getAdapter().getItem(listView.getFirstVisiblePosition() + 3).toString();
    	} else {
    		return listView.getAdapter().getItem(listView.getFirstVisiblePosition() + 2).toString();
    	}
    }
    
    public ListView getlistView() {
    	return listView;
    }
    
    public void reset() {
    	
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	super.dispatchDraw(canvas);
    	// The lines sit at 2 and 3 row heights, the edges of the middle row. They are drawn after
    	// the children so they appear over the list and overlays.
    	int height = getContext().getResources().getDimensionPixelSize(R.dimen.actionbar_height);
    	Paint p = new Paint();
    	p.setStrokeWidth(5);
    	p.setColor(Color.parseColor("#2FD1B8"));
    	canvas.drawLine(0, 2 * height, canvas.getWidth(), 2 * height, p);
    	canvas.drawLine(0, 3 * height, canvas.getWidth(), 3 * height, p);
    }

    protected interface OnDataSelectListener {
    	void onDataSelected(String data, int pickerType);
    }
    
    public void setOnDataSelectChangeListener(OnDataSelectListener listener) {
    	this.listener = listener;
    }
    
    public void setValue(String value) {
    	// The returned position becomes the top row, which puts the value in the middle row. For
    	// example, "1" at item index 2 gives position 0.
    	int position = adapter.getPositionOf(value);
    	listView.setSelection(position);
    }
}
