/*
 * Shows one step of a setup guide. newInstance creates the fragment, and onCreateView inflates the
 * step's layout, attaches the inherited touch handling, then styles a first label bold and a
 * second one regular, both sized from one resource value.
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
import com.braranix.beoSetup.MyLogger;

public class EZ2Step5 extends BaseFragment {

	/**
	 * Static, so a single listener set through setObserver applies to all instances of this class.
	 */
	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		MyLogger.i("EZ2Step5", "newInstance");
		EZ2Step5 ez2step5 = new EZ2Step5();
		return ez2step5;
	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// false keeps the inflated view detached; the fragment manager adds it to the container
		// once onCreateView returns.
		View root = inflater.inflate(R.layout.ez2step5, container, false);
		String SourceSansProBold = getActivity().getResources().getString(
				R.string.SourceSansPro_BOLD);
		setTouchListener(root);
		
		String SourceSansPro = getActivity().getResources().getString(
				R.string.SourceSansPro);
		// The resource must parse as an integer; "18" would size both labels at 18 scaled pixels,
		// and anything else throws.
		Integer FontSize = Integer.parseInt(getActivity().getResources()
				.getString(R.string.LABEL_FONTSIZE));

		// PRIMARY TEXT
		TextView primaryText = (TextView) root
				.findViewById(R.id.open_beosetup);
		Typeface boldFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansProBold);
		primaryText.setTypeface(boldFace);
		primaryText.setTextSize(FontSize);
		
		// SECONDARY TEXT
		TextView secondaryText = (TextView) root
				.findViewById(R.id.locate_product_in_network);
		// The regular face comes from its own asset path, built as "fonts/" plus the regular
		// font's file name.
		Typeface regularFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansPro);
		secondaryText.setTypeface(regularFace);
		secondaryText.setTextSize(FontSize);

		return root;
	}
}
