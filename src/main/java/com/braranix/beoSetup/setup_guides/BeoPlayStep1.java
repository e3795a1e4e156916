/*
 * Builds a setup-guide screen as a fragment: onCreateView logs its entry, inflates its layout,
 * passes the root to the inherited setTouchListener, and styles a single label in the bold font at
 * the resource size. The label's text is then set through BeoSetup.replaceName with a product name
 * and the $PRODUCT token.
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
import com.braranix.beoSetup.MyLogger;

public class BeoPlayStep1 extends BaseFragment {
	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		BeoPlayStep1 f = new BeoPlayStep1();
		return f;
	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyLogger.e(BeoPlayStep1.this, "inside BEOPLAYstep1");
		View root = inflater.inflate(R.layout.beoplaya8step1, container, false);
		// getActivity() is non-null only while the fragment is attached, which holds during
		// onCreateView; every resource and asset lookup here relies on that.
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
		setTouchListener(root);
        Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
        TextView textView = (TextView)root.findViewById(R.id.connect_beoplay_a8_to_router);
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansProBold);
        textView.setTypeface(face1);
        textView.setTextSize(FontSize);
        
        // Typeface and size belong to the view, not to its text, so text written into the label
        // here keeps the styling set just above.
        BeoSetup.replaceName(getActivity(),textView, getActivity().getResources().getString(R.string.CONNECT_BEOPLAY_A8_TO_ROUTER), "BeoPlay A8", "$PRODUCT");
		
		return root;

	}
}
