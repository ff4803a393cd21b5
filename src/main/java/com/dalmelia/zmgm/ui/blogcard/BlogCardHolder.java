/*
 * Builds and fills one feed card for a BlogInfo. createView inflates the layout once, looks up its
 * child views, and attaches the card, share and picture-grid handlers. bind copies the current
 * data into those views each time setData is called: it swaps in a cached owner, shows the text,
 * counts and like icon, lays out zero, one or several pictures, and offers delete only for owners
 * that CurrentUserManager knows. The small listener classes in this package keep a reference to
 * the holder, and read or change its package-visible fields (liked, likeCountText, picUrls, mode,
 * content, imageUrl) when clicked or when a request returns.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.ui.activity.ShowPicActivity;
import com.dalmelia.zmgm.ui.spanable.TextSpanHelper;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.ui.widget.MyGridView;
import com.dalmelia.zmgm.ui.widget.NameTextView;
import com.dalmelia.zmgm.util.PicassoImageLoader;
import com.dalmelia.zmgm.util.ToastUtil;

import java.util.ArrayList;

public class BlogCardHolder extends CardHolder<BlogInfo> implements
        OnClickListener {

    // 头像
    private HeadIconView headIcon;
    // 用户名
    private NameTextView nameText;
    // 状态文本
    private TextView contentText;
    private ImageView singlePicView;
    private MyGridView picGrid;
    private TextView replyCountText;
    /**
     * Package-visible so that LikeClickListener and the like callbacks can read and rewrite the
     * shown count. It is found by the same id as likeCountView, so both fields refer to one view.
     */
    TextView likeCountText;
    private TextView likeCountView;
    private ImageView likeIcon;
    private LinearLayout deleteButton;// 删除按钮
    /**
     * 整个Card。 点击后呼出详情
     */
    private OnClickListener cardClickListener;
    private View likeButton;
    BlogChangeListener listener;
    private int likeIconRes;
    /**
     * Built in createView and used by LikeClickListener to send like and unlike requests.
     */
    FeedRequest likeService;
    /**
     * Cached by bind for ShareClickListener, together with imageUrl.
     */
    String content;
    String imageUrl;
    /**
     * The like state that LikeClickListener branches on. bind resets it from the data, and the
     * request callbacks change it.
     */
    boolean liked = false;

    public BlogCardHolder(Context context) {
        super(context);
    }

    @Override
    protected View createView(final Context context) {
        // The context is cast to Activity, so the holder must be built with an Activity context or
        // this throws ClassCastException.
        likeService = FeedRequest.of((Activity) context);
        View view = View.inflate(context, R.layout.view_updates_card, null);
        view.setBackgroundResource(R.drawable.pull_list_selector);
        headIcon = (HeadIconView) view.findViewById(R.id.updatesCardUserIcon);
        nameText = (NameTextView) view.findViewById(R.id.updatesCardUserName);
        contentText = (TextView) view.findViewById(R.id.updatesContentLabel);
        replyCountText = (TextView) view.findViewById(R.id.updatesPicCardBlogReplyCountLabel);
        likeCountText = (TextView) view.findViewById(R.id.updatesPicCardBlogLikeCountLabel);
        deleteButton = (LinearLayout) view.findViewById(R.id.updatesPicCardBlogDelBtn);
        likeCountView = (TextView) view.findViewById(R.id.updatesPicCardBlogLikeCountLabel);
        likeButton = view.findViewById(R.id.like);
        likeIcon = (ImageView) view.findViewById(R.id.iv_like);
        // Set during the CardHolder constructor, so a later setImageLoader call replaces this
        // loader.
        imageLoader = PicassoImageLoader.getInstance();

        picUrls = new ArrayList<String>();
        picGrid = (MyGridView) view.findViewById(R.id.gridView);
        singlePicView = (ImageView) view.findViewById(R.id.iv_pic);
        picGrid.setNumRow(3);
        picAdapter = new PicGridAdapter(context);
        picGrid.setAdapter(picAdapter);
        // The whole card opens the detail screen. Child views with their own click listeners
        // (share, like, delete, pictures) handle their own taps.
        cardClickListener = new OpenBlogDetailListener(this, context);
        view.setOnClickListener(cardClickListener);
        view.findViewById(R.id.ibt_share)
                .setOnClickListener(new ShareClickListener(this));
        return view;
    }

    @Override
    public void bind() {
        // With no data the view keeps its previous contents and visibility.
        if (getData() == null) {
            return;
        }
        // Made visible again because the catch below may have hidden this reused view on an
        // earlier bind.
        getView().setVisibility(View.VISIBLE);
        BlogInfo blogInfo = getData();

        // A cached user replaces the owner on the BlogInfo itself, so later reads of getOwner see
        // the cached copy.
        UserInfo user = UserManager.getInstance().getCachedUser(blogInfo.getOwner().getId());
        if (user != null) {
            getData().setOwner(user);
        }

        headIcon.setIntentId(blogInfo.getOwner().getId());
        nameText.setIntentId(blogInfo.getOwner().getId());

        content = blogInfo.getContent();

        // Any exception leaves imageUrl empty for sharing. For example, a null or empty picture
        // list throws here and gives "".
        try {
            imageUrl = blogInfo.getImageUrls().get(0);
        } catch (Exception e) {
            imageUrl = "";
        }


        // Any exception from here on hides the whole card, leaving whatever views were already
        // filled out of sight.
        try {
            // The laid-out width in pixels gives both the square size and a corner radius of half
            // of it. For example, width 96 gives a 96 square with radius 48, which is a circle.
            int compress = headIcon.getLayoutParams().width;
            imageLoader.load(blogInfo.getOwner().getHeaderUrl())
                    .square(compress).roundCorners(compress/ 2).error(R.drawable.icon_header_default)
                    .into(headIcon);
            nameText.setText(blogInfo.getOwner().getName());
            if (!TextUtils.isEmpty(content)) {
                contentText.setText(TextSpanHelper.unwrapMarkup(content));
            } else {
                contentText.setText("");
            }
            // LikeClickListener and the callbacks parse this text back with Integer.parseInt, so
            // it must stay plain digits.
            likeCountText.setText(String.valueOf(blogInfo.getLikeCount()));
            likeButton.setOnClickListener(new LikeClickListener(this));
            liked = blogInfo.isIsliked();
            replyCountText.setText(String.valueOf(blogInfo.getCommentCount()));

            ArrayList<String> imageUrls = blogInfo.getImageUrls();
            // The URLs are copied into the holder's own list, which the grid adapter reads
            // directly.
            picUrls.clear();
            if (imageUrls != null && imageUrls.size() > 0) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    picUrls.add(imageUrls.get(i));
                }
                picGrid.setVisibility(View.VISIBLE);
                singlePicView.setVisibility(View.GONE);
                // The picture count picks the layout. One picture uses the single full-width view;
                // two or four use 2 columns (a 2×2 square for four); three or five and more use 3
                // columns. For example, five pictures give 3 columns over two rows.
                if (imageUrls.size() == 1) {
                    picGrid.setVisibility(View.GONE);
                    singlePicView.setVisibility(View.VISIBLE);
                    singlePicView.setOnClickListener(new SinglePicClickListener(this));
                    imageLoader.load(picUrls.get(0)).fitScreenWidth().into(singlePicView);
                } else if(imageUrls.size() == 2) {
                    picGrid.setNumColumns(2);
                } else if (imageUrls.size() == 4) {
                    picGrid.setNumColumns(2);
                } else {
                    picGrid.setNumColumns(3);
                }
                picGrid.setOnItemClickListener(new PicItemClickListener(this));
                // Called only after picUrls is refilled, so the grid redraws from the new list.
                picAdapter.notifyDataSetChanged();
            } else {
                picGrid.setVisibility(View.GONE);
                singlePicView.setVisibility(View.GONE);
            }

            // Delete is offered only when CurrentUserManager knows a user with the owner's id. INVISIBLE
            // keeps its space in the row.
            if (CurrentUserManager.getInstance().getUserById(blogInfo.getOwner().getId()) == null) {
                deleteButton.setVisibility(View.INVISIBLE);
                deleteButton.setOnClickListener(null);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new DeleteClickListener(this, blogInfo));
            }
            // The icon follows the data; likes and unlikes go through the LikeClickListener set above.
            if (getData().isIsliked()) {
                likeIconRes = R.drawable.icon_liked;
            } else {
                likeIconRes = R.drawable.icon_like;
            }
            // This writes the same view as likeCountText above again, from the same count.
            likeCountView.setText("" + getData().getLikeCount());
            likeIcon.setImageResource(likeIconRes);
        } catch (Exception e){
            e.printStackTrace();
            getView().setVisibility(View.GONE);
        }
    }

    private PicGridAdapter picAdapter;
    /**
     * Field initializers run after CardHolder's constructor has called createView, so this fresh
     * list replaces the one made there. The adapter reads the field on each call, so it sees this
     * list.
     */
    ArrayList<String> picUrls = new ArrayList<String>();
    /**
     * Passed to ShowPicActivity as the "mode" extra by both picture listeners.
     */
    int mode = ShowPicActivity.MODE_DEFAULT;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(BlogChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the holder's picUrls directly. getItem returns null, so callers go by position.
     */
    class PicGridAdapter extends BaseAdapter {
        private Context context;
        /**
         * The side in dp before division. One picture gives 180dp, two or four give 90dp, any
         * other count gives 60dp, each converted to pixels by dpToPx.
         */
        private int cellSize = 180;

        public PicGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return picUrls == null ? 0 : picUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell view is reused; only its image is reloaded.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.view_square_pic, null);
            }

            ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
            int compress = picUrls.size() == 1 ? ToastUtil.dpToPx(cellSize) : (picUrls.size() == 2 || picUrls.size() == 4) ? ToastUtil.dpToPx(cellSize / 2) : ToastUtil.dpToPx(cellSize / 3);
            imageLoader.load(picUrls.get(position))
                    .square(compress).into(pic);
            return convertView;
        }
    }

    /**
     * Sends a like for the bound blog, but only when a view with id R.id.like is passed in. The
     * LikeResponseHandler then updates the data and rebinds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like:
                RequestParams params = new RequestParams();
                params.put("feed_id", getData().getId());
                GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/Like/", params, new LikeResponseHandler(this));
                break;
        }
    }



    /**
     * Called by DeleteCallBack after a successful delete, with the blog captured when the delete
     * listener was set.
     */
    public interface BlogChangeListener {
        void onBlogRemoved(BlogInfo blog);
    }
}
