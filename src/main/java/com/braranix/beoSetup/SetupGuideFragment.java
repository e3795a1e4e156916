/*
 * Builds a setup guide screen for one device type. newInstance stores the type in the fragment
 * arguments, and onCreateView reads it back and inflates one of seven layouts. It then gives every
 * step label one of three typefaces loaded from the assets, plus a text size parsed from a string
 * resource. Some labels get a product or network name through BeoSetup.replaceName, and each
 * numbered step label is filled by BeoSetup.updateStringStepTablet. Every layout's scroll view
 * sends its touches to onTouch, which hides the host activity's tab action bar without consuming
 * the touch. The Beolit guide also runs removeUnderlines on its link label.
 */
package com.braranix.beoSetup;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

/**
 * Touches on the scroll view arrive here as the OnTouchListener. onTouch casts getActivity() to
 * MainActivity, so this fragment must be hosted by a MainActivity or the first touch throws
 * ClassCastException.
 */
public class SetupGuideFragment extends BaseFragment implements View.OnTouchListener {

	/**
	 * Each instance's own type, read in onCreateView from the arguments that newInstance stores,
	 * so it is restored with the fragment's saved state.
	 */
	private MenuFragment.SetupGuide_DeviceType device;
	/**
	 * Root of the layout inflated by the last onCreateView call, and the value that call returns.
	 * A device type with no case leaves it unchanged, so it is null on first creation.
	 */
	private View view;
	/**
	 * Scroll container of the current layout, found by an id that differs per device type; this
	 * fragment is registered as its touch listener.
	 */
	private ScrollView scrollView;

	/** Factory method */
	public static SetupGuideFragment newInstance(MenuFragment.SetupGuide_DeviceType deviceType) {
		// Only this factory sets the "deviceType" argument; a fragment built with the bare
		// constructor has no arguments, and onCreateView then fails when it reads them.
		SetupGuideFragment f = new SetupGuideFragment();
		Bundle arguments = new Bundle();
		// The key "deviceType" must match the key read in onCreateView; an enum is Serializable,
		// so the value survives when the framework saves and restores the arguments Bundle.
		arguments.putSerializable("deviceType", deviceType);
		// setArguments must be called before the fragment is attached, which holds here because it
		// runs right after construction.
		f.setArguments(arguments);
		return f;
	}

	/**
	 * Runs once per view creation; all the styling is done here, so a label added to a layout gets
	 * the default font and size unless a matching lookup is added to its case.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MyLogger.i(this, "onCreateView");

		// The three string resources hold font file names that are resolved under the assets
		// "fonts/" folder below. getActivity() is non-null here because the fragment is attached
		// while its view is created.
		String SourceSansProBold = getActivity().getResources().getString(R.string.SourceSansPro_BOLD);
        String SourceSansPro = getActivity().getResources().getString(R.string.SourceSansPro);
		String BeoFontBold = getActivity().getResources().getString(R.string.BEOFONT_BOLD);
		// Both sizes are kept as text resources and parsed, so each must hold plain decimal
		// digits; for example "16" gives 16, while "16sp" throws NumberFormatException and aborts
		// view creation. setTextSize takes the unboxed value as scaled pixels (sp).
		Integer LabelFontSize = Integer.parseInt(getActivity().getResources().getString(R.string.LABEL_FONTSIZE));
		Integer MenuFontSize = Integer.parseInt(getActivity().getResources().getString(R.string.MENUFONTSIZE));

		// createFromAsset throws a RuntimeException if the named file is missing from
		// assets/fonts. The three typefaces are loaded on every onCreateView and shared by all
		// labels: BeoFontBoldface goes to step numbers, SourceSansProBoldface to the headline of
		// each step, and SourceSansProface to its body text.
		Typeface BeoFontBoldface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + BeoFontBold);
        Typeface SourceSansProBoldface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansProBold);
        Typeface SourceSansProface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + SourceSansPro);

		// Switching on an enum throws NullPointerException when device is null, for example if
		// the fragment was not made by newInstance. Each case inflates its own layout. After
		// that, every id looked up in that case must exist in that layout, or the following calls
		// on the TextView throw NullPointerException.
		device = (MenuFragment.SetupGuide_DeviceType) getArguments().getSerializable("deviceType");
		// The seven cases share one pattern: inflate the layout, attach the touch listener to its
		// scroll view, then for each step style the step label with MenuFontSize and the other
		// labels with LabelFontSize.
		switch (device) {
		case BEOLIT:
			// attachToRoot is false, so the container only supplies layout parameters; the
			// framework adds the returned view itself.
			view = inflater.inflate(R.layout.beolit12_setup_guide, container, false);
			scrollView = (ScrollView) view.findViewById(R.id.BeolitSetupGuideScrollView);
			// Each touch on the scroll view calls onTouch first; since onTouch returns false, the
			// scroll view still receives the event and scrolls normally.
			scrollView.setOnTouchListener(this);

			// Text labels, step 1
			TextView tv11Beolit12 = (TextView) view.findViewById(R.id.stepLabel1);
			// The last argument is the step number shown for this label; the Beolit case numbers
			// its steps 1 to 5 in order.
			BeoSetup.updateStringStepTablet(getActivity(), tv11Beolit12, 1);
			tv11Beolit12.setTypeface(BeoFontBoldface);
			tv11Beolit12.setTextSize(MenuFontSize);
			TextView tv12Beolit12 = (TextView) view.findViewById(R.id.pressButtonLabel1);
			tv12Beolit12.setTypeface(SourceSansProBoldface);
			tv12Beolit12.setTextSize(LabelFontSize);
			TextView tv13Beolit12 = (TextView) view.findViewById(R.id.TextLabel1);
			tv13Beolit12.setTypeface(SourceSansProface);
			tv13Beolit12.setTextSize(LabelFontSize);

			// Text labels, step 2
			TextView tv21Beolit12 = (TextView) view.findViewById(R.id.stepLabel2);
			BeoSetup.updateStringStepTablet(getActivity(), tv21Beolit12, 2);
			tv21Beolit12.setTypeface(BeoFontBoldface);
			tv21Beolit12.setTextSize(MenuFontSize);
			TextView tv22Beolit12 = (TextView) view.findViewById(R.id.pressButtonLabel2);
			tv22Beolit12.setTypeface(SourceSansProBoldface);
			tv22Beolit12.setTextSize(LabelFontSize);
			TextView tv23Beolit12 = (TextView) view.findViewById(R.id.TextLabel2);
			tv23Beolit12.setTypeface(SourceSansProface);
			tv23Beolit12.setTextSize(LabelFontSize);

			// Text labels, step 3
			TextView tv31Beolit12 = (TextView) view.findViewById(R.id.stepLabel3);
			BeoSetup.updateStringStepTablet(getActivity(), tv31Beolit12, 3);
			tv31Beolit12.setTypeface(BeoFontBoldface);
			tv31Beolit12.setTextSize(MenuFontSize);
			TextView tv32Beolit12 = (TextView) view.findViewById(R.id.pressButtonLabel3);
			tv32Beolit12.setTypeface(SourceSansProBoldface);
			tv32Beolit12.setTextSize(LabelFontSize);

			// Text labels, step 4
			TextView tv41Beolit12 = (TextView) view.findViewById(R.id.stepLabel4);
			BeoSetup.updateStringStepTablet(getActivity(), tv41Beolit12, 4);
			tv41Beolit12.setTypeface(BeoFontBoldface);
			tv41Beolit12.setTextSize(MenuFontSize);
			TextView tv42Beolit12 = (TextView) view.findViewById(R.id.pressButtonLabel4);
			tv42Beolit12.setTypeface(SourceSansProBoldface);
			tv42Beolit12.setTextSize(LabelFontSize);
			// Styled here, then rewritten by replaceName below, using the GO_TO_WI_FI_NETWORK
			// template with "$WI_FI_NETWORK" as the token and "Beolit_12_SETUP_xxxxxxx" as its
			// replacement.
			TextView tv43Beolit12 = (TextView) view.findViewById(R.id.TextLabel4);
			tv43Beolit12.setTypeface(SourceSansProface);
			tv43Beolit12.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$WI_FI_NETWORK'  with 'Beolit_12_SETUP_xxxxxxx' in the step 4.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv43Beolit12, getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "Beolit_12_SETUP_xxxxxxx",
					"$WI_FI_NETWORK");
			// Text labels, step 5
			TextView tv51Beolit12 = (TextView) view.findViewById(R.id.stepLabel5);
			// Step 5 has three labels plus a link label, the only one in the file whose spans are
			// edited.
			BeoSetup.updateStringStepTablet(getActivity(), tv51Beolit12, 5);
			tv51Beolit12.setTypeface(BeoFontBoldface);
			tv51Beolit12.setTextSize(MenuFontSize);
			TextView tv52Beolit12 = (TextView) view.findViewById(R.id.pressButtonLabel5);
			tv52Beolit12.setTypeface(SourceSansProBoldface);
			tv52Beolit12.setTextSize(LabelFontSize);
			TextView tv53Beolit12 = (TextView) view.findViewById(R.id.TextLabel5);
			tv53Beolit12.setTypeface(SourceSansProface);
			tv53Beolit12.setTextSize(LabelFontSize);
            
			// beoplay link configuration code
            TextView tv54Beolit12=(TextView)view.findViewById(R.id.beoplaylink);
            tv54Beolit12.setTypeface(SourceSansProface);
            tv54Beolit12.setTextSize(LabelFontSize);
            
            // getDefaultColor returns the body label's normal-state color, so the link is drawn in
            // the same color as the step 5 text instead of the theme's link color.
            int textColor=tv53Beolit12.getTextColors().getDefaultColor();
            tv54Beolit12.setLinkTextColor(textColor);
            // The cast throws ClassCastException unless the label's text is held as a Spannable.
            // The spans are edited in place on that object, so this call must come after the
            // label's text is set.
            removeUnderlines((Spannable) tv54Beolit12.getText());
       
            
			// Without this break the Beolit setup would fall through into the A8 case and inflate
			// a second layout over the first.
			break;

		// The A8 guide has three steps, and its headline and body ids carry an "A8" suffix, unlike
		// the other layouts.
		case BEOPLAYA8:
			view = inflater.inflate(R.layout.beoplaya8_setup_guide, container, false);
			scrollView = (ScrollView) view.findViewById(R.id.BeoplayA8SetupGuideScrollView);
			scrollView.setOnTouchListener(this);
			
			
	
			// Labels for steps
			// Step1
			TextView tv11BeoPlayA8 = (TextView) view.findViewById(R.id.stepLabel1);
			BeoSetup.updateStringStepTablet(getActivity(), tv11BeoPlayA8, 1);
			tv11BeoPlayA8.setTypeface(BeoFontBoldface);
			tv11BeoPlayA8.setTextSize(MenuFontSize);
	
			// Only step 1 of this guide gets a substitution: after styling, replaceName fills this
			// label from the CONNECT_BEOPLAY_A8_TO_ROUTER template, replacing "$PRODUCT" with
			// "BeoPlay A8".
			TextView tv12BeoPlayA8 = (TextView) view.findViewById(R.id.pressButtonLabelA81);
			tv12BeoPlayA8.setTypeface(SourceSansProBoldface);
			tv12BeoPlayA8.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$PRODUCT’  with ‘BeoPlay A8' in the step 1.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv12BeoPlayA8, getActivity().getResources().getString(R.string.CONNECT_BEOPLAY_A8_TO_ROUTER), "BeoPlay A8",
					"$PRODUCT");
	
			
			// Step2
			TextView tv21BeoPlayA8 = (TextView) view.findViewById(R.id.stepLabel2);
			BeoSetup.updateStringStepTablet(getActivity(), tv21BeoPlayA8, 2);
			tv21BeoPlayA8.setTypeface(BeoFontBoldface);
			tv21BeoPlayA8.setTextSize(MenuFontSize);
	
			TextView tv22BeoPlayA8 = (TextView) view.findViewById(R.id.pressButtonLabelA82);
			tv22BeoPlayA8.setTypeface(SourceSansProBoldface);
			tv22BeoPlayA8.setTextSize(LabelFontSize);
	
			// Body text of steps 2 and 3; step 1 in this guide has a headline only.
			TextView tv23BeoPlayA8 = (TextView) view.findViewById(R.id.TextLabelA82);
			tv23BeoPlayA8.setTypeface(SourceSansProface);
			tv23BeoPlayA8.setTextSize(LabelFontSize);
	
			
	
	
			// Step3
			TextView tv31BeoPlayA8 = (TextView) view.findViewById(R.id.stepLabel3);
			BeoSetup.updateStringStepTablet(getActivity(), tv31BeoPlayA8, 3);
			tv31BeoPlayA8.setTypeface(BeoFontBoldface);
			tv31BeoPlayA8.setTextSize(MenuFontSize);
	
			TextView tv32BeoPlayA8 = (TextView) view.findViewById(R.id.pressButtonLabelA83);
			tv32BeoPlayA8.setTypeface(SourceSansProBoldface);
			tv32BeoPlayA8.setTextSize(LabelFontSize);
	
			TextView tv33BeoPlayA8 = (TextView) view.findViewById(R.id.TextLabelA83);
			tv33BeoPlayA8.setTypeface(SourceSansProface);
			tv33BeoPlayA8.setTextSize(LabelFontSize);
	
			// No link or network name is substituted in the A8 guide.
			break;
	
		// The Playmaker guide has four steps and looks up its labels by lowercase ids, unlike the
		// later uppercase ids, so its layout file defines different id names.
		case PLAYMAKER:
			view = inflater.inflate(R.layout.playmaker_setup_guide, container, false);
			scrollView = (ScrollView) view.findViewById(R.id.PlaymakerSetupGuideScrollView);
			scrollView.setOnTouchListener(this);
			
			// Labels for steps
			// Step1
			TextView tv11Playmaker = (TextView) view.findViewById(R.id.stepLabel1);
			BeoSetup.updateStringStepTablet(getActivity(), tv11Playmaker, 1);
			tv11Playmaker.setTypeface(BeoFontBoldface);
			tv11Playmaker.setTextSize(MenuFontSize);
	
			// After styling, replaceName fills this label from the CONNECT_PLAYMAKER template,
			// replacing "$PRODUCT" with "Playmaker".
			TextView tv12Playmaker = (TextView) view.findViewById(R.id.connect_playmaker);
			tv12Playmaker.setTypeface(SourceSansProBoldface);
			tv12Playmaker.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$PRODUCT’  with ‘Playmaker’ in the step 1.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv12Playmaker, getActivity().getResources().getString(R.string.CONNECT_PLAYMAKER), "Playmaker", "$PRODUCT");
			
			// Step2
			TextView tv21Playmaker = (TextView) view.findViewById(R.id.stepLabel2);
			BeoSetup.updateStringStepTablet(getActivity(), tv21Playmaker, 2);
			tv21Playmaker.setTypeface(BeoFontBoldface);
			tv21Playmaker.setTextSize(MenuFontSize);
	
			TextView tv22Playmaker = (TextView) view.findViewById(R.id.playmaker_starts_blinking);
			tv22Playmaker.setTypeface(SourceSansProBoldface);
			tv22Playmaker.setTextSize(LabelFontSize);
	
			TextView tv23Playmaker = (TextView) view.findViewById(R.id.wait_until_playmaker_becomes_orange);
			tv23Playmaker.setTypeface(SourceSansProface);
			tv23Playmaker.setTextSize(LabelFontSize);
	
			
	
			// Step3
			TextView tv31Playmaker = (TextView) view.findViewById(R.id.stepLabel3);
			BeoSetup.updateStringStepTablet(getActivity(), tv31Playmaker, 3);
			tv31Playmaker.setTypeface(BeoFontBoldface);
			tv31Playmaker.setTextSize(MenuFontSize);
	
			TextView tv32Playmaker = (TextView) view.findViewById(R.id.go_to_settings);
			tv32Playmaker.setTypeface(SourceSansProBoldface);
			tv32Playmaker.setTextSize(LabelFontSize);
	
			// After styling, replaceName fills this label from the GO_TO_WI_FI_NETWORK template,
			// replacing "$WI_FI_NETWORK" with "Playmaker_AP".
			TextView tv33Playmaker = (TextView) view.findViewById(R.id.go_to_wifi_network);
			tv33Playmaker.setTypeface(SourceSansProface);
			tv33Playmaker.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$WI_FI_NETWORK’  with ‘Playmaker_AP’  in the step 3.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv33Playmaker, getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "Playmaker_AP",
					"$WI_FI_NETWORK");
	
			
	
			// Step4
			TextView tv41Playmaker = (TextView) view.findViewById(R.id.stepLabel4);
			BeoSetup.updateStringStepTablet(getActivity(), tv41Playmaker, 4);
			tv41Playmaker.setTypeface(BeoFontBoldface);
			tv41Playmaker.setTextSize(MenuFontSize);

            // Step 4's headline is the only id this layout shares by name with the three guides
            // that follow.
            TextView tv42Playmaker = (TextView) view.findViewById(R.id.BACK_TO_PRODUCT_VIEW);
            tv42Playmaker.setTypeface(SourceSansProBoldface);
            tv42Playmaker.setTextSize(LabelFontSize);

			TextView tv43Playmaker = (TextView) view.findViewById(R.id.go_to_product_view);
			tv43Playmaker.setTypeface(SourceSansProface);
			tv43Playmaker.setTextSize(LabelFontSize);
	
			break;

		// This case, BEOPLAYA8MK2 and PLAYMAKERMK2 look up the same label ids in the same order.
		// They differ only in layout, scroll view id, and the product and network names passed to
		// replaceName, so each of their three layouts must define every one of these ids.
		case BEOPLAYA9:
			view = inflater.inflate(R.layout.beoplaya9_setup_guide, container, false);
			scrollView = (ScrollView) view.findViewById(R.id.BeoplayA9SetupGuideScrollView);
			scrollView.setOnTouchListener(this);


			// Labels for steps
			// Step1
			TextView tv11BeoPlayA9 = (TextView) view.findViewById(R.id.stepLabel1);
			BeoSetup.updateStringStepTablet(getActivity(), tv11BeoPlayA9, 1);
			tv11BeoPlayA9.setTypeface(BeoFontBoldface);
			tv11BeoPlayA9.setTextSize(MenuFontSize);

			// Found by the CONNECT_PLAYMAKER id and filled from the CONNECT_PLAYMAKER template;
			// replaceName swaps "$PRODUCT" for "BeoPlay A9", so the template text is shared across
			// products.
			TextView tv12BeoPlayA9 = (TextView) view.findViewById(R.id.CONNECT_PLAYMAKER);
			tv12BeoPlayA9.setTypeface(SourceSansProBoldface);
			tv12BeoPlayA9.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$PRODUCT’  with ‘BeoPlay A9' in the step 1.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv12BeoPlayA9, getActivity().getResources().getString(R.string.CONNECT_PLAYMAKER), "BeoPlay A9",
					"$PRODUCT");

			// Step2
			TextView tv21BeoPlayA9 = (TextView) view.findViewById(R.id.stepLabel2);
			BeoSetup.updateStringStepTablet(getActivity(), tv21BeoPlayA9, 2);
			tv21BeoPlayA9.setTypeface(BeoFontBoldface);
			tv21BeoPlayA9.setTextSize(MenuFontSize);

			TextView tv22BeoPlayA9 = (TextView) view.findViewById(R.id.PLAYMAKER_STARTS_BLINKING);
			tv22BeoPlayA9.setTypeface(SourceSansProBoldface);
			tv22BeoPlayA9.setTextSize(LabelFontSize);

			TextView tv23BeoPlayA9 = (TextView) view.findViewById(R.id.WAIT_UNTIL_GREEN);
			tv23BeoPlayA9.setTypeface(SourceSansProface);
			tv23BeoPlayA9.setTextSize(LabelFontSize);

			// Step3
			TextView tv31BeoPlayA9 = (TextView) view.findViewById(R.id.stepLabel3);
			BeoSetup.updateStringStepTablet(getActivity(), tv31BeoPlayA9, 3);
			tv31BeoPlayA9.setTypeface(BeoFontBoldface);
			tv31BeoPlayA9.setTextSize(MenuFontSize);

			TextView tv32BeoPlayA9 = (TextView) view.findViewById(R.id.GO_TO_SETTINGS);
			tv32BeoPlayA9.setTypeface(SourceSansProBoldface);
			tv32BeoPlayA9.setTextSize(LabelFontSize);

			// Filled from the GO_TO_WI_FI_NETWORK template, with "$WI_FI_NETWORK" replaced by
			// "BeoPlayA9_xxxxxxxx" as the network name shown to the user.
			TextView tv33BeoPlayA9 = (TextView) view.findViewById(R.id.GO_TO_WI_FI_NETWORK);
			tv33BeoPlayA9.setTypeface(SourceSansProface);
			tv33BeoPlayA9.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$WI_FI_NETWORK’  with ‘BeoPlayA9_xxxxxxxx’  in the step 3.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv33BeoPlayA9, getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "BeoPlayA9_xxxxxxxx",
					"$WI_FI_NETWORK");

			// Step4
			TextView tv41BeoPlayA9 = (TextView) view.findViewById(R.id.stepLabel4);
			BeoSetup.updateStringStepTablet(getActivity(), tv41BeoPlayA9, 4);
			tv41BeoPlayA9.setTypeface(BeoFontBoldface);
			tv41BeoPlayA9.setTextSize(MenuFontSize);

            TextView tv42BeoPlayA9 = (TextView) view.findViewById(R.id.BACK_TO_PRODUCT_VIEW);
            tv42BeoPlayA9.setTypeface(SourceSansProBoldface);
            tv42BeoPlayA9.setTextSize(LabelFontSize);

            TextView tv43BeoPlayA9 = (TextView) view.findViewById(R.id.GO_TO_PRODUCT_VIEW);
			tv43BeoPlayA9.setTypeface(SourceSansProface);
			tv43BeoPlayA9.setTextSize(LabelFontSize);

			// The A9 guide ends at step 4 with a headline and body label and has no link label.
			break;

		// Same structure as the A9 case; step 1 substitutes "BeoPlay A8 MK2" for "$PRODUCT", and
		// step 3 substitutes "BeoPlayA8_xxxxxxxx" for "$WI_FI_NETWORK".
		case BEOPLAYA8MK2:
			view = inflater.inflate(R.layout.beoplaya8mk2_setup_guide, container, false);
			scrollView = (ScrollView) view.findViewById(R.id.BeoplayA8MK2SetupGuideScrollView);
			scrollView.setOnTouchListener(this);


			// Labels for steps
			// Step1
			TextView tv11BeoPlayA8MK2 = (TextView) view.findViewById(R.id.stepLabel1);
			BeoSetup.updateStringStepTablet(getActivity(), tv11BeoPlayA8MK2, 1);
			tv11BeoPlayA8MK2.setTypeface(BeoFontBoldface);
			tv11BeoPlayA8MK2.setTextSize(MenuFontSize);

			// This also uses the CONNECT_PLAYMAKER id and template; only the product name passed
			// to replaceName changes.
			TextView tv12BeoPlayA8MK2 = (TextView) view.findViewById(R.id.CONNECT_PLAYMAKER);
			tv12BeoPlayA8MK2.setTypeface(SourceSansProBoldface);
			tv12BeoPlayA8MK2.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$PRODUCT’  with ‘BeoPlay A8 MK2’ in the step 1.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv12BeoPlayA8MK2, getActivity().getResources().getString(R.string.CONNECT_PLAYMAKER), "BeoPlay A8 MK2",
					"$PRODUCT");

			// Step2
			TextView tv21BeoPlayA8MK2 = (TextView) view.findViewById(R.id.stepLabel2);
			BeoSetup.updateStringStepTablet(getActivity(), tv21BeoPlayA8MK2, 2);
			tv21BeoPlayA8MK2.setTypeface(BeoFontBoldface);
			tv21BeoPlayA8MK2.setTextSize(MenuFontSize);

			TextView tv22BeoPlayA8MK2 = (TextView) view.findViewById(R.id.PLAYMAKER_STARTS_BLINKING);
			tv22BeoPlayA8MK2.setTypeface(SourceSansProBoldface);
			tv22BeoPlayA8MK2.setTextSize(LabelFontSize);

			TextView tv23BeoPlayA8MK2 = (TextView) view.findViewById(R.id.WAIT_UNTIL_GREEN);
			tv23BeoPlayA8MK2.setTypeface(SourceSansProface);
			tv23BeoPlayA8MK2.setTextSize(LabelFontSize);

			// Step3
			TextView tv31BeoPlayA8MK2 = (TextView) view.findViewById(R.id.stepLabel3);
			BeoSetup.updateStringStepTablet(getActivity(), tv31BeoPlayA8MK2, 3);
			tv31BeoPlayA8MK2.setTypeface(BeoFontBoldface);
			tv31BeoPlayA8MK2.setTextSize(MenuFontSize);

			TextView tv32BeoPlayA8MK2 = (TextView) view.findViewById(R.id.GO_TO_SETTINGS);
			tv32BeoPlayA8MK2.setTypeface(SourceSansProBoldface);
			tv32BeoPlayA8MK2.setTextSize(LabelFontSize);

			TextView tv33BeoPlayA8MK2 = (TextView) view.findViewById(R.id.GO_TO_WI_FI_NETWORK);
			tv33BeoPlayA8MK2.setTypeface(SourceSansProface);
			tv33BeoPlayA8MK2.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$WI_FI_NETWORK’  with ‘BeoPlayA8_xxxxxxxx’  in the step 3.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv33BeoPlayA8MK2, getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "BeoPlayA8_xxxxxxxx",
					"$WI_FI_NETWORK");

			// Step4
			TextView tv41BeoPlayA8MK2 = (TextView) view.findViewById(R.id.stepLabel4);
			BeoSetup.updateStringStepTablet(getActivity(), tv41BeoPlayA8MK2, 4);
			tv41BeoPlayA8MK2.setTypeface(BeoFontBoldface);
			tv41BeoPlayA8MK2.setTextSize(MenuFontSize);

            TextView tv42BeoPlayA8MK2 = (TextView) view.findViewById(R.id.BACK_TO_PRODUCT_VIEW);
            tv42BeoPlayA8MK2.setTypeface(SourceSansProBoldface);
            tv42BeoPlayA8MK2.setTextSize(LabelFontSize);

            TextView tv43BeoPlayA8MK2 = (TextView) view.findViewById(R.id.GO_TO_PRODUCT_VIEW);
			tv43BeoPlayA8MK2.setTypeface(SourceSansProface);
			tv43BeoPlayA8MK2.setTextSize(LabelFontSize);

			break;

		// Same structure as the A9 case; step 1 substitutes "Playmaker MK2" for "$PRODUCT", and
		// step 3 substitutes "Playmaker_xxxxxxxx" for "$WI_FI_NETWORK".
		case PLAYMAKERMK2:
			view = inflater.inflate(R.layout.playmakermk2_setup_guide, container, false);
			scrollView = (ScrollView) view.findViewById(R.id.PlaymakerMK2SetupGuideScrollView);
			scrollView.setOnTouchListener(this);


			// Labels for steps
			// Step1
			TextView tv11PlayMakerMK2 = (TextView) view.findViewById(R.id.stepLabel1);
			BeoSetup.updateStringStepTablet(getActivity(), tv11PlayMakerMK2, 1);
			tv11PlayMakerMK2.setTypeface(BeoFontBoldface);
			tv11PlayMakerMK2.setTextSize(MenuFontSize);

			// Styled first, then filled from the CONNECT_PLAYMAKER template with this product's
			// name.
			TextView tv12PlayMakerMK2 = (TextView) view.findViewById(R.id.CONNECT_PLAYMAKER);
			tv12PlayMakerMK2.setTypeface(SourceSansProBoldface);
			tv12PlayMakerMK2.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$PRODUCT’  with ‘Playmaker MK2’ in the step 1.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv12PlayMakerMK2, getActivity().getResources().getString(R.string.CONNECT_PLAYMAKER), "Playmaker MK2",
					"$PRODUCT");

			// Step2
			TextView tv21PlayMakerMK2 = (TextView) view.findViewById(R.id.stepLabel2);
			BeoSetup.updateStringStepTablet(getActivity(), tv21PlayMakerMK2, 2);
			tv21PlayMakerMK2.setTypeface(BeoFontBoldface);
			tv21PlayMakerMK2.setTextSize(MenuFontSize);

			TextView tv22PlayMakerMK2 = (TextView) view.findViewById(R.id.PLAYMAKER_STARTS_BLINKING);
			tv22PlayMakerMK2.setTypeface(SourceSansProBoldface);
			tv22PlayMakerMK2.setTextSize(LabelFontSize);

			TextView tv23PlayMakerMK2 = (TextView) view.findViewById(R.id.WAIT_UNTIL_GREEN);
			tv23PlayMakerMK2.setTypeface(SourceSansProface);
			tv23PlayMakerMK2.setTextSize(LabelFontSize);

			// Step3
			TextView tv31PlayMakerMK2 = (TextView) view.findViewById(R.id.stepLabel3);
			BeoSetup.updateStringStepTablet(getActivity(), tv31PlayMakerMK2, 3);
			tv31PlayMakerMK2.setTypeface(BeoFontBoldface);
			tv31PlayMakerMK2.setTextSize(MenuFontSize);

			TextView tv32PlayMakerMK2 = (TextView) view.findViewById(R.id.GO_TO_SETTINGS);
			tv32PlayMakerMK2.setTypeface(SourceSansProBoldface);
			tv32PlayMakerMK2.setTextSize(LabelFontSize);

			// Styled first, then filled from the GO_TO_WI_FI_NETWORK template with this product's
			// network name.
			TextView tv33PlayMakerMK2 = (TextView) view.findViewById(R.id.GO_TO_WI_FI_NETWORK);
			tv33PlayMakerMK2.setTypeface(SourceSansProface);
			tv33PlayMakerMK2.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$WI_FI_NETWORK’  with ‘Playmaker_xxxxxxxx’  in the step 3.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv33PlayMakerMK2, getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "Playmaker_xxxxxxxx",
					"$WI_FI_NETWORK");

			// Step4
			TextView tv41PlayMakerMK2 = (TextView) view.findViewById(R.id.stepLabel4);
			BeoSetup.updateStringStepTablet(getActivity(), tv41PlayMakerMK2, 4);
			tv41PlayMakerMK2.setTypeface(BeoFontBoldface);
			tv41PlayMakerMK2.setTextSize(MenuFontSize);

            TextView tv42PlayMakerMK2 = (TextView) view.findViewById(R.id.BACK_TO_PRODUCT_VIEW);
            tv42PlayMakerMK2.setTypeface(SourceSansProBoldface);
            tv42PlayMakerMK2.setTextSize(LabelFontSize);

            TextView tv43PlayMakerMK2 = (TextView) view.findViewById(R.id.GO_TO_PRODUCT_VIEW);
			tv43PlayMakerMK2.setTypeface(SourceSansProface);
			tv43PlayMakerMK2.setTextSize(LabelFontSize);

			break;

		// The longest guide, with twelve numbered steps; its label ids are lowercase names
		// specific to this layout.
		case EZ2:

			view = inflater.inflate(R.layout.ez2_setup_guide, container, false);

			scrollView = (ScrollView) view.findViewById(R.id.EZ2SetupGuideScrollView);
			scrollView.setOnTouchListener(this);

			// Text labels, step 1
			TextView tv11EZ2 = (TextView) view.findViewById(R.id.stepLabel1);
			BeoSetup.updateStringStepTablet(getActivity(), tv11EZ2, 1);
			tv11EZ2.setTypeface(BeoFontBoldface);
			tv11EZ2.setTextSize(MenuFontSize);
			TextView tv12EZ2 = (TextView) view.findViewById(R.id.remove_cover);
			tv12EZ2.setTypeface(SourceSansProBoldface);
			tv12EZ2.setTextSize(LabelFontSize);
			TextView tv13EZ2 = (TextView) view.findViewById(R.id.run_cables);
			tv13EZ2.setTypeface(SourceSansProface);
			tv13EZ2.setTextSize(LabelFontSize);

			// Text labels, step 2
			TextView tv21EZ2 = (TextView) view.findViewById(R.id.stepLabel2);
			BeoSetup.updateStringStepTablet(getActivity(), tv21EZ2, 2);
			tv21EZ2.setTypeface(BeoFontBoldface);
			tv21EZ2.setTextSize(MenuFontSize);
			// Filled from the CONNECT_PLAYMAKER template, not a template of its own, with
			// "$PRODUCT" replaced by "BeoSound Essence".
			TextView tv22EZ2 = (TextView) view.findViewById(R.id.connect_mains);
			tv22EZ2.setTypeface(SourceSansProBoldface);
			tv22EZ2.setTextSize(LabelFontSize);
			/* ----------------------------------------------------------------------
			 *  Replace '$PRODUCT’  with ‘BeoSound Essence’ in the step 2.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv22EZ2, getActivity().getResources().getString(R.string.CONNECT_PLAYMAKER), "BeoSound Essence", "$PRODUCT");
			
			// Text labels, step 3
			TextView tv31EZ2 = (TextView) view.findViewById(R.id.stepLabel3);
			BeoSetup.updateStringStepTablet(getActivity(), tv31EZ2, 3);
			tv31EZ2.setTypeface(BeoFontBoldface);
			tv31EZ2.setTextSize(MenuFontSize);
			TextView tv32EZ2 = (TextView) view.findViewById(R.id.nw_indicator_white);
			tv32EZ2.setTypeface(SourceSansProBoldface);
			tv32EZ2.setTextSize(LabelFontSize);
			TextView tv33EZ2 = (TextView) view.findViewById(R.id.wait_until_green);
			tv33EZ2.setTypeface(SourceSansProface);
			tv33EZ2.setTextSize(LabelFontSize);

			// Text labels, step 4
			TextView tv41EZ2 = (TextView) view.findViewById(R.id.stepLabel4);
			BeoSetup.updateStringStepTablet(getActivity(), tv41EZ2, 4);
			tv41EZ2.setTypeface(BeoFontBoldface);
			tv41EZ2.setTextSize(MenuFontSize);
			TextView tv42EZ2 = (TextView) view.findViewById(R.id.go_to_setting);
			tv42EZ2.setTypeface(SourceSansProBoldface);
			tv42EZ2.setTextSize(LabelFontSize);
			// In this step replaceName runs before the label gets its typeface and size, the
			// reverse of the other substitutions. The token is "$WI_FI_NETWORK" and the
			// replacement is "BeoSound Essence".
			TextView tv43EZ2 = (TextView) view.findViewById(R.id.go_to_wifi_nw);
			/* ----------------------------------------------------------------------
			 *  Replace '$WI_FI_NETWORK’  with ‘BeoSound Essence’  in the step 4.
			 *  ----------------------------------------------------------------------*/
			BeoSetup.replaceName(getActivity(), tv43EZ2, getActivity().getResources().getString(R.string.GO_TO_WI_FI_NETWORK), "BeoSound Essence",
					"$WI_FI_NETWORK");
			tv43EZ2.setTypeface(SourceSansProface);
			tv43EZ2.setTextSize(LabelFontSize);

			// Text labels, step 5
			TextView tv51EZ2 = (TextView) view.findViewById(R.id.stepLabel5);
			BeoSetup.updateStringStepTablet(getActivity(), tv51EZ2, 5);
			tv51EZ2.setTypeface(BeoFontBoldface);
			tv51EZ2.setTextSize(MenuFontSize);
			TextView tv52EZ2 = (TextView) view.findViewById(R.id.open_app);
			tv52EZ2.setTypeface(SourceSansProBoldface);
			tv52EZ2.setTextSize(LabelFontSize);
			TextView tv53EZ2 = (TextView) view.findViewById(R.id.locate_product);
			tv53EZ2.setTypeface(SourceSansProface);
			tv53EZ2.setTextSize(LabelFontSize);

			// Text labels, step 6
			TextView tv61EZ2 = (TextView) view.findViewById(R.id.stepLabel6);
			BeoSetup.updateStringStepTablet(getActivity(), tv61EZ2, 6);
			tv61EZ2.setTypeface(BeoFontBoldface);
			tv61EZ2.setTextSize(MenuFontSize);
			TextView tv62EZ2 = (TextView) view.findViewById(R.id.enter_ssid_psw);
			tv62EZ2.setTypeface(SourceSansProBoldface);
			tv62EZ2.setTextSize(LabelFontSize);
			TextView tv63EZ2 = (TextView) view.findViewById(R.id.apply_changes);
			tv63EZ2.setTypeface(SourceSansProface);
			tv63EZ2.setTextSize(LabelFontSize);

			// Text labels, step 7
			TextView tv71EZ2 = (TextView) view.findViewById(R.id.stepLabel7);
			BeoSetup.updateStringStepTablet(getActivity(), tv71EZ2, 7);
			tv71EZ2.setTypeface(BeoFontBoldface);
			tv71EZ2.setTextSize(MenuFontSize);
			TextView tv72EZ2 = (TextView) view.findViewById(R.id.ensure_device_connected);
			tv72EZ2.setTypeface(SourceSansProBoldface);
			tv72EZ2.setTextSize(LabelFontSize);

			// Text labels, step 8
			TextView tv81EZ2 = (TextView) view.findViewById(R.id.stepLabel8);
			BeoSetup.updateStringStepTablet(getActivity(), tv81EZ2, 8);
			tv81EZ2.setTypeface(BeoFontBoldface);
			tv81EZ2.setTextSize(MenuFontSize);
			TextView tv82EZ2 = (TextView) view.findViewById(R.id.nw_indicator_green);
			tv82EZ2.setTypeface(SourceSansProBoldface);
			tv82EZ2.setTextSize(LabelFontSize);
			TextView tv83EZ2 = (TextView) view.findViewById(R.id.wait_until_white);
			tv83EZ2.setTypeface(SourceSansProface);
			tv83EZ2.setTextSize(LabelFontSize);

			// Text labels, step 9
			TextView tv91EZ2 = (TextView) view.findViewById(R.id.stepLabel9);
			BeoSetup.updateStringStepTablet(getActivity(), tv91EZ2, 9);
			tv91EZ2.setTypeface(BeoFontBoldface);
			tv91EZ2.setTextSize(MenuFontSize);
			TextView tv92EZ2 = (TextView) view.findViewById(R.id.press_pairing_button);
			tv92EZ2.setTypeface(SourceSansProBoldface);
			tv92EZ2.setTextSize(LabelFontSize);
			TextView tv93EZ2 = (TextView) view.findViewById(R.id.pairing_indicator_blue);
			tv93EZ2.setTypeface(SourceSansProface);
			tv93EZ2.setTextSize(LabelFontSize);

			// Text labels, step 10
			TextView tv101EZ2 = (TextView) view.findViewById(R.id.stepLabel10);
			// Step 10 passes 10 to updateStringStepTablet; the step numbers in this case run 1
			// through 12 with no gaps.
			BeoSetup.updateStringStepTablet(getActivity(), tv101EZ2, 10);
			tv101EZ2.setTypeface(BeoFontBoldface);
			tv101EZ2.setTextSize(MenuFontSize);
			TextView tv102EZ2 = (TextView) view.findViewById(R.id.press_o_button);
			tv102EZ2.setTypeface(SourceSansProBoldface);
			tv102EZ2.setTextSize(LabelFontSize);
			TextView tv103EZ2 = (TextView) view.findViewById(R.id.indicator_flashes_green);
			tv103EZ2.setTypeface(SourceSansProface);
			tv103EZ2.setTextSize(LabelFontSize);

			// Text labels, step 11
			TextView tv111EZ2 = (TextView) view.findViewById(R.id.stepLabel11);
			BeoSetup.updateStringStepTablet(getActivity(), tv111EZ2, 11);
			tv111EZ2.setTypeface(BeoFontBoldface);
			tv111EZ2.setTextSize(MenuFontSize);
			TextView tv112EZ2 = (TextView) view.findViewById(R.id.remote_paired);
			tv112EZ2.setTypeface(SourceSansProBoldface);
			tv112EZ2.setTextSize(LabelFontSize);

			// Text labels, step 12
			TextView tv121EZ2 = (TextView) view.findViewById(R.id.stepLabel12);
			BeoSetup.updateStringStepTablet(getActivity(), tv121EZ2, 12);
			tv121EZ2.setTypeface(BeoFontBoldface);
			tv121EZ2.setTextSize(MenuFontSize);
			TextView tv122EZ2 = (TextView) view.findViewById(R.id.enjoy_beosound_essence);
			tv122EZ2.setTypeface(SourceSansProBoldface);
			tv122EZ2.setTextSize(LabelFontSize);
			// The last label of step 12 uses the bold body face, unlike the body label of every
			// other step, which uses the regular face.
			TextView tv123EZ2 = (TextView) view.findViewById(R.id.dots);
			tv123EZ2.setTypeface(SourceSansProBoldface);
			tv123EZ2.setTextSize(LabelFontSize);

			break;
		// Reached only by a device type with none of the seven cases; nothing is inflated and no
		// listener is set.
		default:
			break;
		}
		// For the seven handled types this is the newly inflated root. In the default case it is
		// the previous value, which is null the first time.
		return view;
	}
	// Replaces every URL span in the text with one that is drawn without an underline.
	public void removeUnderlines(Spannable text)
	 {
	   // end first bounds the search over the whole text, then is reused inside the loop to hold
	   // each span's end.
	   int end = text.length();
	  // getSpans returns a separate array, so removing and adding spans in the loop does not
	  // change what is iterated; an empty array leaves the text untouched.
	  URLSpan[] spans = text.getSpans(0, end, URLSpan.class);
	     for (URLSpan span: spans)
	     {
	        // Start and end must be read before removeSpan, because a span no longer attached to
	        // the text reports -1 for both. For example, a link over characters 12 to 30 gives
	        // start 12 and end 30.
	        int start = text.getSpanStart(span);
	       end = text.getSpanEnd(span);
	       text.removeSpan(span);
	      // span.getURL() is evaluated on the old span before the loop variable is reassigned, so
	      // the new URLSpanNoUnderline carries the same URL. The reassignment affects only this
	      // iteration.
	      span = new URLSpanNoUnderline(span.getURL());
	         // The new span covers exactly the old range, 12 to 30 in the example above, so the
	         // clickable area stays the same.
	         text.setSpan(span, start, end, 0);
	   }
	   
	 }
	/**
	 * Adds nothing beyond the superclass behavior.
	 */
	@Override
	public void onStart() {
		super.onStart();
		
	}
	/**
	 * Logs through MyLogger's error method, then defers to the superclass.
	 */
	@Override
	public void onPause() {
		MyLogger.e(this, "onPause...");
		super.onPause();
	}

	// ret false so that the touch event is not consumed here
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the tab action bar
		((MainActivity) this.getActivity()).hideTabActionBar();
		// The listener fires for every MotionEvent of a gesture (down, each move, up), so both the
		// hide call and this log run many times during a single scroll.
		MyLogger.e("Check","Check scrollView menu");
		// Returning false lets the ScrollView process the same event in its own touch handling,
		// which is what performs the scroll.
		return false;
	}
}
