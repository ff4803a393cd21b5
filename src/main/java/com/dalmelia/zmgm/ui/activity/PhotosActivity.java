/*
 * "My photos" screen that clears the shared BlogListCache and then hosts a PicTabFragment in
 * R.id.content, under a titled action bar.
 */
package com.dalmelia.zmgm.ui.activity;

import android.support.v4.app.FragmentTransaction;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.BlogListCache;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.ui.fragment.PicTabFragment;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;

/**
 * 我的相册Activity
 */
public class PhotosActivity extends ContentBaseActivity {

    @Override
    protected void initLayout() {
        super.initLayout();
        FeedRequest.of(this);
        setContentView(R.layout.activity_photos);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The cache is cleared before the fragment is added, so the fragment starts from an empty
        // list.
        BlogListCache.getInstance().clear();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, new PicTabFragment());
        transaction.commit();
    }

    @Override
    protected void initActionBar() {
        ActionBarHelper.ActionBarController barController = getActionBarController();
        barController.setBarBackground(R.color.bg_common);
        barController.showBarVisible();
        barController.setTitleText("我的相册");
        super.initActionBar();
    }
}
