/*
 * Builds the first A8 MK2 guide page. It inflates the page's layout and applies BaseFragment's
 * touch handling, then sets the bold font and label size on the single instruction text. The
 * $PRODUCT token in that text is filled with "BeoPlay A8 MK2".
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
import com.braranix.beoSetup.BeoSetup;
import com.braranix.beoSetup.IFragmentLoadListener;

// * BeoPlayA8MK2Step1 class loads the first screen
// * on Beoplay A8MK2 setup guide.

public class BeoPlayA8MK2Step1 extends BaseFragment {
	/**
	 * Static, so one listener is shared by every instance of this page and kept across instance
	 * recreation. setObserver replaces it.
	 */
	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		BeoPlayA8MK2Step1 f = new BeoPlayA8MK2Step1();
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
				.inflate(R.layout.beoplaya8mk2step1, container, false);
		String SourceSansProBold = getActivity().getResources().getString(
				R.string.SourceSansPro_BOLD);

		setTouchListener(root);

		// The size is parsed from a string resource, so the resource must hold an integer or
		// NumberFormatException is thrown.
		Integer FontSize = Integer.parseInt(getActivity().getResources()
				.getString(R.string.LABEL_FONTSIZE));

		TextView textView = (TextView) root.findViewById(R.id.CONNECT_PLAYMAKER);
		Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansProBold);

		textView.setTypeface(face1);
		textView.setTextSize(FontSize);
		// The CONNECT_PLAYMAKER text is shared with other guides, so the product name passed here
		// is what makes it specific to this device.
		BeoSetup.replaceName(getActivity(), textView,getActivity().getResources().getString(R.string.CONNECT_PLAYMAKER), 
				"BeoPlay A8 MK2", "$PRODUCT");

		return root;

	}


}
