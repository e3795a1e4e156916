/*
 * Keeps a shared top bar in step with whichever page fills the bottom area, and routes the bar's
 * buttons to the page they act on. Each load event goes to fragmentChanged, which sets the bar's
 * background, buttons, title and font, and records a page tag in currentFragmentTag. The back
 * button later reads that tag, and previousPageTag, to choose which fragment replaces
 * bottom_fragment_layout. A tap area swaps the top bar for an action bar and popup menu, and
 * hideActionBar swaps them back. The product view and refresh buttons find the page tagged
 * "browserViewFragment" through the fragment manager.
 */
package com.braranix.beoSetup;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.dialogs.LicenseDialog;
import com.braranix.beoSetup.setup_guides.SetupGuide;
import com.braranix.beoSetup.setup_guides.SetupGuideList;

/**
 * Receives page-change events through IFragmentLoadListener and turns each one into a new top bar
 * layout; everything the back button knows about the current page comes from those events.
 */
public class TopBarFragment extends BaseFragment implements
		IFragmentLoadListener {

	/**
	 * Host activity saved in onAttach; the license menu item casts it to FragmentActivity to reach
	 * the support fragment manager, so the host must be one.
	 */
	private Activity act;
	private LayoutInflater layoutInflater;
	private ImageView popup;
	/**
	 * topBarLayout is the part hidden by disableTopBar and shown by enableTopBar; tap is the touch
	 * area that hides it and reveals the action bar.
	 */
	private View topBarLayout, tap;
	/**
	 * Action bar container shown by the tap listener; it stays null until onCreateView runs, which
	 * is why hideActionBar checks it.
	 */
	private RelativeLayout rel_layout;
	private View popupView;
	/**
	 * currentFragmentTag stays null until the first handled load event, and the back handler tests
	 * for that. previousPageTag starts as "" rather than null so its compareTo never throws; only
	 * SW_STEP1 sets it, and the back jump clears it.
	 */
	private String currentFragmentTag = null, previousPageTag = "";
	/**
	 * Built anew in each onCreateView call; hideActionBar checks it for null before dismissing.
	 */
	private PopupWindow popupWindow = null;

	@Override
	public void onFragmentLoad(FragmentLoadId id) {

		MyLogger.i(this, "OnfragmentLoad id:" + id);
		// Relies on getView() being non-null, so load events must arrive after onCreateView has
		// returned and before the view is destroyed.
		fragmentChanged(id, this.getView());
	}

	@Override
	public void onAttach(Activity activity) {

		// Stored before calling super so act is set for the rest of the fragment's life.
		act = activity;
		super.onAttach(activity);
	}

	/**
	 * Rebuilds the bar for one page id. Each case sets currentFragmentTag first, then the
	 * controls, so the back handler always sees the page that was configured last.
	 */
	private void fragmentChanged(FragmentLoadId id, View view) {

		MyLogger.d(this, "fragment changed called: " + id);

		String BeoFont = this.getActivity().getResources()
				.getString(R.string.BEOFONT);
		// TITLEFONTSIZE and BUTTON_FONTSIZE are string resources parsed as integers; a value that
		// is not a whole number makes parseInt throw NumberFormatException before any view
		// changes.
		Integer TitleFontSize = Integer.parseInt(this.getActivity()
				.getResources().getString(R.string.TITLEFONTSIZE));
		Integer ButtonFontSize = Integer.parseInt(this.getActivity()
				.getResources().getString(R.string.BUTTON_FONTSIZE));

		// The typeface is loaded from assets/fonts/ on every event, using the file name held in
		// the BEOFONT string resource.
		Typeface face = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/" + BeoFont);
		switch (id) {
		// The product view page hides all three buttons and leaves the background as the previous
		// page set it.
		case PRODUCT_VIEW_PHONE:
			currentFragmentTag = "productViewFragment";
			view.findViewById(R.id.back_button).setVisibility(View.GONE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.product_view_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			TextView tv_productview = ((TextView) view.findViewById(R.id.stepLabel1));
			tv_productview.setText(R.string.PRODUCT_VIEW);
			tv_productview.setTypeface(face);
			tv_productview.setTextSize(TitleFontSize.intValue());
			break;
		// SETUP_GUIDES and LEARN_MORE both show the back button, whose handler returns either page
		// to the product view.
		case SETUP_GUIDES:
			currentFragmentTag = "setupGuideListFragment";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.headline);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.product_view_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			TextView tv_setupguides = ((TextView) view.findViewById(R.id.stepLabel1));
			tv_setupguides.setText(R.string.SETUP_GUIDES);
			tv_setupguides.setTypeface(face);
			tv_setupguides.setTextSize(TitleFontSize.intValue());
			break;
		case LEARN_MORE:
			currentFragmentTag = "learnMoreFragment";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.headline);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.product_view_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			TextView tv2 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv2.setText(R.string.LEARN_MORE);
			tv2.setTypeface(face);
			tv2.setTextSize(TitleFontSize.intValue());
			break;
		// SETUP_STEP1 to SETUP_STEP13 all share the tag "setupGuideView", so back from any step
		// goes to the guide list. The title text comes from BeoSetup.updateStringStep with the
		// step number. product_view_button is not touched in these cases.
		case SETUP_STEP1:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			BeoSetup.updateStringStep(this.getActivity(), view, 1);
			TextView tv3 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv3.setTypeface(face);
			tv3.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP2:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			BeoSetup.updateStringStep(this.getActivity(), view, 2);
			TextView tv4 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv4.setTypeface(face);
			tv4.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP3:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			BeoSetup.updateStringStep(this.getActivity(), view, 3);
			TextView tv5 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv5.setTypeface(face);
			tv5.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP4:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			BeoSetup.updateStringStep(this.getActivity(), view, 4);
			TextView tv6 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv6.setTypeface(face);
			tv6.setTextSize(TitleFontSize.intValue());
			break;
		// From SETUP_STEP5 onward the title label's visibility is not set, so it keeps whatever an
		// earlier page left.
		case SETUP_STEP5:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			BeoSetup.updateStringStep(this.getActivity(), view, 5);
			TextView tv7 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv7.setTypeface(face);
			tv7.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP6:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			BeoSetup.updateStringStep(this.getActivity(), view, 6);
			TextView tv8 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv8.setTypeface(face);
			tv8.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP7:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			BeoSetup.updateStringStep(this.getActivity(), view, 7);
			TextView tv9 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv9.setTypeface(face);
			tv9.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP8:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			BeoSetup.updateStringStep(this.getActivity(), view, 8);
			TextView tv10 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv10.setTypeface(face);
			tv10.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP9:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			BeoSetup.updateStringStep(this.getActivity(), view, 9);
			TextView tv11 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv11.setTypeface(face);
			tv11.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP10:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			BeoSetup.updateStringStep(this.getActivity(), view, 10);
			TextView tv12 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv12.setTypeface(face);
			tv12.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP11:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			BeoSetup.updateStringStep(this.getActivity(), view, 11);
			TextView tv13 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv13.setTypeface(face);
			tv13.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP12:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			BeoSetup.updateStringStep(this.getActivity(), view, 12);
			TextView tv14 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv14.setTypeface(face);
			tv14.setTextSize(TitleFontSize.intValue());
			break;
		case SETUP_STEP13:
			currentFragmentTag = "setupGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			BeoSetup.updateStringStep(this.getActivity(), view, 13);
			TextView tv15 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv15.setTypeface(face);
			tv15.setTextSize(TitleFontSize.intValue());
			break;
		case SW_STEP1:
			// Only this first update step saves the tag being left. For example, SETUP_STEP3 then
			// SW_STEP1 gives previousPageTag "setupGuideView" and currentFragmentTag
			// "sw_updateGuideView". SW_STEP2 to SW_STEP5 leave the saved tag alone, so the back
			// jump still works on later update steps.
			previousPageTag = currentFragmentTag;
			currentFragmentTag = "sw_updateGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			BeoSetup.updateStringStep(this.getActivity(), view, 1);
			TextView tv16 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv16.setTypeface(face);
			tv16.setTextSize(TitleFontSize.intValue());
			break;
		case SW_STEP2:
			currentFragmentTag = "sw_updateGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			BeoSetup.updateStringStep(this.getActivity(), view, 2);
			TextView tv17 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv17.setTypeface(face);
			tv17.setTextSize(TitleFontSize.intValue());
			break;
		case SW_STEP3:
			currentFragmentTag = "sw_updateGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			BeoSetup.updateStringStep(this.getActivity(), view, 3);
			TextView tv18 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv18.setTypeface(face);
			tv18.setTextSize(TitleFontSize.intValue());
			break;
		case SW_STEP4:
			currentFragmentTag = "sw_updateGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			BeoSetup.updateStringStep(this.getActivity(), view, 4);
			TextView tv19 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv19.setTypeface(face);
			tv19.setTextSize(TitleFontSize.intValue());
			break;
		case SW_STEP5:
			currentFragmentTag = "sw_updateGuideView";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
			view.findViewById(R.id.refresh_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.VISIBLE);
			BeoSetup.updateStringStep(this.getActivity(), view, 5);
			TextView tv_sw_1 = ((TextView) view.findViewById(R.id.stepLabel1));
			tv_sw_1.setTypeface(face);
			tv_sw_1.setTextSize(TitleFontSize.intValue());
			break;
		// The browser page hides back and the title, and shows refresh plus a text button for the
		// product view, sized with the button font size instead of the title size.
		case BROWSER_VIEW_PHONE:
			currentFragmentTag = "browserViewFragment";
			view.findViewById(R.id.top_bar_layout).setBackgroundResource(
					R.drawable.navigation_back);
			view.findViewById(R.id.back_button).setVisibility(View.GONE);
			view.findViewById(R.id.stepLabel1).setVisibility(View.GONE);
			view.findViewById(R.id.refresh_button).setVisibility(View.VISIBLE);
			Button tob_top_bar_button = (Button) view
					.findViewById(R.id.product_view_button);
			tob_top_bar_button.setVisibility(View.VISIBLE);
			tob_top_bar_button.setText(R.string.PRODUCT_VIEW);
			tob_top_bar_button.setTextColor(getResources().getColor(R.color.dark_text));
			tob_top_bar_button.setTypeface(face);
			tob_top_bar_button.setTextSize(ButtonFontSize.intValue());
			break;
		// Ids not listed leave both the bar and currentFragmentTag unchanged, so back keeps acting
		// on the last handled page.
		default:
			break;
		}
	}

	/**
	 * Takes no arguments; every setting arrives later through load events.
	 */
	public static TopBarFragment newInstance() {  
		  
	    TopBarFragment f = new TopBarFragment();  
	    return f;  
	}  

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.topbar, container, false);

		// The product view button starts with the visibility given in the layout, and only
		// BROWSER_VIEW_PHONE shows it.
		final Button product_view = (Button) view
				.findViewById(R.id.product_view_button);
		
		GlobalProperties.setSoundAndHapticFeedback(product_view);
		
		topBarLayout = view.findViewById(R.id.top_bar_layout);
		rel_layout = (RelativeLayout) view.findViewById(R.id.action_bar);
		tap = view.findViewById(R.id.tap);
		GlobalProperties.setSoundAndHapticFeedback(tap);
		// Tapping reveals the action bar and hides the top bar; hideActionBar restores both.
		tap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rel_layout.setVisibility(View.VISIBLE);
				disableTopBar();
			}
		});
		popup = (ImageView) view.findViewById(R.id.expand);
		layoutInflater = (LayoutInflater) this.getActivity().getSystemService(
				this.getActivity().LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, so the popup content has no container until the window shows it
		// at its own wrapped size.
		popupView = layoutInflater.inflate(R.layout.popupwindow, null);
		popupWindow = new PopupWindow(popupView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		GlobalProperties.setSoundAndHapticFeedback(popup);
		GlobalProperties.setSoundAndHapticFeedback(popupView);
		
		popup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A click while the popup is already open only logs; it does not close the popup.
				if (!popupWindow.isShowing()) {

					MyLogger.e("Check", "Check popup is not showing");

					TextView open_source_license = (TextView) popupView
							.findViewById(R.id.open_source_license);
					MyLogger.e("Check", "Check textview opl"
							+ open_source_license.toString());
					
					GlobalProperties.setSoundAndHapticFeedback(open_source_license);

					// The listener is set again each time the popup opens, and each new one
					// replaces the last, so one click still opens one dialog.
					open_source_license.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Dismisses the popup and restores the top bar before the license
							// dialog opens over the page.
							hideActionBar();
							LicenseDialog licenseDialog = LicenseDialog
									.newInstance();

							licenseDialog.show(
									((FragmentActivity) act)
											.getSupportFragmentManager(),
									"LicenseDialog");

						}
					});
					
					// Anchors the popup just below the expand image.
					popupWindow.showAsDropDown(popup); 

				} else {
					MyLogger.e("Check", "Check popup is showing");

				}
			}
		});
			

		product_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A browser page found by tag gets finishWebView before it is replaced. Any
				// fragment with that tag must be a BrowserViewFragment, or the cast throws.
				BaseFragment browserView = (BaseFragment) getFragmentManager()
						.findFragmentByTag("browserViewFragment");
				if (browserView != null) {
					((BrowserViewFragment) browserView).finishWebView();
				}
				FragmentTransaction trans = getFragmentManager()
						.beginTransaction();
				Fragment fragment = ViewFragment.newInstance();
				// The new page keeps the tag "productViewFragment", matching the tag that
				// PRODUCT_VIEW_PHONE records.
				trans.replace(R.id.bottom_fragment_layout, fragment,
						"productViewFragment");
				trans.commit();
			}
		});

		ImageButton refresh_Button = (ImageButton) view
				.findViewById(R.id.refresh_button);
		
		GlobalProperties.setSoundAndHapticFeedback(refresh_Button);
		
		refresh_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseFragment browserView = (BaseFragment) getFragmentManager()
						.findFragmentByTag("browserViewFragment");
				// With no browser page present, refresh does nothing.
				if (browserView != null) {
					((BrowserViewFragment) browserView).refreshWebView();
				}
			}
		});
		
		ImageButton backButton = (ImageButton) view
				.findViewById(R.id.back_button);
		
		GlobalProperties.setSoundAndHapticFeedback(backButton);
		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyLogger.d(this, "Back clicked on fragment :"
						+ currentFragmentTag);

				// These checks are separate ifs, but currentFragmentTag holds one value, so at
				// most one branch runs. For example, "learnMoreFragment" goes to the product view
				// and "setupGuideView" goes to the guide list.
				if (currentFragmentTag != null
						&& currentFragmentTag
								.compareTo("setupGuideListFragment") == 0) {
					FragmentTransaction trans = getFragmentManager()
							.beginTransaction();
					Fragment fragment = ViewFragment.newInstance();
					trans.replace(R.id.bottom_fragment_layout, fragment,
							"productViewFragment");
					trans.commit();
				}

				if (currentFragmentTag != null
						&& currentFragmentTag.compareTo("learnMoreFragment") == 0) {
					FragmentTransaction trans = getFragmentManager()
							.beginTransaction();
					Fragment fragment = ViewFragment.newInstance();
					trans.replace(R.id.bottom_fragment_layout, fragment,
							"productViewFragment");
					trans.commit();
				}

				if (currentFragmentTag != null
						&& currentFragmentTag.compareTo("setupGuideView") == 0) {

					FragmentTransaction trans = getFragmentManager()
							.beginTransaction();
					Fragment fragment = SetupGuideList.newInstance();
					trans.replace(R.id.bottom_fragment_layout, fragment,
							"setupGuideListFragment");
					trans.commit();

				}

				// Update pages go back only when SW_STEP1 recorded a setup guide step as the page
				// left; otherwise back does nothing here. The target is a new BEOLIT12 guide set
				// to page number 2.
				if (currentFragmentTag != null
						&& currentFragmentTag.compareTo("sw_updateGuideView") == 0
						&& previousPageTag.compareTo("setupGuideView") == 0) {
					MyLogger.d(this, "Jump back to setup guide page3");
					SetupGuide beolitSetupGuide = new SetupGuide(
							SetupGuide.SetupGuides.BEOLIT12);
					beolitSetupGuide.setPageNumber(2);

					FragmentTransaction trans = getFragmentManager()
							.beginTransaction();
					trans.replace(R.id.bottom_fragment_layout, beolitSetupGuide,
							"beolitSetupGuide");

					trans.commit();
					// Clearing the saved tag stops a second back press from jumping again until
					// another SW_STEP1 event records a page.
					previousPageTag = "";

				}

			}
		});
		return view;

	}

	/**
	 * INVISIBLE rather than GONE keeps the bar's space in the layout while the action bar is
	 * shown.
	 */
	private void disableTopBar() {
		
		MyLogger.d(this, "topBarFragment disable");
		topBarLayout.setVisibility(View.INVISIBLE);

	}

	private void enableTopBar() {
				
		MyLogger.d(this, "topBarFragment enable");
		topBarLayout.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Public so other code can close the menu. The null checks let it run before onCreateView
	 * without error, and the top bar comes back only when the action bar exists.
	 */
	public void hideActionBar() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (rel_layout != null) {
			rel_layout.setVisibility(View.INVISIBLE);
			enableTopBar();
		}

	}
	
	}
