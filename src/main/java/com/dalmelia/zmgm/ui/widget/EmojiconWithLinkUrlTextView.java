/*
 * Makes an emoji text view show marked segments as tappable label images. linkifyText resets the
 * text to a copy in which a ClickableImageSpan of the drawn label covers each start/end marker
 * pair that LinkPattern.resolveLink resolves. A touch listener set by every constructor finds such
 * a span under the finger and calls its onClick. The click then reaches a TextViewClickListener
 * built from this view, the pattern and the segment.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;
import com.dalmelia.zmgm.ui.spanable.TextSpanHelper;
import com.bravilor.wmemoji.emoji.EmojiconTextView;

public class EmojiconWithLinkUrlTextView extends EmojiconTextView{

	public EmojiconWithLinkUrlTextView(Context context) {
		super(context);
		this.initTouchListener();
	}

	public EmojiconWithLinkUrlTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initTouchListener();
	}

	public EmojiconWithLinkUrlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initTouchListener();
	}

	private void initTouchListener() {
		this.setOnTouchListener(new LinkTouchListener());
	}

	/**
	 * Only touches over a ClickableImageSpan are consumed; returning false for the rest lets the
	 * TextView handle them as usual.
	 */
	private class LinkTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean result = false;
			CharSequence text = EmojiconWithLinkUrlTextView.this.getText();
			// The text is wrapped only to query its spans; nothing is written back to the view.
			Spannable buffer = Spannable.Factory.getInstance().newSpannable(
					text);

			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {

				int x = (int) event.getX();
				int y = (int) event.getY();

				// Removing padding and adding scroll puts the touch in layout coordinates before
				// it is mapped to a character offset.
				x = x - EmojiconWithLinkUrlTextView.this.getTotalPaddingLeft();
				y = y - EmojiconWithLinkUrlTextView.this.getTotalPaddingTop();

				x = x + EmojiconWithLinkUrlTextView.this.getScrollX();
				y = y + EmojiconWithLinkUrlTextView.this.getScrollY();

				Layout layout = EmojiconWithLinkUrlTextView.this.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				ClickableImageSpan[] spans = buffer.getSpans(off, off,
						ClickableImageSpan.class);

				// Consuming ACTION_DOWN over a span keeps this view the gesture's target, so the
				// matching ACTION_UP reaches this listener and fires the click.
				result = (spans.length > 0) && action == MotionEvent.ACTION_DOWN;
				if (action == MotionEvent.ACTION_UP && spans.length > 0) {
					spans[0].onClick(EmojiconWithLinkUrlTextView.this);
					result = true;
				}
			}

			return result;
		}

	}

	/**
	 * Uses the same marker pairing as the edit text. Here the span gets no linkText (bottom-aligned),
	 * so the segment is passed to the click listener instead.
	 */
	public void linkifyText(CharSequence content,
			final LinkPattern pattern, int resId) {

		String startMarker = pattern.getStartMarker();
		String endMarker = pattern.getEndMarker();
		String text = content.toString();
		int startIndex = text.indexOf(startMarker);
		int endIndex = text.indexOf(endMarker, startIndex);

		// With no pair, the content itself is set and no image spans are added.
		if (startIndex == -1 || endIndex == -1) {
			this.setText(content);
			return;
		}

		// Built from the String, so spans already on content are not carried into the new text.
		SpannableStringBuilder style = new SpannableStringBuilder(text);

		while (startIndex != -1 && endIndex != -1) {
			
			String link = text.substring(startIndex, endIndex + endMarker.length());
			// link includes both markers, as resolveLink expects. A null result leaves the segment
			// as plain text.
			String label = pattern.resolveLink(link);
			
			if (label != null) {
				Bitmap bitmap = TextSpanHelper.createTextBitmap(label, resId,
						this.getContext());

				ClickableImageSpan clickableImageSpan = new ClickableImageSpan(bitmap, ImageSpan.ALIGN_BOTTOM);

				// 设置图片点击事件
				clickableImageSpan.setListener(new TextViewClickListener(EmojiconWithLinkUrlTextView.this, pattern, link));

				style.setSpan(clickableImageSpan, startIndex, endIndex + endMarker.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}

			// Each next start is searched one past the previous start. Each next end is searched
			// from the later of one past the previous end and the new start, so no end marker is
			// used twice and no end comes before its start.
			startIndex++;
			endIndex++;

			startIndex = text.indexOf(startMarker, startIndex);
			endIndex = text.indexOf(endMarker, Math.max(endIndex, startIndex));
		}
		Log.e("text",text);
		if (style != null)
			this.setText(style);
	}

	/**
	 *  需要提供开始，获取文本，结束标准文本。
	 */
	public interface LinkPattern {
		
		/**
		 * @return 返回起始的标记字段。
		 */
		public String getStartMarker();

		/**
		 * @return 返回结束的标记字段。
		 */
		public String getEndMarker();
		
		/**
		 * singleText包含开始和结束标记。
		 * @return 返回需要显示替换的文本值
		 */
		public String resolveLink(String singleText);
		
		/**
		 * 点击待做的事件。
		 */
		public Runnable createAction(String linkText);

	}
	
	
}
