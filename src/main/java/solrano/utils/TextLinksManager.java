/*
 * Swaps each URLSpan in a TextView's text for MyUrlSpan. A click on a tel link goes to URLSpan's
 * own handling, and any other link opens in WebViewAct. Every click sets the static mHasClicked.
 */
package solrano.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import solrano.sjdq.WebViewAct;

public class TextLinksManager {
	
	private Context mContext;
	/**
	 * Only set to true in this class, never cleared here; one value is shared by all instances.
	 */
	public static boolean mHasClicked = false;

	public TextLinksManager(Context c){
		mContext = c;
	}
	public boolean setTextViewOnLinksAction(TextView tv){
		boolean hasSetAction = false;
		tv.setClickable(true);
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();			
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			if (urls.length > 0) {
				hasSetAction = true;
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				// The builder copies the old spans; clearing drops every span, not only URLSpans,
				// and only the new link spans are put back, at the old ranges.
				style.clearSpans();// should clear old spans
				for (URLSpan url : urls) {					
					MyUrlSpan myURLSpan = new MyUrlSpan(mContext, url.getURL());
					style.setSpan(myURLSpan, sp.getSpanStart(url),
							sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				tv.setText(style);
			}
		}
	
		return hasSetAction;
	}

	

	private static class MyUrlSpan extends URLSpan {
		private Context mContext;
		public MyUrlSpan(final Context c, String url) {
			super(url);
			mContext = c;
		}

		@Override
		public void onClick(View widget) {

			mHasClicked = true;//标记为已点击链接标签
			String url = getURL().trim();
			if (!TextUtils.isEmpty(url) && url.startsWith("tel")) {
				super.onClick(widget);
			} else {
				WebViewAct.loadUrl(mContext, url);
			}

		}

	}
}
