/*
 * Binds one comment row. createView inflates the row once and keeps its views. bind fills them
 * from the current Comment: the text is linked for mentions, and the owner's name, avatar and
 * relative time are set. Nothing is bound while the data or its content is null.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.domain.Comment;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.mention.MentionLinkHandler;
import com.dalmelia.zmgm.ui.widget.EmojiconWithLinkUrlTextView;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.ui.widget.NameTextView;
import com.dalmelia.zmgm.util.TimeUtils;

public class CommentItemView extends CardHolder<Comment> {
    private HeadIconView headerIcon;
    private TextView timeLabel;
    private NameTextView userNameView;
    private EmojiconWithLinkUrlTextView contentText;
    private ImageModule imageModule;

    public CommentItemView(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_reply_item, null);
        headerIcon = (HeadIconView) view.findViewById(R.id.replyIcon);
        // The default avatar shows until displayCircleImage loads the owner's picture.
        headerIcon.setImageResource(R.drawable.icon_header_default);
        timeLabel = (TextView) view.findViewById(R.id.replyTimeLabel);
        userNameView = (NameTextView) view.findViewById(R.id.replyNameLabel);
        contentText = (EmojiconWithLinkUrlTextView) view.findViewById(R.id.replyContentLabel);
        imageModule = ServiceLocator.getService(ImageModule.class);
        return view;
    }

    @Override
    public void bind() {
        if (getData() != null && getData().getContent() != null) {
            // The content goes through linkifyText with a MentionLinkHandler so that mentions can
            // be tapped. myFontSize is passed as a dimension resource id.
            contentText.linkifyText(getData().getContent(), new MentionLinkHandler(getContext()),R.dimen.myFontSize);
            // The owner fields sit in a try block, so a failure is printed and the text already
            // set stays in place.
            try {

                userNameView.setText(getData().getOwner().getName());
                userNameView.setIntentId(getData().getOwner().getId());
                imageModule.displayCircleImage(headerIcon, getData().getOwner().getHeaderUrl());
                headerIcon.setIntentId(getData().getOwner().getId());
                timeLabel.setText(TimeUtils.formatTimeAgo(getData().getCreateTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
