/*
 * Builds a setup-guide screen as a fragment: onCreateView logs, inflates its layout, passes the
 * root to the inherited setTouchListener, then styles two labels, press_on_off_button in the bold
 * font and wait_till_solidwhite in the regular font, at the size read from resources.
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

public class BeolitStep1 extends BaseFragment {
	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		MyLogger.i("BeolitStep1", "newInstance");
		BeolitStep1 f = new BeolitStep1();
		return f;
	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyLogger.d(this, "OnCreateView()");
		View root = inflater.inflate(R.layout.beolite12step1, container, false);
		setTouchListener(root);
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
		String SourceSansPro = getActivity().getResources().getString(R.string.SourceSansPro);
        // Applied through setTextSize in scaled pixels, so a resource value of "16" gives 16sp on
        // both labels.
        Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
        // Cast to TextView without a check, so the id must name a TextView or a subclass in the
        // layout, or a ClassCastException is thrown.
        TextView tv1 =(TextView) root.findViewById(R.id.press_on_off_button);
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansProBold);
        tv1.setTypeface(face1);
        tv1.setTextSize(FontSize);
        
        TextView tv2 =(TextView) root.findViewById(R.id.wait_till_solidwhite);
        Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansPro);
        tv2.setTypeface(face2);
        tv2.setTextSize(FontSize);
		return root;
	}
}
