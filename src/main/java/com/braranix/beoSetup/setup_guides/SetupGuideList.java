/*
 * Shows the list of setup guides and opens the chosen one. onCreateView reports the SETUP_GUIDES
 * load to the static listener, creates the list fragment and hooks a touch view that hides the
 * action bar. onActivityCreated then fills the list from a string-array resource and adds it to
 * this layout, and onArticleSelected replaces the bottom container with a SetupGuide for the
 * picked row. The host must be a FragmentActivity, and a MainActivity for the touch handler.
 */
package com.braranix.beoSetup.setup_guides;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.IFragmentLoadListener;
import com.braranix.beoSetup.ListViewFragment;
import com.braranix.beoSetup.MainActivity;
import com.braranix.beoSetup.MyLogger;

public class SetupGuideList extends Fragment implements ListViewFragment.OnArticleSelectedListener {

	View v;
	private FragmentActivity activity; 
	private ListViewFragment listFragment = null;
	/**
	 * Static, so one observer is shared by every instance; setObserver must run before
	 * onCreateView for the SETUP_GUIDES event to be sent, and a null listener simply skips it.
	 */
	static IFragmentLoadListener fragmentLoadListener = null;

	public static SetupGuideList newInstance() {
		SetupGuideList fragment = new SetupGuideList();
		return fragment;
	}

	@Override 
	public void onAttach(Activity context) { 
		//compability library use 
		super.onAttach(context); 
		// Kept for its support fragment manager, which both transactions use; a host that is not a
		// FragmentActivity fails here with ClassCastException.
		activity = (android.support.v4.app.FragmentActivity) context; 
	}

	/**
	 * This method must be called before the fragment is to be created
	 * This is used to assign the fragment load listener
	 * @param iObserver the observer to be assigned to static reference
	 */
	public static void setObserver(IFragmentLoadListener iObserver) {
		fragmentLoadListener = iObserver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyLogger.d(this, "OnCreateView()");
		final View root = inflater.inflate(R.layout.setup_guide_list, container, false);
		if (fragmentLoadListener != null) {
			fragmentLoadListener.onFragmentLoad(IFragmentLoadListener.FragmentLoadId.SETUP_GUIDES);
		}
		// Created here but only added in onActivityCreated, once the returned root, which holds
		// R.id.setup_list, is part of the activity's views.
		listFragment = (ListViewFragment) ListViewFragment.newInstance(activity);

		v = root.findViewById(R.id.touch_View);
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MyLogger.d(this, "check touch");
				((MainActivity) getActivity()).hideActionBar();
				// Returning false leaves the event unconsumed, so after the action bar is hidden
				// the touch view's own handling of the touch still runs.
				return false;
			}
		});
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (listFragment != null) {
			MyLogger.i(this, "creating SetupGuideListFragment");
			listFragment.setAdapter(R.array.setup_guides, R.layout.listtext);
			// Clicks on list rows come back to onArticleSelected with the row's index.
			listFragment.setListener(this);
			// The list is added through the activity's manager, not the child manager, into
			// R.id.setup_list inside this fragment's layout, in place of the one an earlier view of
			// the guide list left there.
			FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
			Fragment earlierList = activity.getSupportFragmentManager().findFragmentById(R.id.setup_list);
			if (earlierList != null) {
				trans.remove(earlierList);
			}
			trans.add(R.id.setup_list, listFragment);
			trans.commit();
		} else {
			MyLogger.e(this, "SetupGuideListFragment is null");
		}
	}

	@Override
	public void onArticleSelected(int position) {
		MyLogger.i(this, "ListPosition clicked::" + position);
		FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
		// The row index in R.array.setup_guides maps to the guide values in declaration order, so
		// the array order must match; row 6 opens the thirteen-step guide. Each choice builds a
		// new SetupGuide under its own tag and commits at once, while an index above 6 commits
		// nothing.
		switch (position) {
		case 0:
			SetupGuide guide1 = new SetupGuide(SetupGuide.SetupGuides.BEOLIT12);
			trans.replace(R.id.bottom_fragment_layout, guide1, "beolitSetupGuide");
			trans.commit();
			break;
		case 1:
			SetupGuide guide2 = new SetupGuide(SetupGuide.SetupGuides.BEOPLAY_A8);
			trans.replace(R.id.bottom_fragment_layout, guide2, "beoplaySetupGuide");
			trans.commit();
			break;
		case 2:
			SetupGuide guide3 = new SetupGuide(SetupGuide.SetupGuides.PLAYMAKER);
			trans.replace(R.id.bottom_fragment_layout, guide3, "playmakerSetupguide");
			trans.commit();
			break;
		case 3:
			SetupGuide guide4 = new SetupGuide(SetupGuide.SetupGuides.BEOPLAY_A9);
			trans.replace(R.id.bottom_fragment_layout, guide4, "beoplaya9Setupguide");
			trans.commit();
			break;
		case 4:
			SetupGuide guide5 = new SetupGuide(SetupGuide.SetupGuides.BEOPLAY_A8_MK2);
			trans.replace(R.id.bottom_fragment_layout, guide5, "beoplaya8MK2Setupguide");
			trans.commit();
			break;
		case 5:
			SetupGuide guide6 = new SetupGuide(SetupGuide.SetupGuides.PLAYMAKER_MK2);
			trans.replace(R.id.bottom_fragment_layout, guide6, "playmakerMK2Setupguide");
			trans.commit();
			break;
		case 6:
			SetupGuide guide7 = new SetupGuide(SetupGuide.SetupGuides.EZ2);
			trans.replace(R.id.bottom_fragment_layout, guide7, "ez2Setupguide");
			trans.commit();
			break;
		default:
			break;
		}
	}

}
