package com.braranix.beoSetup;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link that still opens its address when tapped but is drawn without an underline.
 */
public class URLSpanNoUnderline extends URLSpan {

	public URLSpanNoUnderline(String url) {
		super(url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The base call sets the link colour and turns the underline on; only the underline is
		// then turned off.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
