/*
 * Caches one content view per fragment instance and returns that same view each time the
 * fragment's view is recreated; subclasses build it in initView, through inflateContentView or
 * setContentView, and findViewById searches only inside it.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {

	protected View contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			initView(inflater);
		} else {
			// A reused view may still sit in its former container, and Android will not add a view
			// that already has a parent.
			ViewGroup p = (ViewGroup) contentView.getParent();
			if (p != null) p.removeView(contentView);
		}
		return contentView;
	}

	public void initView(LayoutInflater inflater) {

	}

	public void inflateContentView(LayoutInflater inflater, int resId) {
		this.contentView = inflater.inflate(resId, null);
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	public View findViewById(int id) {
		if (contentView != null) {
			return contentView.findViewById(id);
		}
		return null;
	}
}
