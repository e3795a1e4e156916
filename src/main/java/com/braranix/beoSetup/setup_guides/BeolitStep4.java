/*
 * Builds a setup-guide screen as a fragment: onCreateView inflates its layout and first fills the
 * go_to_wifi_network label through BeoSetup.replaceName with a fixed name and the $WI_FI_NETWORK
 * token. It then passes the root to the inherited setTouchListener and styles go_to_settings in
 * the bold font and the network label in the regular font, both at the resource size.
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

public class BeolitStep4 extends BaseFragment {
	
	static IFragmentLoadListener fragmentLoadListener = null;
	
	public static Fragment newInstance() {
		BeolitStep4 f = new BeolitStep4();
		return f;
	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}
 	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View root = inflater.inflate(R.layout.beolite12step4, container, false);

        // Looked up before the styling block because replaceName needs it; the same reference gets
        // its typeface and size further down.
        TextView textView = (TextView)root.findViewById(R.id.go_to_wifi_network);  
        
        // Replaces text with device Wifi network name
        BeoSetup.replaceName(getActivity(), textView, getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "Beolit_12_SETUP_xxxxxxx", "$WI_FI_NETWORK");
        
		setTouchListener(root);
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
		String SourceSansPro = getActivity().getResources().getString(R.string.SourceSansPro);
		Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
        TextView tv1 = (TextView) root.findViewById(R.id.go_to_settings);
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansProBold);
        tv1.setTypeface(face1);
        tv1.setTextSize(FontSize);
        
        Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansPro);
        // Typeface and size are view properties, so setting them after replaceName keeps them on
        // whatever text was written into the label.
        textView.setTypeface(face2);
        textView.setTextSize(FontSize);
    	return root;
	}

}
