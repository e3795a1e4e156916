/*
 * Shows one step of a setup guide with a single bold label whose text comes from a template.
 * onCreateView inflates the layout, reads the font name and size, adds the inherited touch
 * handling and styles the label. It then passes the label to BeoSetup.replaceName together with
 * the template, a product name and a wildcard token.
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

public class EZ2Step2 extends BaseFragment {

	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		EZ2Step2 ez2step2 = new EZ2Step2();
		return ez2step2;
	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.ez2step2, container, false);
		String SourceSansProBold = getActivity().getResources().getString(
				R.string.SourceSansPro_BOLD);
		// The resource must be a decimal integer or parseInt throws; "18" would set the label to
		// 18 scaled pixels.
		Integer FontSize = Integer.parseInt(getActivity().getResources()
				.getString(R.string.LABEL_FONTSIZE));
		
		setTouchListener(root);
		
		// TOP TEXT
		TextView textView = (TextView) root.findViewById(R.id.connect_ez2);
		Typeface boldFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansProBold);
		textView.setTypeface(boldFace);
		textView.setTextSize(FontSize);
		// The template comes from CONNECT_PLAYMAKER. The product name and the "$PRODUCT" token are
		// passed as separate arguments, so either can be changed here without touching the string
		// resource.
		String stringToReplace = getActivity().getResources().getString(R.string.CONNECT_PLAYMAKER);
		String replaceName = "BeoSound Essence";
		String replaceWildcard = "$PRODUCT";
		BeoSetup.replaceName(getActivity(), textView, stringToReplace, replaceName, replaceWildcard);
		return root;
	}
}
