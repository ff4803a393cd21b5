/*
 * Shows four account types (Weibo, QQ, WeChat and phone) as BindAccountItem rows in a RawGroupView
 * under a titled action bar. initViews looks up the container before initActionBar fills it, which
 * relies on BaseActivity's call order.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper.ActionBarController;
import com.dalmelia.zmgm.ui.widget.rawgroup.RawGroupView;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.BindAccountItem;

public class BindAccountActivity extends ContentBaseActivity {
	

	private RawGroupView rawGroupView;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_bindaccount);
		super.initLayout();
	}
	
	@Override
	protected void initViews() {
		// Must be assigned here, because initActionBar runs afterwards and adds rows to this view.
		rawGroupView = (RawGroupView)findViewById(R.id.container);
		initTitleBar();
		super.initViews();
	}

	private void initTitleBar() {
		ActionBarController actionBarController = getActionBarController();
		actionBarController.setBarBackground(R.color.bg_common);
		actionBarController.showBarVisible();
		actionBarController.setTitleText("绑定账号");
	}

	@Override
	protected void initActionBar() {
		BindAccountItem item = new BindAccountItem();
		item.text = "新浪微博";
		item.indent = 1;
		item.iconRes = R.drawable.icon_search_weibo_small;
		rawGroupView.addItem(item);
		item = new BindAccountItem();
		item.iconRes = R.drawable.icon_share_qq;
		item.indent = 1;
		item.text = "QQ账号";
		rawGroupView.addItem(item);
		item = new BindAccountItem();
		item.iconRes = R.drawable.icon_search_weixin_small;
		item.text = "微信账号";
		item.indent = 1;
		rawGroupView.addItem(item);
		// The phone row keeps the default indent, while the other three set it to 1.
		item = new BindAccountItem();
		item.text = "手机号";
		item.iconRes = R.drawable.icon_search_phone;
		rawGroupView.addItem(item);
		// rebuild is called once after all addItem calls, to lay out the rows.
		rawGroupView.rebuild();
		
	}
}
