/*
 * Binds one reply notification row with the same layout as NewsConversationView but without a type
 * check, so every field comes from the conversation's comment info. createView keeps the views,
 * and bind fills them whenever data is present.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.conversation.NewsConversation;
import com.dalmelia.zmgm.module.ImageModule;

public class ReplyConversationView extends CardHolder<NewsConversation> {
    private ImageView headerIcon;
    private TextView titleLabel;
    private TextView contentLabel;
    private ImageModule imageModule;
    private ImageView replyImageView;

    public ReplyConversationView(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_conversation_item_reply, null);
        headerIcon = (ImageView) view.findViewById(R.id.conversationHeaderIcon);
        replyImageView = (ImageView) view.findViewById(R.id.conversationReplyTargetImage);
        titleLabel = (TextView) view.findViewById(R.id.conversationTitleLabel);
        contentLabel = (TextView) view.findViewById(R.id.conversationContentLabel);
        imageModule = ServiceLocator.getService(ImageModule.class);
        return view;
    }

    @Override
    public void bind() {
        NewsConversation conversation = getData();
        if (conversation != null) {
            imageModule.displayCircleImage(headerIcon, conversation.getCommentInfo().getHeaderUrl());
            // The comment's picture shows when its URL is non-empty. Otherwise the view is made
            // INVISIBLE, which keeps its space in the layout.
            if (!TextUtils.isEmpty(conversation.getCommentInfo().getContentImage())) {
                replyImageView.setVisibility(View.VISIBLE);
                imageModule.displayImage(replyImageView, conversation.getCommentInfo().getContentImage());
            } else {
                replyImageView.setVisibility(View.INVISIBLE);
            }

            titleLabel.setText(conversation.getCommentInfo().getUserName());
            contentLabel.setText(conversation.getCommentInfo().getContent());
        }
    }
}
