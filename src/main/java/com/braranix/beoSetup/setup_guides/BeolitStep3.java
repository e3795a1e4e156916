/*
 * Builds a setup-guide screen as a fragment: onCreateView logs, inflates its layout, passes the
 * root to the inherited setTouchListener and styles two labels, press_networkbutton_for3sec in the
 * bold font and until_sound_feedback in the regular one, at the resource font size.
 */
package com.braranix.beoSetup.setup_guides;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.BaseFragment;
import com.braranix.beoSetup.IFragmentLoadListener;
import com.braranix.beoSetup.MyLogger;

public class BeolitStep3 extends BaseFragment{
	
	static IFragmentLoadListener fragmentLoadListener = null;
	/**
	 * Declared to return BeolitStep3 rather than Fragment, so callers get the concrete type
	 * without a cast and can still use it wherever a BaseFragment is expected.
	 */
	public static BeolitStep3 newInstance() {
		BeolitStep3 f = new BeolitStep3();
		return f;
	}

	
	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyLogger.d(this, "OnCreateView");
		View root = inflater.inflate(R.layout.beolite12step3, container, false);
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
		setTouchListener(root);
		String SourceSansPro = getActivity().getResources().getString(R.string.SourceSansPro);
		// The size text must be a whole number; "20", for example, is parsed to 20 and given to
		// both labels, where setTextSize reads it as scaled pixels.
		Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));

        TextView tv1 =(TextView) root.findViewById(R.id.press_networkbutton_for3sec);
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansProBold);
        tv1.setTypeface(face1);
        tv1.setTextSize(FontSize);
        
        TextView tv2 =(TextView) root.findViewById(R.id.until_sound_feedback);
        Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansPro);
        tv2.setTypeface(face2);
        tv2.setTextSize(FontSize);
    	return root;

	}
}
