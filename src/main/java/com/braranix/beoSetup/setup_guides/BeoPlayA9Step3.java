/*
 * Builds one setup-guide screen as a fragment: onCreateView inflates its layout, passes the root
 * to the inherited setTouchListener, then styles two labels, bold for the first and regular for
 * the second, at one size read from resources. The second label's text comes from
 * BeoSetup.replaceName, which is given a resource string, a fixed name and the $WI_FI_NETWORK
 * token.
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

public class BeoPlayA9Step3 extends BaseFragment {
	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		BeoPlayA9Step3 f = new BeoPlayA9Step3();
		return f;
	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; passing true would add it twice.
		View root = inflater.inflate(R.layout.beoplaya9step3, container, false);
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
		String SourceSansPro = getActivity().getResources().getString(R.string.SourceSansPro);
		setTouchListener(root);
        
        // The size is kept as text, so a value such as "16" becomes 16 and setTextSize applies it
        // in scaled pixels; text that is not a whole number makes parseInt throw.
        Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
		
		TextView tv1 = (TextView) root.findViewById(R.id.GO_TO_SETTINGS);
		Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansProBold);
		tv1.setTypeface(face1);
        tv1.setTextSize(FontSize);
        
		TextView tv2 = (TextView) root.findViewById(R.id.GO_TO_WI_FI_NETWORK);
		Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansPro);
    	
        // Replaces text with device Wifi network name
    	BeoSetup.replaceName(getActivity(), tv2, getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "BeoPlayA9_xxxxxxxx", "$WI_FI_NETWORK");
		
        tv2.setTypeface(face2);
        tv2.setTextSize(FontSize);
    	return root;

	}
}
