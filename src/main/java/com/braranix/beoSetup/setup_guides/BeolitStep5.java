/*
 * Builds a setup-guide screen as a fragment: onCreateView inflates the layout, passes the root to
 * the inherited setTouchListener, styles three labels and makes the beoplay_link label's link look
 * like body text. removeUnderlines swaps each URL span for a URLSpanNoUnderline with the same URL
 * and range. The link view is then passed to GlobalProperties.setSoundAndHapticFeedback.
 */
package com.braranix.beoSetup.setup_guides;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.BaseFragment;
import com.braranix.beoSetup.GlobalProperties;
import com.braranix.beoSetup.IFragmentLoadListener;
import com.braranix.beoSetup.URLSpanNoUnderline;

public class BeolitStep5 extends BaseFragment {

	static IFragmentLoadListener fragmentLoadListener = null;
	
	public static Fragment newInstance() {
		BeolitStep5 f = new BeolitStep5();
		return f;
	}

	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}
	
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	   
	   View root = inflater.inflate(R.layout.beolite12step5, container, false);
	   
	   String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
	   setTouchListener(root);
	   String SourceSansPro = getActivity().getResources().getString(R.string.SourceSansPro);
	   Integer FontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
       TextView tv = (TextView) root.findViewById(R.id.back_to_product);
       Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansProBold);
	   tv.setTypeface(face1);
       tv.setTextSize(FontSize);
       
       TextView tv1= (TextView) root.findViewById(R.id.go_to_prooduct_view);
       TextView tv2 = (TextView) root.findViewById(R.id.beoplay_link);
       Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + SourceSansPro);
       tv1.setTypeface(face2);
       tv2.setTypeface(face2);

       
       tv1.setTextSize(FontSize);
       tv2.setTextSize(FontSize);

	   
    // The link gets the plain label's default text colour, so it does not stand out in a separate
    // link colour.
    int defaultTextColor = tv1.getTextColors().getDefaultColor();
	tv2.setLinkTextColor(defaultTextColor);
		
	 // The cast needs the label's text to be a Spannable, which depends on how the layout sets the
	 // text; any other text type throws ClassCastException.
	 removeUnderlines((Spannable)tv2.getText());
	
	GlobalProperties.setSoundAndHapticFeedback(tv2);
       
	return root;
	   
   }
   
   
   public  void removeUnderlines(Spannable p_Text){
		// Covers the whole text; with no URL spans the array is empty and the text is left
		// unchanged.
		URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

		for(URLSpan span:spans){
			// Start and end are read before removeSpan, since a removed span no longer has a
			// position; a span over characters 10 to 25 is replaced by one over 10 to 25.
			int start = p_Text.getSpanStart(span);
			int end = p_Text.getSpanEnd(span);
			p_Text.removeSpan(span);
			// span.getURL() is evaluated on the old span before the variable is reassigned, so the
			// same URL carries over to the new span.
			span = new URLSpanNoUnderline(span.getURL());
			p_Text.setSpan(span, start, end, 0);
		}
	}
	

   
}
