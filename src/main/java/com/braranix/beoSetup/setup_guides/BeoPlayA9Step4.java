/*
 * Builds a setup-guide screen as a fragment whose onCreateView inflates its layout, passes the
 * root to the inherited setTouchListener and styles two labels: the first in the bold font, the
 * second in the regular one, both at the resource font size. No label text is rewritten here.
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

public class BeoPlayA9Step4 extends BaseFragment {
	/**
	 * Static, so it is shared by every instance of this class; setObserver replaces the one value
	 * for all of them.
	 */
	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		BeoPlayA9Step4 f = new BeoPlayA9Step4();
		return f;
	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.beoplaya9step4, container, false);
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
		setTouchListener(root);
		String SourceSansPro = getActivity().getResources().getString(R.string.SourceSansPro);
		Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
        TextView tv =(TextView) root.findViewById(R.id.BACK_TO_PRODUCT_VIEW);
        // The font path is fonts/ plus the resource name, so a value of "A.ttf" loads the asset
        // fonts/A.ttf; a missing asset makes createFromAsset throw.
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansProBold);
        tv.setTypeface(face1);
        tv.setTextSize(FontSize);
        
        TextView tv2 =(TextView) root.findViewById(R.id.GO_TO_PRODUCT_VIEW);
        Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansPro);
        tv2.setTypeface(face2);
        tv2.setTextSize(FontSize);
		
    	return root;

	}
}
