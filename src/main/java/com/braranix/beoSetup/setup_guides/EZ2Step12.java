/*
 * Shows one step of a setup guide whose layout has a single styled label. newInstance creates the
 * fragment, and onCreateView inflates the layout, adds the inherited touch handling and sets that
 * label's bold face and size from resources.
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

public class EZ2Step12 extends BaseFragment {

	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		MyLogger.i( "EZ2Step12", "newInstance" );
		EZ2Step12 ez2step12 = new EZ2Step12();
		return ez2step12;
	}

	public static void setObserver( IFragmentLoadListener iObserver ) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState ) {
		View root = inflater.inflate( R.layout.ez2step12, container, false );
		String SourceSansProBold = getActivity().getResources().getString(
				R.string.SourceSansPro_BOLD );
		setTouchListener(root);
		
		// The string must parse as a decimal integer; "18" becomes 18, later taken as scaled
		// pixels by setTextSize.
		Integer FontSize = Integer.parseInt(getActivity().getResources()
				.getString(R.string.LABEL_FONTSIZE));

		// PRIMARY TEXT
		TextView primaryText = (TextView) root
				.findViewById( R.id.remote_paired );
		Typeface boldFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansProBold);
		// findViewById gives null when the inflated layout lacks this id, so this call would then
		// throw NullPointerException.
		primaryText.setTypeface( boldFace );
		primaryText.setTextSize(FontSize);
		
		return root;
	}
}
