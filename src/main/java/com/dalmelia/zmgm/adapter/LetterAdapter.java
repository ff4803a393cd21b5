/*
 * Shows Letter rows, building a LetterItem for each new row view and binding getItemAt(position)
 * to it.
 */
package com.dalmelia.zmgm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalmelia.zmgm.domain.conversation.Letter;
import com.dalmelia.zmgm.ui.blogcard.LetterItem;

public class LetterAdapter extends BaseListAdapter<Letter>{

	public LetterAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LetterItem item = null;
		if (convertView == null) {
			item = new LetterItem(getContext());
			convertView = item.getView();
		} else {
			// Assumes a recycled view's tag holds the LetterItem that created it.
			item = (LetterItem) convertView.getTag();
		}
		item.setData(getItemAt(position));
		return convertView;
	}
	
}
