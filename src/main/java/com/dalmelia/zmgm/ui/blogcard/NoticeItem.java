/*
 * Renders one notice row. createView inflates the layout and gets an ImageModule from
 * ServiceLocator. For at, like and comment notices, bind sets the type text, shows the content
 * only for comments, and fills the sender's avatar and name, preferring the cached user. It also
 * shows the first image of the related feed and the time, and makes the row open that feed through
 * NoticeClickListener. Any other type only has its click listener removed, so its labels keep what
 * the row showed before.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.domain.Notice;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.spanable.TextSpanHelper;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.util.TimeUtils;

public class NoticeItem extends CardHolder<Notice> {
    private HeadIconView headIcon;
    private ImageView targetImage;
    private TextView titleLabel;
    private TextView contentLabel;
    private TextView typeLabel;
    private TextView timeLabel;
    private ImageModule avatarLoader;

    public NoticeItem(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_conversation_item_reply, null);
        headIcon = (HeadIconView) view.findViewById(R.id.conversationHeaderIcon);
        targetImage = (ImageView) view.findViewById(R.id.conversationReplyTargetImage);
        titleLabel = (TextView) view.findViewById(R.id.conversationTitleLabel);
        contentLabel = (TextView) view.findViewById(R.id.conversationContentLabel);
        typeLabel = (TextView) view.findViewById(R.id.conversationTypeLabel);
        timeLabel = (TextView) view.findViewById(R.id.conversationTimeLabel);
        avatarLoader = ServiceLocator.getService(ImageModule.class);
        view.setBackgroundResource(R.drawable.pull_list_selector);
        return view;
    }

    @Override
    public void bind() {
        Notice notice = getData();
        if (notice == null) {
            return;
        }

        // The switch below runs only for these three types, so its default branch does nothing.
        if (notice.getType() == Notice.TYPE.at
                || notice.getType() == Notice.TYPE.like
                || notice.getType() == Notice.TYPE.comment) {
            switch (notice.getType()) {
                case like:
                    typeLabel.setText("赞了你");
                    // Likes and mentions carry no text to show, so the content line is hidden.
                    contentLabel.setVisibility(View.GONE);
                    break;
                case comment:
                    typeLabel.setText("评论:");
                    typeLabel.setVisibility(View.VISIBLE);
                    contentLabel.setVisibility(View.VISIBLE);
                    contentLabel.setText(TextSpanHelper.unwrapMarkup(notice.getContent()));
                    break;
                case at:
                    typeLabel.setText("@了你");
                    contentLabel.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
            headIcon.setIntentId(notice.getUser().getId());
            // A cached user is written back into the notice, so the name and avatar below come
            // from the cache when it has the user.
            UserInfo user = UserManager.getInstance().getCachedUser(notice.getUser().getId());
            if (user != null) {
                notice.setUser(user);
            }
            avatarLoader.displayCircleImage(headIcon, notice.getUser().getHeaderUrl());
            titleLabel.setText(notice.getUser().getName());
            // These types require a non-null feed. Without images the thumbnail is INVISIBLE
            // rather than GONE, so the row keeps its layout.
            if (notice.getFeed().getImageUrls() != null && notice.getFeed().getImageUrls().size() > 0) {
                targetImage.setVisibility(View.VISIBLE);
                avatarLoader.displayImage(targetImage, notice.getFeed().getImageUrls().get(0));
            } else {
                targetImage.setVisibility(View.INVISIBLE);
            }

            timeLabel.setText(TimeUtils.formatTimeAgo(notice.getCreateTime()));
            // A new listener is made on each bind so it captures the notice now shown.
            getView().setOnClickListener(new NoticeClickListener(this, notice));
        } else {
            // Clearing the listener keeps a reused row from opening an earlier notice's blog.
            getView().setOnClickListener(null);
        }


    }
}
