package com.elmelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dkhelperpro.R;

/**
 * 自定识别某个TextView中特定的文字，把特定的文字变成高亮效果并且可以点击事件
 * 
 */
public class AutoLinkStyleTextView extends TextView {

	/**
	 * links is static, so each constructor overwrites it for every instance, and spans read this
	 * view's linkColor and underlineLinks whenever they are drawn.
	 */
	private int linkColor = Color.parseColor("#f23218");
	private boolean underlineLinks = true;
	private static String links = null;
	private ClickCallBack clickCallBack;

	public AutoLinkStyleTextView(Context context) {
		this(context, null);
	}

	public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoLinkStyleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyle) {

		// Indexes 0, 1 and 2 are the link list, link color and underline flag of this styleable.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.cP, defStyle, 0);
		links = attributes.getString(0);
		linkColor = attributes.getColor(1, linkColor);
		underlineLinks = attributes.getBoolean(2, underlineLinks);
		attributes.recycle();
		// Runs only from the constructor, so it styles text from the layout; text set later gets
		// no links.
		applyLinks();
	}

	private void applyLinks() {

		if (!TextUtils.isEmpty(links)) {
			// The link list must contain a comma. A single link without one leaves the text
			// unstyled.
			if (links.contains(",")) {
				String[] linkTexts = links.split(",");
				// The text is trimmed before span positions are found, and the trimmed text
				// replaces the original.
				SpannableString spannable = new SpannableString(getText().toString().trim());
				for (int i = 0; i < linkTexts.length; i++) {
					final int index = i;
					// Only the first occurrence of each link is spanned, and a link that does not
					// occur in the text is skipped. The callback gets the link's position in the
					// list: with "a,b", tapping b gives 1.
					if (getText().toString().trim().indexOf(linkTexts[i]) < 0) {
						continue;
					}
					spannable.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							if (clickCallBack != null) {
								clickCallBack.onLinkClick(index);
							}
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(linkColor);
							ds.setUnderlineText(underlineLinks);
						}
					}, getText().toString().trim().indexOf(linkTexts[i]), getText().toString().trim().indexOf(linkTexts[i]) + linkTexts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				setText(spannable);
				// Without a LinkMovementMethod, ClickableSpan receives no clicks.
				setMovementMethod(LinkMovementMethod.getInstance());
			}

		}
	}

	public void setOnClickCallBack(ClickCallBack callBack) {
		this.clickCallBack = callBack;
	}

	public interface ClickCallBack {
		public void onLinkClick(int index);
	}

}
