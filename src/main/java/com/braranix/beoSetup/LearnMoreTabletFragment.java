/*
 * Tablet version of the learn-more screen. It inflates the same layout as the phone fragment and
 * styles both labels with the bold asset font at a menu size read from resources. It wires the two
 * rows to open fixed web pages. Unlike the phone version, it notifies no load observer. The
 * fragment itself is the overlay's touch listener and hides the tablet action bar.
 */
package com.braranix.beoSetup;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

/**
 * This is fragment class where FAQ and UserGuide screen is displayed for tablet
 * and controls both function for it.
 * */
public class LearnMoreTabletFragment extends BaseFragment implements View.OnTouchListener{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
	
		MyLogger.i(this, "onCreateView");
		View view;
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
		// MENUFONTSIZE must parse as an integer, or onCreateView throws before inflating anything.
		Integer fontSize = Integer.parseInt(getActivity().getResources()
				.getString(R.string.MENUFONTSIZE));
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansProBold);
		
		view = inflater.inflate(R.layout.learn_more,container, false);
		
		View touchView = view.findViewById(R.id.touch_View);
		// Touches on the overlay go to this fragment's onTouch.
		touchView.setOnTouchListener(this);
		
		TextView textViewFaq = (TextView) view.findViewById(R.id.faqs);
		TextView textViewUserGuide = (TextView) view.findViewById(R.id.user_guide);
		textViewFaq.setTypeface(face);
		textViewFaq.setTextSize(fontSize);
		textViewUserGuide.setTypeface(face);
		textViewUserGuide.setTextSize(fontSize);
		
		
		//FAQ button
		RelativeLayout btn_faq = (RelativeLayout) view.findViewById(R.id.parentFaqs);
	
		btn_faq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {		//Open Website
				openWebView("http://www.audiomaker.example/faq");
			}
		});
		
		//UserGuide button
		RelativeLayout btn_user_guide = (RelativeLayout) view.findViewById(R.id.parentUserGuide);
		
		btn_user_guide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {		//Open Website
				openWebView("http://www.audiomaker.example/guides");
			}
		});
		
		
		return view;
		
	}
	
	/**
	 * Throws ActivityNotFoundException if no app can handle ACTION_VIEW for the URL.
	 */
	protected void openWebView(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(url));
		startActivity(browserIntent);
	}

	/**
	 * Returns false so the touch is not consumed. The host must be MainActivity, or the cast
	 * throws ClassCastException.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
			((MainActivity)getActivity()).hideTabActionBar();
			MyLogger.e("Check", "Check scrollView menu");
		return false;
	}	
}
