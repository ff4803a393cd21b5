/*
 * Renders one blog from a list as a large-picture card. createView inflates the layout and wires
 * the listeners that do not depend on state, so it must run before bind, which reads every view
 * field. bind fills the card from getData() and attaches the follow and like listeners according
 * to the current state. A follow tap goes through UserManager to FollowCallBack or
 * UnfollowCallBack, which relabel followBtn. A like tap sends a PUT whose LikeBlogHandler updates
 * the same data object and calls bind again, so bind must tolerate running repeatedly on the same
 * views.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.domain.Comment;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.ui.widget.LikeUserIconLayout;
import com.dalmelia.zmgm.ui.widget.NameTextView;
import com.dalmelia.zmgm.ui.spanable.TextSpanHelper;
import com.dalmelia.zmgm.util.NumberFormatter;
import com.dalmelia.zmgm.util.TimeUtils;
import com.bravilor.wmemoji.emoji.EmojiconTextView;

public class BlogCardItem extends CardHolder<BlogsListProtocol.BlogInList> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Package-private so FollowCallBack and UnfollowCallBack can change its label after a request
     * finishes.
     */
    CheckBox followBtn;
    private HeadIconView userIcon;
    private NameTextView userNameView;
    private TextView contentLabel;
    private TextView localCityLabel;
    private TextView timeLabel;
    private TextView commentCountLabel;
    private TextView likeCountLabel;
    private TextView picCountLabel;
    private ImageView picView;
    private LinearLayout commentCountBtn;
    private LinearLayout likeCountBtn;
    private LinearLayout shareBtn;
    private LikeUserIconLayout likeUserContainer;
    private RelativeLayout picRoot;
    private LinearLayout commentCountRoot;
    private LinearLayout commentContainer;
    private RelativeLayout likeRoot;
    /**
     * One BlogCardClickListener instance is shared by six views here and by the text of every
     * brief comment that bind adds.
     */
    private View.OnClickListener itemClickListener;
    private View blogEntry;
    /**
     * Written by bind and read by ShareBlogListener when share is tapped; both stay null until the
     * first bind with non-null data.
     */
    String content;
    String imageUrl;
    private ImageView likedIcon;
    private TextView likeCountTextLabel;

    public BlogCardItem(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_largepic_card, null);
        // Clickable together with the selector background, so the whole card shows pressed
        // feedback.
        view.setClickable(true);
        view.setBackgroundResource(R.drawable.pull_list_selector);

        picView = (ImageView) view.findViewById(R.id.largePicCardPic);
        likedIcon = (ImageView) view.findViewById(R.id.largePicCardBlogIsLikedIV);
        userIcon = (HeadIconView) view.findViewById(R.id.largePicCardUserIcon);
        contentLabel = (TextView) view.findViewById(R.id.largePicCardBlogContentLabel);
        commentCountLabel = (TextView) view.findViewById(R.id.largePicCardBlogCommentCountLabel);
        likeCountLabel = (TextView) view.findViewById(R.id.largePicCardBlogLikeCountLabel);
        userNameView = (NameTextView) view.findViewById(R.id.largePicCardUserName);
        localCityLabel = (TextView) view.findViewById(R.id.largePicCardBlogLocalCity);
        commentCountRoot = (LinearLayout) view.findViewById(R.id.largePicCardBlogCommentCountRoot);
        timeLabel = (TextView) view.findViewById(R.id.largePicCardBlogTime);
        picCountLabel = (TextView) view.findViewById(R.id.largePicCountLabel);
        picRoot = (RelativeLayout) view.findViewById(R.id.largePicCardPicRoot);
        commentCountBtn = (LinearLayout) view.findViewById(R.id.largePicCardBlogCommentCountBtn);
        likeCountBtn = (LinearLayout) view.findViewById(R.id.largePicCardBlogLikeCountBtn);
        likeRoot = (RelativeLayout) view.findViewById(R.id.largePicCardBlogLikeRoot);
        commentContainer = (LinearLayout) view.findViewById(R.id.largePicCardBlogCommentContainer);
        likeUserContainer = (LikeUserIconLayout) view.findViewById(R.id.largePicCardBlogLikeContainer);
        shareBtn = (LinearLayout) view.findViewById(R.id.largePicCardBlogShareBtn);
        followBtn = (CheckBox) view.findViewById(R.id.largePicFollowBtn);
        blogEntry = view.findViewById(R.id.ll_into_blog_detal);
        likeCountTextLabel = (TextView)view.findViewById(R.id.tv_like_count);

        // These targets all open the blog detail, and share opens ShareActivity. followBtn and
        // likeCountBtn get their listeners in bind, because whether they react depends on follow
        // and like state.
        itemClickListener = new BlogCardClickListener(this, context);
        shareBtn.setOnClickListener(new ShareBlogListener(this));
        blogEntry.setOnClickListener(itemClickListener);
        contentLabel.setOnClickListener(itemClickListener);
        commentCountLabel.setOnClickListener(itemClickListener);
        picView.setOnClickListener(itemClickListener);
        commentContainer.setOnClickListener(itemClickListener);
        commentCountBtn.setOnClickListener(itemClickListener);
        return view;
    }

    @Override
    public void bind() {
        final BlogsListProtocol.BlogInList blogInList = getData();
        // With no data the views keep whatever the previous bind put in them.
        if (blogInList == null) {
            return;
        }
        content = getData().getContent();
        try{
            // A null or empty image list throws here, and the catch turns that into an empty
            // string for the share screen.
            imageUrl = getData().getImageUrls().get(0);
        }catch (Exception e){
            imageUrl = "";
        }
        // Any exception below is only printed, so a failure partway leaves the remaining views
        // showing their earlier values.
        try {

        if (blogInList.getImageUrls() == null || blogInList.getImageUrls().size() == 0) {
            picRoot.setVisibility(View.GONE);
            } else {
            picRoot.setVisibility(View.VISIBLE);
            imageLoader.load(blogInList.getImageUrls().get(0)).scaleDown(1).into(picView);
            // Only the first image is loaded; the label shows the total, e.g. three urls give
            // "3张".
            picCountLabel.setText(blogInList.getImageUrls().size() + "张");
        }
        //加载用户头像信息
        if (blogInList.getOwner() != null) {
            // A cached user replaces the owner on the data object itself, so the follow check and
            // the ids set later read the cached copy.
            UserInfo user = UserManager.getInstance().getCachedUser(blogInList.getOwner().getId());
                if (user != null) {
                blogInList.setOwner(user);
                }
            // Square size and corner radius both come from the icon's layout width; a radius of
            // half the width makes it a circle, with the default header on load error.
            imageLoader.load(blogInList.getOwner().getHeaderUrl()).square(userIcon.getLayoutParams().width).error(R.drawable.icon_header_default).roundCorners(userIcon.getLayoutParams().width / 2).into(userIcon);
            userNameView.setText(blogInList.getOwner().getName());
        }
        contentLabel.setText(TextSpanHelper.unwrapMarkup(blogInList.getContent()));
        // The placeholder is written into the data, so it persists for later binds of the same
        // blog.
        if (TextUtils.isEmpty(blogInList.getLocalCity())) {
            blogInList.setLocalCity("保密");
        }

        localCityLabel.setText(blogInList.getLocalCity() + ", ");
        timeLabel.setText(TimeUtils.formatTimeAgo(blogInList.getCreateTime()));

        if (blogInList.getLikeUserList() != null && blogInList.getLikeUserList().size() > 0) {
            likeRoot.setVisibility(View.VISIBLE);
            //加载喜欢的用户
            likeUserContainer.removeAllViews();
            likeUserContainer.setVisibility(View.VISIBLE);
            likeCountTextLabel.setVisibility(View.VISIBLE);
            for(UserInfo u : blogInList.getLikeUserList()){
                // The cached user is only used for display here; unlike the owner, it is not
                // written back into the list.
                UserInfo user = UserManager.getInstance().getCachedUser(u.getId());
                if (null == user) {
                    user = u;
                }
                View view = View.inflate(likeUserContainer.getContext(), R.layout.view_reply_header_icon_item, null);
                HeadIconView headerIconIV = (HeadIconView) view.findViewById(R.id.largePicCardCommentUserIcon);

                // With an empty header url nothing is loaded, so the freshly inflated icon keeps
                // its layout default.
                if (!TextUtils.isEmpty(user.getHeaderUrl())) {
                    imageLoader.load(user.getHeaderUrl()).square(headerIconIV.getLayoutParams().width).error(R.drawable.icon_header_default).roundCorners(headerIconIV.getLayoutParams().width / 2).into(headerIconIV);
                }
                headerIconIV.setIntentId(user.getId());
                likeUserContainer.addView(view);
            }
            // Shows getLikeCount(), not the list size; the two can differ.
            likeCountTextLabel.setText(NumberFormatter.format(blogInList.getLikeCount()));
            likeCountTextLabel.setOnClickListener(new LikedUsersListener(this));
        }else{
            likeUserContainer.setVisibility(View.GONE);
            likeRoot.setVisibility(View.GONE);
            likeCountTextLabel.setVisibility(View.GONE);
        }

            // The comment section depends on the count, not on the brief list: a positive count
            // with no brief comments shows the "view all" label but hides the container.
            if (blogInList.getCommentCount() > 0) {
                commentCountRoot.setVisibility(View.VISIBLE);
                commentCountLabel.setText("查看全部" + blogInList.getCommentCount() + "条评论");
                commentContainer.removeAllViews();
             if (blogInList.getBriefComments() != null && blogInList.getBriefComments().size() > 0) {
                commentContainer.setVisibility(View.VISIBLE);
                    // Caps the preview at two: positions 0 and 1 render, and the third comment
                    // sees position 2 and breaks.
                    int position = 0;
                    for (Comment comment : blogInList.getBriefComments()) {

                        if (position > 1)
                            break;
                        position++;

                         View view = View.inflate(commentCountLabel.getContext(), R.layout.view_reply_common_item, null);
                        HeadIconView headerIconIV = (HeadIconView) view.findViewById(R.id.commentHeaderIV);
                        // Assumes each brief comment has an owner; a missing one throws and ends
                        // the bind through the outer catch.
                        headerIconIV.setIntentId(comment.getOwner().getId());
                        // This local shadows the contentLabel field; tapping a comment's text
                        // opens the blog detail like the card's own text does.
                        EmojiconTextView contentLabel = (EmojiconTextView) view.findViewById(R.id.commentContentLabel);
                        TextView titleLabel = (TextView) view.findViewById(R.id.commentTitleLabel);
                        titleLabel.setText(comment.getOwner().getName());
                        contentLabel.setText(TextSpanHelper.unwrapMarkup(comment.getContent()));
                        contentLabel.setOnClickListener(itemClickListener);
                        commentContainer.addView(view);
                    }
                } else {
                    commentContainer.setVisibility(View.GONE);
                }
            } else {
                commentCountRoot.setVisibility(View.GONE);
            }
            // Without an owner, or when CurrentUserManager knows the owner id, the follow button is
            // INVISIBLE but keeps its space. Otherwise its checked state and label follow
            // isFollowing().
            if(blogInList.getOwner() == null || CurrentUserManager.getInstance().getUserById(blogInList.getOwner().getId()) != null){
                followBtn.setVisibility(View.INVISIBLE);
            }else {
                followBtn.setVisibility(View.VISIBLE);
                // The listener is attached on every bind in which the button is shown.
                followBtn.setOnClickListener(this);
                // The checked state is set from the data, so onClick can read the toggled state to
                // decide between follow and unfollow.
                if (getData().getOwner().isFollowing()) {
                    followBtn.setChecked(true);
                    followBtn.setText("已关注");
                } else {
                    followBtn.setChecked(false);
                    followBtn.setText("+ 关注");
                }
            }
            if (blogInList.getOwner() != null) {
                userIcon.setIntentId(getData().getOwner().getId());
                userNameView.setIntentId(getData().getOwner().getId());
            }
            int iconId;
            // Once liked, the like button loses its listener, so further taps send nothing; the
            // not-liked state routes taps to onClick.
            if (getData().isIsliked()) {
                iconId = R.drawable.icon_liked;
                likeCountBtn.setOnClickListener(null);
                likeCountLabel.setText("已赞");
            } else {
                iconId = R.drawable.icon_like;
                likeCountBtn.setOnClickListener(this);
                likeCountLabel.setText("点赞");
            }
            likedIcon.setImageResource(iconId);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Only the follow and like ids are handled; clicks from any other view fall to default and
        // do nothing.
        switch (view.getId()) {
            //关注按钮
            case R.id.largePicFollowBtn:
                // CompoundButton toggles its checked state before calling the click listener, so
                // checked here means the user just asked to follow.
                if (followBtn.isChecked()) {
                    UserManager.getInstance().follow(getData().getOwner().getId(), new FollowCallBack(BlogCardItem.this));
                } else {
                    UserManager.getInstance().unfollow(getData().getOwner().getId(), new UnfollowCallBack(BlogCardItem.this));
                }
                break;
            //喜欢
            case R.id.largePicCardBlogLikeCountBtn:
                RequestParams params = new RequestParams();
                // The blog id goes as "feed_id" in a PUT to the API host's "/feeds/Like/" path,
                // and LikeBlogHandler handles the reply.
                params.put("feed_id", getData().getId());
                GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/Like/", params, new LikeBlogHandler(this));
                break;
            default:
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }
}
