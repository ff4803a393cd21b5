/*
 * Shows a user's blog pictures in a pull-to-refresh grid. loadData takes the user id from the
 * "user_id" argument or from the current user, and fetches that user's blogs through
 * BlogListCache. PicListLoadCallBack, and PicListRefreshCallBack on a pull down, flatten the blogs
 * into a list of image URLs. Tapping a cell opens ShowPicActivity at that position in number mode.
 * isContentAtTop tells a StickyLayout whether the grid is scrolled to its very top.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.BlogListCache;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.ui.activity.ShowPicActivity;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.ui.widget.StickyLayout;
import com.dalmelia.zmgm.util.PicassoImageLoader;

public class SquarePicFragment extends PullGridFragment<String> implements AdapterView.OnItemClickListener,
        StickyLayout.ScrollTopCheck {

    private PicassoImageLoader imageLoader;

    /**
     * Set by loadData and reused by pull-down refresh.
     */
    String userId;

    @Override
    public void onContentAttached() {
        imageLoader = PicassoImageLoader.getInstance();
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        BlogListCache.getInstance().fetchBlogsByUserId(userId, new PicListRefreshCallBack(this, refreshView));
    }

    /**
     * A pull up fetches nothing; it only redraws and ends the indicator.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        dataAdapter.notifyDataSetChanged();
        refreshGrid.onRefreshComplete();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when there is none to recycle; the image is loaded for every
        // bind.
        if (convertView == null) {
            convertView = View.inflate(
                    getActivity(), R.layout.view_square_pic, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.pic);
        String pic = dataList.get(position);
        imageLoader.load(pic).scaleDown(2).into(imageView);
        return convertView;
    }

    @Override
    public void loadData(LoadingPage.LoadTask callback) {
        if (getArguments() == null) {
            userId = CurrentUserManager.getInstance().getUserInfo().getId();
        } else {
            userId = getArguments().getString("user_id");
        }
        BlogListCache.getInstance().fetchBlogsByUserId(userId, new PicListLoadCallBack(this, callback));
    }

    @Override
    public boolean isContentAtTop(MotionEvent ev) {
        // The grid is at the top only if the first visible item is position 0 and its view's top
        // edge is at or below the grid's top. For example, scrolled 10 px down, getTop returns -10
        // and the result is false.
        if (gridView != null && gridView.getFirstVisiblePosition() == 0) {
            View view = gridView.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(getActivity(), ShowPicActivity.class);
        // The position indexes the flattened URL list, which has the same order as
        // StringListCache.
        intent.putExtra("index", position);
        intent.putExtra("mode", ShowPicActivity.MODE_NUMBER);
        startActivity(intent);
    }
}
