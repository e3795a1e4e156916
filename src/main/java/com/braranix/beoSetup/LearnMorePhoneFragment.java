/*
 * Builds the phone learn-more screen with two tappable rows, each opening a fixed web page through
 * an ACTION_VIEW intent. A static observer set through setObserver is told LEARN_MORE every time
 * the view is created. Because the field is static, the last observer set applies to all
 * instances. Both labels get a bold typeface loaded from assets and a size read from a string
 * resource. A touch overlay hides the activity's action bar and returns false, so the touch is not
 * consumed.
 */
package com.braranix.beoSetup;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

/**
 * This is fragment class where FAQ and UserGuide screen is displayed
 * and controls both function for it.
 * */
public class LearnMorePhoneFragment extends Fragment {
	
	/**
	 * Static, so it outlives fragment instances; while it is null, no load notification is sent.
	 */
	static IFragmentLoadListener fragmentLoadListener=null;
	
	public static void setObserver(IFragmentLoadListener iObserver){
		fragmentLoadListener = iObserver;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate the layout containing a title and body text.
		View root = inflater.inflate(R.layout.learn_more,
				container, false);
		
		if(fragmentLoadListener!=null){
			fragmentLoadListener.onFragmentLoad(IFragmentLoadListener.FragmentLoadId.LEARN_MORE);
		}
		
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
		// BUTTON_FONTSIZE must hold an integer string, or parseInt throws NumberFormatException
		// and no view is returned.
		Integer fontSize = Integer.parseInt(getActivity().getResources()
				.getString(R.string.BUTTON_FONTSIZE));
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansProBold);
		
		TextView textViewFaq = (TextView) root.findViewById(R.id.faqs);
		TextView textViewUserGuide = (TextView) root.findViewById(R.id.user_guide);
		textViewFaq.setTypeface(face);
		textViewFaq.setTextSize(fontSize);
		textViewUserGuide.setTypeface(face);
		textViewUserGuide.setTextSize(fontSize);
		
		//FAQ button
		RelativeLayout btn_faq = (RelativeLayout) root.findViewById(R.id.parentFaqs);
	
		btn_faq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {		//Open Website
				openWebView("http://www.audiomaker.example/faq");
			}
		});
		
		//UserGuide button
		RelativeLayout btn_user_guide = (RelativeLayout) root.findViewById(R.id.parentUserGuide);
		
		btn_user_guide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {		//Open Website
				openWebView("http://www.audiomaker.example/guides");
			}
		});
		
		View touch_View = root.findViewById(R.id.touch_View);
		touch_View.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The cast on the next line requires the host activity to be MainActivity; any
				// other host throws ClassCastException on the first touch.
				MyLogger.d(this, "check touch");
				((MainActivity)getActivity()).hideActionBar();
				return false;
			}
		});
		return root;
		
	}
	

	/**
	 * startActivity throws ActivityNotFoundException when no installed app can handle the URL.
	 */
	protected void openWebView(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(url));
		startActivity(browserIntent);
	}	
}
