/*
 * Builds the admin popup menus. createMenu picks the row labels: six moderation actions for a user
 * or two recommendation actions for a blog. createPopup inflates the list, fills it through
 * MenuAdapter and attaches the click listener that matches the type. The target id comes from the
 * ids map under "user_id" or "blog_id". The listeners act on row position, so the label order here
 * must match their switch cases. Any other type gives an empty list with no listener.
 */
package com.dalmelia.zmgm.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuPopup {
	
	public static final int TYPE_USER = 0x00;
	public static final int TYPE_BLOG = 0x01;
	
	public static PopupWindow createMenu(Activity activity, Map<String,String> ids, int type) {
		List<String> content = new ArrayList<String>();
		// Each label's index is the position that UserMenuClickListener switches on, from 0 (set
		// admin) to 5 (unban).
		if(type == TYPE_USER) {
			content.add("设管理");
			content.add("设超级管理");
			content.add("取消管理");
			content.add("永久封号");
			content.add("封号7天");
			content.add("解除封号");
		} else if(type == TYPE_BLOG) {
			content.add("推荐到首页");
			content.add("取消推荐到首页");
		}
		
		return createPopup(content, activity, ids, type);
	}

	private static PopupWindow createPopup(List<String> content, Activity activity, Map<String,String> ids, int type) {
		LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = layoutInflater.inflate(R.layout.menu_listview, null);
		ListView lv = (ListView)popView.findViewById(R.id.listView);
		PopupWindow window = new PopupWindow(popView);
		
		window.setFocusable(true);
		
	    MenuAdapter adapter = new MenuAdapter(content, activity);
		lv.setAdapter(adapter);
		
		if(type == TYPE_USER) {
			// A map without this key gives a null id, and that null is handed to the listener as
			// it is.
			String userId = ids.get("user_id");
			lv.setOnItemClickListener(new UserMenuClickListener(userId, activity));
		} else if(type == TYPE_BLOG) {
			String blogId = ids.get("blog_id");
			lv.setOnItemClickListener(new BlogMenuClickListener(blogId, activity, window));
		}
		
		// UNSPECIFIED specs let the list report its natural size before it is attached; the width
		// is used as measured and the height is tripled.
		lv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		window.setWidth(lv.getMeasuredWidth());
		// For example, a list measured at 300 by 120 pixels gives a popup 300 wide and 360 high.
		window.setHeight(lv.getMeasuredHeight() * 3);

		// PopupWindow needs a background drawable, as well as setOutsideTouchable, to dismiss
		// itself when the user touches outside it.
		window.setBackgroundDrawable(new ColorDrawable(ToastUtil.getColor(android.R.color.white)));
		window.setOutsideTouchable(true);
		return window;
	}

	/**
	 * Shows each label in item_menu's itemContentLabel and reuses a recycled row view when the
	 * list passes one back.
	 */
	private static class MenuAdapter extends BaseAdapter {

		private List<String> items;
		private Activity activity;

		public MenuAdapter(List<String> items, Activity activity) {
			this.items = items;
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listeners read only the position, so getItem and getItemId are never used
			// to work out the action.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0; 
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.item_menu, null);
			}
			
			TextView tv = (TextView) convertView.findViewById(R.id.itemContentLabel);
			tv.setText(items.get(position));
			
			return convertView;
		}
		
		
	}
}
