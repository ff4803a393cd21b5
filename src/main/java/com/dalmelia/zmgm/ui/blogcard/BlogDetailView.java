/*
 * Builds one reusable blog card. createView inflates the layout once, keeps the child views in
 * fields and attaches the picture grid adapter, and bind fills those views from the current
 * BlogInfo each time the data changes. bind copies the picture URLs into imageUrls and works out
 * sideLength; the nested PicGridAdapter reads both fields when the grid redraws, so they must be
 * set before notifyDataSetChanged. Taps go to small listener classes that hold this card and read
 * its data or fields. A like is sent as an HTTP PUT, and its LikeCallback changes the BlogInfo and
 * calls bind again.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.imagecache.ImageHolder;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.spanable.TextSpanHelper;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.ui.widget.LikeUserIconLayout;
import com.dalmelia.zmgm.ui.widget.NameTextView;
import com.dalmelia.zmgm.util.CacheStore;
import com.dalmelia.zmgm.util.PicassoImageLoader;
import com.dalmelia.zmgm.util.ImageUrls;
import com.dalmelia.zmgm.util.NumberFormatter;
import com.dalmelia.zmgm.util.TimeUtils;

import java.util.ArrayList;

/**
 * 朋友圈样式的卡片
 * <p>
 * Card for one blog: author row, text, a single picture or a grid of pictures, like and
 * comment counts, liker avatars, and delete, share and like actions.
 */
public class BlogDetailView extends CardHolder<BlogInfo> implements View.OnClickListener {
    private NameTextView userNameView;
    private HeadIconView headerIcon;
    private TextView localCityLabel;
    private TextView contentLabel;
    private TextView likeCountLabel;
    private TextView commentCountLabel;
    private TextView timeLabel;
    private GridView picGrid;
    private ImageModule imageModule;
    private PicGridAdapter picAdapter;

    /**
     * Shown instead of the grid when a blog has exactly one picture.
     */
    private ImageView singlePicView;
    /**
     * Shared with PicGridAdapter and DetailPicItemClickListener. bind clears and refills it, so the
     * adapter and the tap handler always see the blog bound last.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    //图片的边长
    int sideLength = 0;

    private TextView deleteLabel;
    private TextView recommendLabel;

    private View likeButton;
    private ImageView likeIconView;
    private int likeIconRes;

    private RelativeLayout likeRoot;
    private LikeUserIconLayout likeUserLayout;
    private TextView likeCountText;
    /**
     * Read by DetailShareClickListener after bind.
     */
    String content;
    /**
     * Also read by the share listener. bind sets it to the first picture URL, or to an empty
     * string when there is none.
     */
    String firstImageUrl;

    public BlogDetailView(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        // Runs once per holder; every later bind reuses the views found here.
        View view = View.inflate(context, R.layout.view_blog_detail, null);
        picGrid = (GridView) view.findViewById(R.id.gridView);
        singlePicView = (ImageView) view.findViewById(R.id.iv_pic);
        headerIcon = (HeadIconView) view.findViewById(R.id.blogDetailUserHeaderIcon);
        userNameView = (NameTextView) view.findViewById(R.id.blogDetailUserNameTV);
        localCityLabel = (TextView) view.findViewById(R.id.blogDetailLocalCityLabel);
        contentLabel = (TextView) view.findViewById(R.id.blogDetailContentLabel);
        likeCountLabel = (TextView) view.findViewById(R.id.blogDetailLikeCountLabel);
        commentCountLabel = (TextView) view.findViewById(R.id.blogDetailCommentCountLabel);
        timeLabel = (TextView) view.findViewById(R.id.largePicCardBlogTime);

        likeRoot = (RelativeLayout) view.findViewById(R.id.blogDetailLikeRoot);
        likeUserLayout = (LikeUserIconLayout) view.findViewById(R.id.blogDetailLikeContainer);
        likeCountText = (TextView) view.findViewById(R.id.tv_like_count);
        deleteLabel = (TextView) view.findViewById(R.id.tv_delete_blog);
        recommendLabel = (TextView) view.findViewById(R.id.tv_isInHomePage);
        likeButton = view.findViewById(R.id.ll_like);
        likeIconView = (ImageView) view.findViewById(R.id.iv_like);

        // Both services are fetched once here. imageLoader is assigned here and used in bind for
        // the liker avatars.
        imageModule = ServiceLocator.getService(ImageModule.class);
        imageLoader = PicassoImageLoader.getInstance();

        // The adapter keeps no list of its own; it reads imageUrls and sideLength from this card.
        picAdapter = new PicGridAdapter(context);
        picGrid.setAdapter(picAdapter);

        // share button setting
        view.findViewById(R.id.ibt_share).setOnClickListener(new DetailShareClickListener(this));

        return view;
    }

    @Override
    public void bind() {
        if (getData() != null) {
            BlogInfo info = getData();
            // Resets to the grid first, because the holder may have shown a single picture for an
            // earlier blog.
            picGrid.setVisibility(View.VISIBLE);
            singlePicView.setVisibility(View.GONE);

            // sideLength starts as the cached screen width and is then divided by the column count
            // below.
            sideLength =  CacheStore.getInt("screenWidth");
            // Clearing before addAll keeps URLs from an earlier blog out of the grid.
            imageUrls.clear();

            imageUrls.addAll(getData().getImageUrls());

            //获得分享的内容
            content = getData().getContent();
            // If the picture list is empty or the lookup throws, firstImageUrl falls back to an
            // empty string.
            try {
                //获得分享的图片地址

                firstImageUrl = getData().getImageUrls().get(0);
            } catch (Exception e) {
                firstImageUrl = "";
            }
            // Picks the cell side from the picture count. One picture keeps the full width, two or
            // four pictures give half, and every other count, including zero, gives a third. For
            // example, a width of 1080 becomes 540 for four pictures and 360 for five.
            if (imageUrls.size() == 1) {
            } else if (imageUrls.size() == 2 || imageUrls.size() == 4) {
                sideLength = sideLength / 2;
            } else {
                sideLength = sideLength / 3;
            }
            // These intent ids use the blog id. The owner-id calls further down replace them once
            // the try block reaches those lines.
            headerIcon.setIntentId(getData().getId());
            userNameView.setIntentId(getData().getId());
            // Errors in this block are printed and swallowed, so the picture, delete, like and
            // liker sections below still bind.
            try {
                // When the cache has the owner, the cached user replaces the owner on the
                // BlogInfo, so the name and avatar come from the cache.
                UserInfo userInfo = UserManager.getInstance().getCachedUser(getData().getOwner().getId());
                if (userInfo != null) {
                    getData().setOwner(userInfo);
                }
                userNameView.setText(getData().getOwner().getName());
                contentLabel.setText(TextSpanHelper.unwrapMarkup(getData().getContent()));
                // A null or empty city hides the label. Otherwise the city is shown with a
                // trailing comma and space.
                if (TextUtils.isEmpty(getData().getLocalCity())) {
                    localCityLabel.setVisibility(View.GONE);
                } else {
                    localCityLabel.setVisibility(View.VISIBLE);
                    localCityLabel.setText(getData().getLocalCity() + ", ");
                }
                likeCountLabel.setText(String.valueOf(getData().getLikeCount()));
                commentCountLabel.setText(String.valueOf(getData().getCommentCount()));
                imageModule.displayCircleImage(headerIcon, getData().getOwner().getHeaderUrl());
                headerIcon.setIntentId(getData().getOwner().getId());
                userNameView.setIntentId(getData().getOwner().getId());

                timeLabel.setText(TimeUtils.formatTimeAgo(getData().getCreateTime()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This layout choice follows the same count rules as the sideLength branch above, so
            // each cell fits its column.
            if (getData().getImageUrls().size() == 1) {
                //如果只有一张图片，隐藏gridview显示imageview
                picGrid.setVisibility(View.GONE);
                singlePicView.setVisibility(View.VISIBLE);
                singlePicView.setOnClickListener(new ShowPicClickListener(this));
                imageModule.displayImage(singlePicView, getData().getImageUrls().get(0));
            } else if (getData().getImageUrls().size() == 2) {
                picGrid.setNumColumns(2);
            } else if (getData().getImageUrls().size() == 4) {
                picGrid.setNumColumns(2);
            } else {
                //每行可以放3张图片
                picGrid.setNumColumns(3);
            }
            // Grid taps go to DetailPicItemClickListener, which shares imageUrls with this card.
            picGrid.setOnItemClickListener(new DetailPicItemClickListener(this));
            // The grid is refreshed only after imageUrls and sideLength hold this blog's values,
            // so getView uses them.
            picAdapter.notifyDataSetChanged();

            String ownerId = getData().getOwner().getId();
            // Delete is offered to logged-in root or super-root users, or when CurrentUserManager knows
            // the owner's id.
            if (CurrentUserManager.getInstance().isLoggedIn() && (CurrentUserManager.getInstance().getUserInfo().isRoot() || CurrentUserManager.getInstance().getUserInfo().isSuperRoot() || CurrentUserManager.getInstance().getUserById(ownerId) != null)) {
                //本人或者是管理员的时候显示
                deleteLabel.setVisibility(View.VISIBLE);
                deleteLabel.setOnClickListener(new DetailDeleteClickListener(this));
            } else {
                deleteLabel.setVisibility(View.GONE);
                deleteLabel.setOnClickListener(null);
            }
            // An already-liked blog gets no like listener, so the button cannot send the request
            // again. Otherwise taps reach onClick.
            if (getData().isIsliked()) {
                likeIconRes = R.drawable.icon_liked;
                likeButton.setOnClickListener(null);
            } else {
                likeIconRes = R.drawable.icon_like;
                likeButton.setOnClickListener(this);
            }
            //设置like count
            likeCountLabel.setText(getData().getLikeCount() + "");
            likeIconView.setImageResource(likeIconRes);


            // The liker row shows only when the list is non-null and non-empty.
            if (info.getLikeUserList() != null && info.getLikeUserList().size() > 0) {
                //显示点赞人的头像
                likeRoot.setVisibility(View.VISIBLE);
                // Old avatars are removed first, because the holder is reused and each bind adds
                // one view per liker.
                likeUserLayout.removeAllViews();
                likeUserLayout.setVisibility(View.VISIBLE);
                likeCountText.setVisibility(View.VISIBLE);
                for (UserInfo userInfo : info.getLikeUserList()) {
                    // The cached user is preferred, and the list entry is the fallback.
                    UserInfo cachedUser = UserManager.getInstance().getCachedUser(userInfo.getId());
                    if (cachedUser == null) {
                        cachedUser = userInfo;
                    }
                    View iconItem = View.inflate(likeUserLayout.getContext(), R.layout.view_reply_header_icon_item, null);
                    HeadIconView headIconView = (HeadIconView) iconItem.findViewById(R.id.largePicCardCommentUserIcon);
                    // An avatar loads only when a header URL exists. The square side is the icon's
                    // layout width and the corner radius is half of it; for example, a width of 80
                    // gives a radius of 40, which makes a circle.
                    if (!TextUtils.isEmpty(cachedUser.getHeaderUrl())) {
                        imageLoader.load(cachedUser.getHeaderUrl())
                                .square(headIconView.getLayoutParams().width)
                                .error(R.drawable.icon_header_default)
                                .roundCorners(headIconView.getLayoutParams().width / 2)
                                .into(headIconView);
                    }
                    headIconView.setIntentId(cachedUser.getId());
                    likeUserLayout.addView(iconItem);
                }
                // The formatted like count beside the avatars opens the liked-users list when
                // tapped.
                likeCountText.setText(NumberFormatter.format(info.getLikeCount()));
                likeCountText.setOnClickListener(new LikedUsersClickListener(this));
            } else {
                likeUserLayout.setVisibility(View.GONE);
                likeRoot.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置是否被推荐
     *
     * @param val 1表示推荐, 0表示未被推荐
     */
    public void setRecommended(int val) {
        // Only 1 shows the notice; any other value clears the text.
        if (val == 1) {
            recommendLabel.setText("已经被推荐到首页");
        } else {
            recommendLabel.setText("");
        }
    }

    /**
     * Grid adapter over the card's imageUrls; each position indexes that list directly.
     */
    class PicGridAdapter extends BaseAdapter {
        private Context context;

        public PicGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is returned, so listeners use the position together with imageUrls.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and a cell is inflated only when none is passed in.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.view_square_pic, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.pic);
            // Each call wraps the cell's image view with the current sideLength, so a new
            // sideLength shows on the next redraw.
            ImageHolder holder = new ImageHolder(imageView);

            holder.setWidth(sideLength);
            holder.setHeight(sideLength);
            // Requests a square thumbnail URL sized to the cell.
            imageModule.displayImage(holder, ImageUrls.withSquareThumbnail(sideLength, imageUrls.get(position)));
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the like button is handled, and it is registered only while the blog is not yet
        // liked.
        switch (v.getId()) {
            case R.id.ll_like:
                RequestParams requestParams = new RequestParams();
                requestParams.put("feed_id", getData().getId());
                // Sends feed_id by PUT to the API host's like path. LikeCallback updates the card
                // when the response arrives.
                GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/Like/", requestParams, new LikeCallback(this));
                break;
        }
    }
}
