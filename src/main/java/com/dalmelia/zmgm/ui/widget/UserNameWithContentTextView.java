/*
 * Shows a user's name, a separator and the content in one text view. The name is a clickable
 * coloured span carrying the user id, and marked links in the text become clickable image labels.
 * initView installs LinkTouchMovement and makes the view clickable so the spans get touches.
 * setUserContent builds the text and passes it through linkifyContent before setting it.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.ui.spanable.ClickAbleForegroundColorSpan;
import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;
import com.dalmelia.zmgm.ui.spanable.LinkTouchMovement;
import com.dalmelia.zmgm.ui.spanable.TextSpanHelper;
import com.dalmelia.zmgm.util.ToastUtil;

public class UserNameWithContentTextView extends TextView {

    public UserNameWithContentTextView(Context context) {
        super(context);
        initView();
    }

    public UserNameWithContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public UserNameWithContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    private void initView() {
        this.setMovementMethod(LinkTouchMovement.getInstance());
        this.setClickable(true);
    }

    public void setUserContent(UserInfo user, String content,
                               EmojiconWithLinkUrlTextView.LinkPattern pattern, int textHeight) {
        String name = user.getName();
        SpannableStringBuilder ssb = new SpannableStringBuilder(name + " : "+content);
        // The span covers exactly the name characters, not the " : " separator; name must not be
        // null.
        ssb.setSpan(new ClickAbleForegroundColorSpan(ToastUtil.getColor(R.color.bg_common), user.getId(), getContext()), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set as SPANNABLE so the spans stay attached to the text.
        this.setText(linkifyContent(ssb, content, pattern, textHeight), BufferType.SPANNABLE);
    }

    public SpannableStringBuilder linkifyContent(SpannableStringBuilder ssb,
                                               String content, EmojiconWithLinkUrlTextView.LinkPattern pattern, int textHeight) {

        // Markers are searched in the whole text, name included, and each start is paired with the
        // first end after it that no earlier pair took. A link the pattern cannot resolve stays
        // plain text. The image span runs from the start marker to the end of the end marker. The
        // builder is changed in place and returned.
        String startMarker = pattern.getStartMarker();
        String endMarker = pattern.getEndMarker();
        String string = ssb.toString();
        int start = string.indexOf(startMarker);
        int end = string.indexOf(endMarker, start);
        if (start != -1 && end != -1) {
            while (start != -1 && end != -1) {
                // The link includes both markers: a start at 6 and a 2-character end marker at 20
                // give the text from 6 to 22.
                String link = string.substring(start, end + endMarker.length());
                // resolveLink receives the marked text with its markers; a null result skips this
                // link.
                String label = pattern.resolveLink(link);
                if(label != null){
                    // The label is drawn into a bitmap sized by textHeight, which replaces the
                    // marked text on screen; a click passes the raw link to MentionClickListener.
                    ClickableImageSpan imgSpan = new ClickableImageSpan(TextSpanHelper.createTextBitmap(label, textHeight, getContext()),ImageSpan.ALIGN_BOTTOM);
                    imgSpan.setListener(new MentionClickListener(this, pattern, link));
                    ssb.setSpan(imgSpan, start, end + endMarker.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                start = string.indexOf(startMarker, start + 1);
                end = string.indexOf(endMarker, Math.max(end + 1, start));
            }
        }

        return ssb;
    }
}
