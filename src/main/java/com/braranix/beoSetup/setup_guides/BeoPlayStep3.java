/*
 * Builds a setup-guide screen as a fragment whose onCreateView inflates its layout, passes the
 * root to the inherited setTouchListener and styles two labels: BACK_TO_PRODUCT_VIEW in the bold
 * font and go_to_Product_view in the regular font, both at the resource size.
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

public class BeoPlayStep3 extends BaseFragment {
	static IFragmentLoadListener fragmentLoadListener = null;

	public static Fragment newInstance() {
		MyLogger.i("BeoPlayStep1", "newInstance");
		BeoPlayStep3 f = new BeoPlayStep3();
		return f;
	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container is passed only for layout parameters; with attachToRoot false the fragment
		// manager adds the returned root.
		View root = inflater.inflate(R.layout.beoplaya8step3, container, false);
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
		setTouchListener(root);
		String SourceSansPro = getActivity().getResources().getString(R.string.SourceSansPro);
        Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
        // findViewById returns null if the layout has no view with this id, and the setTypeface
        // call below would then throw, so both ids must stay in the inflated layout.
        TextView tv1 = (TextView) root.findViewById(R.id.BACK_TO_PRODUCT_VIEW);
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansProBold);
        tv1.setTypeface(face1);
        tv1.setTextSize(FontSize);
        
        TextView tv2 = (TextView) root.findViewById(R.id.go_to_Product_view);
        Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansPro);
        tv2.setTypeface(face2);
        tv2.setTextSize(FontSize);
		return root;
	}
}
