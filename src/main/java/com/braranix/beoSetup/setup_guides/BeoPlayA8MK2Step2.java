/*
 * Builds the second A8 MK2 guide page from its layout and applies BaseFragment's touch handling.
 * It then styles the page's two instruction texts at the shared label size: the first in the bold
 * font and the second in the regular font.
 */
package com.braranix.beoSetup.setup_guides;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.BaseFragment;
import com.braranix.beoSetup.IFragmentLoadListener;

// * BeoPlayA8MK2Step2 class loads the second screen
// * on Beoplay A8MK2 setup guide.

public class BeoPlayA8MK2Step2 extends BaseFragment {
	/**
	 * Static, so one listener is shared by every instance of this page and kept across instance
	 * recreation. setObserver replaces it.
	 */
	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		BeoPlayA8MK2Step2 f = new BeoPlayA8MK2Step2();
		return f;
	}

	/**
	 * setObserver method stores the IFragmentLoadListener object
	 * for this fragment.
	 */
	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater
				.inflate(R.layout.beoplaya8mk2step2, container, false);
		String SourceSansProBold = getActivity().getResources().getString(
				R.string.SourceSansPro_BOLD);
		setTouchListener(root);

		String SourceSansPro = getActivity().getResources().getString(
				R.string.SourceSansPro);

		// One size from LABEL_FONTSIZE serves both texts. The value is parsed from a string
		// resource, so it must be an integer.
		Integer FontSize = Integer.parseInt(getActivity().getResources()
				.getString(R.string.LABEL_FONTSIZE));

		TextView textView1 = (TextView) root
				.findViewById(R.id.PLAYMAKER_STARTS_BLINKING);
		// Each font is loaded from assets/fonts using the file name held in its string resource. A
		// missing file makes page creation fail.
		Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansProBold);

		textView1.setTypeface(face1);
		textView1.setTextSize(FontSize);

		TextView textView2 = (TextView) root.findViewById(R.id.WAIT_UNTIL_GREEN);
		Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansPro);
		textView2.setTypeface(face2);
		textView2.setTextSize(FontSize);

		return root;
	}

}
