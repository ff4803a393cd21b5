/*
 * Binds one notification row whose content depends on the conversation's type string. For "news"
 * it shows the commenter's avatar, name and text with the news picture. For "comment" it shows the
 * same commenter fields with the picture attached to the comment. Any other type changes no view,
 * so a reused row keeps what an earlier bind set.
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

public class NewsConversationView extends CardHolder<NewsConversation> {
    private ImageView headerIcon;
    private TextView titleLabel;
    private TextView contentLabel;
    private ImageModule imageModule;
    private ImageView replyImageView;

    public NewsConversationView(Context context) {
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
            if ("news".equals(conversation.getType())) {
                // Both branches take the avatar, name and text from getCommentInfo; only the
                // picture source differs.
                imageModule.displayCircleImage(headerIcon, conversation.getCommentInfo().getHeaderUrl());
                if (!TextUtils.isEmpty(conversation.getNewsInfo().getNewsImage())) {
                    replyImageView.setVisibility(View.VISIBLE);
                    imageModule.displayImage(replyImageView, conversation.getNewsInfo().getNewsImage());
                } else {
                    // INVISIBLE rather than GONE keeps the picture's space in the layout when
                    // there is no picture.
                    replyImageView.setVisibility(View.INVISIBLE);
                }

                titleLabel.setText(conversation.getCommentInfo().getUserName());
                contentLabel.setText(conversation.getCommentInfo().getContent());
            } else if ("comment".equals(conversation.getType())) {
                imageModule.displayCircleImage(headerIcon, conversation.getCommentInfo().getHeaderUrl());
                titleLabel.setText(conversation.getCommentInfo().getUserName());
                contentLabel.setText(conversation.getCommentInfo().getContent());
                if (!TextUtils.isEmpty(conversation.getCommentInfo().getContentImage())) {
                    replyImageView.setVisibility(View.VISIBLE);
                    imageModule.displayImage(replyImageView, conversation.getCommentInfo().getContentImage());
                } else {
                    replyImageView.setVisibility(View.INVISIBLE);
                }
            }

        }
    }
}
