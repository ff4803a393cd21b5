/*
 * Binds one private-letter conversation row. createView inflates the row and keeps its icon,
 * title, content and time views, and bind fills them from the current LetterConversation. When the
 * data is null, the views are left as an earlier bind set them.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.conversation.LetterConversation;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.util.TimeUtils;

public class LetterConversationView extends CardHolder<LetterConversation> {
    private ImageView headerIcon;
    private TextView titleLabel;
    private TextView contentLabel;
    private TextView timeLabel;
    private ImageModule imageModule;

    public LetterConversationView(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_conversation_item_normal, null);
        headerIcon = (ImageView) view.findViewById(R.id.messageIcon);
        titleLabel = (TextView) view.findViewById(R.id.messageTitleLabel);
        contentLabel = (TextView) view.findViewById(R.id.messageContentLabel);
        timeLabel = (TextView) view.findViewById(R.id.messageTimeLabel);
        imageModule = ServiceLocator.getService(ImageModule.class);
        return view;
    }

    @Override
    public void bind() {
        LetterConversation conversation = getData();
        if (conversation != null) {
            // The thumbnail is drawn as a circle through the shared ImageModule.
            imageModule.displayCircleImage(headerIcon, conversation.getImageThumb());
            titleLabel.setText(conversation.getUserName());
            contentLabel.setText(conversation.getReplyMessage());
            // The time is held as a string, so it goes through formatTimeAgoFromString rather than
            // formatTimeAgo.
            timeLabel.setText(TimeUtils.formatTimeAgoFromString(conversation.getTime()));
        }
    }
}
