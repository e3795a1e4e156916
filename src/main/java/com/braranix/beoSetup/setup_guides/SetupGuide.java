/*
 * Runs one device setup guide as a swipeable series of step fragments with a circle page
 * indicator. The guide comes from the constructor, or from the arguments when the system recreates
 * the fragment, and setGuide turns it into an ordered step list. onCreateView then finds the views
 * and calls setPagerAdapter, which hands that list to the pager and moves to pageNumber.
 * pageChanged turns each shown position into a load event on the matching step class's static
 * listener, so step order in setGuide and the branches in pageChanged must stay aligned.
 */
package com.braranix.beoSetup.setup_guides;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.IFragmentLoadListener.FragmentLoadId;
import com.braranix.beoSetup.IPagerDelegate;
import com.braranix.beoSetup.MyLogger;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Vector;

public class SetupGuide extends Fragment implements IPagerDelegate {

	private CirclePageIndicator indicator;
	private ViewPager pager;
	private SetupGuides guideName;
	/**
	 * Page selected when the adapter is first set; it is read only in setPagerAdapter, so
	 * setPageNumber takes effect only if called before onCreateView. Zero opens the first step.
	 */
	private int pageNumber = 0;
	/**
	 * Filled once, by the constructor or for a restored guide in onCreateView, and handed to the
	 * adapter in setPagerAdapter; list order is page order, so index n is the page shown at
	 * position n.
	 */
	private List<Fragment> fragments = new Vector<Fragment>();

	public void setPageNumber(int pageNum) {
		pageNumber = pageNum;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyLogger.d(this, "OnCreateView()");
		View view = inflater.inflate(R.layout.setup_guide, container, false);
		pager = (ViewPager) view.findViewById(R.id.view_pager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.page_indicator);
		// Gives the indicator this fragment as its IPagerDelegate, the route through which
		// pageChanged is reached.
		indicator.setPagerDelegate(this);
		// A null guide means the no-argument constructor was used, as on system recreation, so the
		// steps are rebuilt from the "guide" argument the other constructor stored. A guide
		// already set by that constructor skips this, so the list is not filled twice.
		if (guideName == null) {
			setGuide((SetupGuides) getArguments().getSerializable("guide"));
		}
		setPagerAdapter();
		return view;
	}

	/**
	 * Each value selects a step list in setGuide and a branch in pageChanged; SetupGuideList maps
	 * list rows 0 to 6 to these values in declaration order.
	 */
	public enum SetupGuides {
		BEOLIT12, BEOPLAY_A8, PLAYMAKER, BEOPLAY_A9, BEOPLAY_A8_MK2, PLAYMAKER_MK2, EZ2
	};

	/**
	 * Used by the system to restore the fragment; onCreateView builds the steps from the guide
	 * kept in the arguments.
	 */
	public SetupGuide() {
	}

	/**
	 * Constructor
	 * @param guideFor instructs which setup guide this should be
	 */
	public SetupGuide(SetupGuides guideFor) {
		// Steps are built at once, and the guide is also saved in the arguments so that a copy
		// recreated through the no-argument constructor can rebuild the same steps in
		// onCreateView.
		setGuide(guideFor);
		Bundle arguments = new Bundle();
		arguments.putSerializable("guide", guideFor);
		setArguments(arguments);
	}

	/**
	 * Sets guideName and appends the guide's steps in page order. Each explicit index equals the
	 * current list size, so the indexed adds append exactly like plain add. The thirteen-step
	 * guide yields indices 0 to 12, one page each.
	 */
	private void setGuide(SetupGuides guide) {
		switch (guide) {
		case BEOLIT12:
			guideName = guide;
			fragments.add(BeolitStep1.newInstance());
			fragments.add(BeolitStep2.newInstance());
			fragments.add(BeolitStep3.newInstance());
			fragments.add(BeolitStep4.newInstance());
			fragments.add(BeolitStep5.newInstance());
			break;
		case BEOPLAY_A8:
			guideName = guide;
			fragments.add(0, BeoPlayStep1.newInstance());
			fragments.add(1, BeoPlayStep2.newInstance());
			fragments.add(2, BeoPlayStep3.newInstance());
			break;
		case PLAYMAKER:
			guideName = guide;
			fragments.add(0, PlayMakerStep1.newInstance());
			fragments.add(1, PlayMakerStep2.newInstance());
			fragments.add(2, PlayMakerStep3.newInstance());
			fragments.add(3, PlayMakerStep4.newInstance());
			break;
		case BEOPLAY_A9:
			guideName = guide;
			fragments.add(0, BeoPlayA9Step1.newInstance());
			fragments.add(1, BeoPlayA9Step2.newInstance());
			fragments.add(2, BeoPlayA9Step3.newInstance());
			fragments.add(3, BeoPlayA9Step4.newInstance());
			break;
		case BEOPLAY_A8_MK2:
			guideName = guide;
			fragments.add(0, BeoPlayA8MK2Step1.newInstance());
			fragments.add(1, BeoPlayA8MK2Step2.newInstance());
			fragments.add(2, BeoPlayA8MK2Step3.newInstance());
			fragments.add(3, BeoPlayA8MK2Step4.newInstance());
			break;
		case PLAYMAKER_MK2:
			guideName = guide;
			fragments.add(0, PlayMakerMK2Step1.newInstance());
			fragments.add(1, PlayMakerMK2Step2.newInstance());
			fragments.add(2, PlayMakerMK2Step3.newInstance());
			fragments.add(3, PlayMakerMK2Step4.newInstance());
			break;
		case EZ2:
			guideName = guide;
			fragments.add(0, EZ2Step1.newInstance());
			fragments.add(1, EZ2Step2.newInstance());
			fragments.add(2, EZ2Step3.newInstance());
			fragments.add(3, EZ2Step4.newInstance());
			fragments.add(4, EZ2Step5.newInstance());
			fragments.add(5, EZ2Step6.newInstance());
			fragments.add(6, EZ2Step7.newInstance());
			fragments.add(7, EZ2Step8.newInstance());
			fragments.add(8, EZ2Step9.newInstance());
			fragments.add(9, EZ2Step10.newInstance());
			fragments.add(10, EZ2Step11.newInstance());
			fragments.add(11, EZ2Step12.newInstance());
			fragments.add(12, EZ2Step13.newInstance());
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the pager adapter with the default values from the setupguide
	 */
	private void setPagerAdapter() {
		// Both views exist only after onCreateView has inflated the layout; otherwise an error is
		// logged and no adapter is set.
		if (pager != null && indicator != null) {
			// The adapter is given getFragmentManager(), the manager that holds this guide, rather
			// than its child manager, together with the step list.
			MyPagerAdapter adapter = new MyPagerAdapter(getFragmentManager(), fragments);
			pager.setAdapter(adapter);
			// The indicator is bound to the pager before setCurrentItem, since the indicator moves
			// the pager it is bound to; a pageNumber of 2 opens the third step.
			indicator.setViewPager(pager);
			indicator.setCurrentItem(pageNumber);
		} else {
			MyLogger.e(this, "Pager/pageIndicator is null");
		}
	}

	/**
	 * Is called whenever the page of the viewPager holding the setup guide fragments is changed.
	 * Notifies the fragment load listener of the step shown at the given position.
	 * 
	 * @param position is the index of the page now shown
	 */
	@Override
	public void pageChanged(int position) {
		// Each branch calls the static listener of the step class at that position, with the
		// SETUP_STEP id numbered position plus one. For the thirteen-step guide, position 4
		// reaches the fifth step class with SETUP_STEP5. A position past the guide's last step
		// matches no branch and sends nothing.
		switch(guideName) {
		case BEOLIT12:
			if (position == 0) {
				BeolitStep1.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP1);
			} else if (position == 1) {
				BeolitStep2.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP2);
			} else if (position == 2) {
				BeolitStep3.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP3);
			} else if (position == 3) {
				BeolitStep4.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP4);
			} else if (position == 4) {
				BeolitStep5.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP5);
			}
			break;
		case BEOPLAY_A8:
			if (position == 0) {
				BeoPlayStep1.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP1);
			} else if (position == 1) {
				BeoPlayStep2.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP2);						
			} else if (position == 2) {
				BeoPlayStep3.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP3);
			}
			break;
		case PLAYMAKER:
			if (position == 0) {
				PlayMakerStep1.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP1);
			} else if (position == 1) {
				PlayMakerStep2.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP2);
			} else if (position == 2) {
				PlayMakerStep3.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP3);
			} else if (position == 3) {
				PlayMakerStep4.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP4);
			}
			break;
		case BEOPLAY_A9:
			if (position == 0) {
				BeoPlayA9Step1.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP1);
			} else if (position == 1) {
				BeoPlayA9Step2.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP2);
			} else if (position == 2) {
				BeoPlayA9Step3.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP3);
			} else if (position == 3) {
				BeoPlayA9Step4.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP4);
			}
			break;
		case BEOPLAY_A8_MK2:
			if (position == 0) {
				BeoPlayA8MK2Step1.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP1);
			} else if (position == 1) {
				BeoPlayA8MK2Step2.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP2);						
			} else if (position == 2) {
				BeoPlayA8MK2Step3.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP3);
			}else if (position == 3) {
				BeoPlayA8MK2Step4.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP4);
			}
			break;
		case PLAYMAKER_MK2:
			if (position == 0) {
				PlayMakerMK2Step1.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP1);
			} else if (position == 1) {
				PlayMakerMK2Step2.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP2);
			} else if (position == 2) {
				PlayMakerMK2Step3.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP3);
			} else if (position == 3) {
				PlayMakerMK2Step4.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP4);
			}
			break;
		case EZ2:
			if (position == 0) {
				EZ2Step1.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP1);
			} else if (position == 1) {
				EZ2Step2.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP2);
			} else if (position == 2) {
				EZ2Step3.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP3);
			} else if (position == 3) {
				EZ2Step4.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP4);
			} else if (position == 4) {
				EZ2Step5.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP5);
			} else if (position == 5) {
				EZ2Step6.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP6);
			} else if (position == 6) {
				EZ2Step7.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP7);
			} else if (position == 7) {
				EZ2Step8.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP8);
			} else if (position == 8) {
				EZ2Step9.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP9);
			} else if (position == 9) {
				EZ2Step10.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP10);
			} else if (position == 10) {
				EZ2Step11.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP11);
			} else if (position == 11) {
				EZ2Step12.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP12);
			} else if (position == 12) {
				EZ2Step13.fragmentLoadListener.onFragmentLoad(FragmentLoadId.SETUP_STEP13);
			}
			break;
		}
		
	}	
}
