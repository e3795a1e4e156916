/*
 * Tablet side menu: an expandable list whose group and child taps replace the fragment in the
 * detailedFragment container. The expand callback collapses the previously open group and records
 * the new one in BeoSetup.lastGroupExpanded. It sets BeoSetup.collapseFromExpandCallback so the
 * collapse callback knows not to reopen that group. A collapse the user triggers directly is
 * undone by expanding the group again, so one group stays open. dimMenuFragmentLayout and
 * resetMenuFragmentLayout show or hide an overlay view, and they only act after onCreateView has
 * run.
 */
package com.braranix.beoSetup;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.garvilin.BeoSetup.R;

/**
 * This is fragment class where menu item will be displayed
 * and functionality provide to control display of sub and main menu item of it.
 * */
public class MenuFragment extends BaseFragment{
	private CustomExpandableListData customAdapter;
	private View view;
	private ExpandableListView expandableList;
	private RelativeLayout menuParentLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		MyLogger.d(this, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
			MyLogger.d(this, "onCreateView");
			view = inflater.inflate(R.layout.menufragment, container, false);
			menuParentLayout = (RelativeLayout)view.findViewById(R.id.menuParentLayout);
			expandableList = (ExpandableListView) view.findViewById(R.id.menuExpandList);
			// A transparent drawable hides the default expand/collapse arrow on group rows.
			expandableList.setGroupIndicator(getActivity().getResources().getDrawable(
					android.R.color.transparent));
			expandableList.setOverScrollMode(View.OVER_SCROLL_NEVER); 
			customAdapter = new CustomExpandableListData(getActivity());
			expandableList.setAdapter(customAdapter);
			// The first group starts open, matching the value kept in lastGroupExpanded.
			BeoSetup.lastGroupExpanded = 0;
			expandableList.expandGroup(0);
			// Any touch on the list hides the tablet action bar. Returning false leaves scrolling
			// and clicks to the list.
			expandableList.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					MyLogger.d(this, "Check onTouch ");
					((MainActivity)getActivity()).hideTabActionBar();
					return false;
				}
			});
			expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener()				// when ever user taps on child.
			{
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) 
				{
					MyLogger.d(this, "onChildClick-groupPosition:"+groupPosition+"-childPosition-"+childPosition);
					System.out.println("onChildClick-groupPosition:"+groupPosition+"-childPosition-"+childPosition);
					
					// Stores the tapped child index in BeoSetup, then notifies the adapter so the
					// rows are redrawn with the new value.
					BeoSetup.setVisibleValue(childPosition);
					customAdapter.notifyDataSetChanged();
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					// Only children of group 1 open a screen; for other groups no transaction is
					// committed. Child positions do not follow the enum's declaration order:
					// position 3 passes the last constant, and positions 4 to 6 pass the fourth to
					// sixth.
					if(groupPosition==1)	//	setup guide parent.
					{
						switch(childPosition)
						{
						case 0:
								SetupGuideFragment setupFragment1 = SetupGuideFragment.newInstance(SetupGuide_DeviceType.BEOLIT);
								ft.replace(R.id.detailedFragment, setupFragment1,"SetupGuide_BeoLitFragment_tablet");
								ft.commit();
						break;
						case 1:
								SetupGuideFragment setupFragment2 = SetupGuideFragment.newInstance(SetupGuide_DeviceType.BEOPLAYA8);
								ft.replace(R.id.detailedFragment, setupFragment2,"SetupGuide_BeoPlayA8Fragment_tablet");
								ft.commit();
							break;
						case 2:
								SetupGuideFragment setupFragment3 = SetupGuideFragment.newInstance(SetupGuide_DeviceType.PLAYMAKER);
								ft.replace(R.id.detailedFragment, setupFragment3,"SetupGuide_PlaymakerFragment_tablet");
								ft.commit();
							break;
						case 3:
								SetupGuideFragment setupFragment4 = SetupGuideFragment.newInstance(SetupGuide_DeviceType.EZ2);
								ft.replace(R.id.detailedFragment, setupFragment4,"SetupGuide_EZ2_tablet");
								ft.commit();
							break;
							
						case 4:
								SetupGuideFragment setupFragment5 = SetupGuideFragment.newInstance(SetupGuide_DeviceType.BEOPLAYA9);
								ft.replace(R.id.detailedFragment, setupFragment5,"SetupGuide_BeoPlayA9Fragment_tablet");
								ft.commit();
							break;
							
						case 5:
							SetupGuideFragment setupFragment6 = SetupGuideFragment.newInstance(SetupGuide_DeviceType.BEOPLAYA8MK2);
							ft.replace(R.id.detailedFragment, setupFragment6,"SetupGuide_BeoPlayA8MK2Fragment_tablet");
							ft.commit();
						break;
						case 6:
							SetupGuideFragment setupFragment7 = SetupGuideFragment.newInstance(SetupGuide_DeviceType.PLAYMAKERMK2);
							ft.replace(R.id.detailedFragment, setupFragment7,"SetupGuide_PlaymakerMK2Fragment_tablet");
							ft.commit();
						break;
						
						default:
							break;
						}
					}
					// Returning false marks the click as not handled, so the list's default
					// child-click handling still runs.
					return false;
				}
			});
			
			expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()		// when ever user taps on header the header expands and this callbacks is triggered.
			{
				@Override
				public void onGroupExpand(int groupPosition) 
				{
					MyLogger.d(this, "onGroupExpand:"+groupPosition+"-lastGroupExpanded-"+BeoSetup.lastGroupExpanded+"-collapseFromExpandCallback-"+BeoSetup.collapseFromExpandCallback);
					// Example: with group 0 open, expanding group 2 sets the flag, collapses group
					// 0 and then records 2 as the open group.
					if (groupPosition != BeoSetup.lastGroupExpanded) 
					{
						  BeoSetup.collapseFromExpandCallback = true;
						  // The flag set above lets onGroupCollapse tell this planned collapse
						  // apart from a user collapse, so it clears the flag instead of
						  // re-expanding.
						  expandableList.collapseGroup(BeoSetup.lastGroupExpanded);
					}
					BeoSetup.lastGroupExpanded = groupPosition;
				}
			});
			expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
			{
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) 
				{
					MyLogger.d(this, "onGroupClick-groupPosition:"+groupPosition);
					// A group tap resets the stored child value to 0. Group 0 opens the product
					// view. Group 1 opens the same guide and tag as its first child. Group 2 opens
					// the learn-more screen. Any other group commits nothing.
					BeoSetup.setVisibleValue(0);
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					if(groupPosition==0)
					{
						DetailedFragment productView = DetailedFragment.newInstance();
						ft.replace(R.id.detailedFragment, productView,"detailedfragment");
						ft.commit();
					}
					else if(groupPosition==1)
					{
						SetupGuideFragment setupFragment1 = SetupGuideFragment.newInstance(SetupGuide_DeviceType.BEOLIT);
						ft.replace(R.id.detailedFragment, setupFragment1,"SetupGuide_BeoLitFragment_tablet");
						ft.commit();
					}
					else if(groupPosition==2)
					{
						LearnMoreTabletFragment learnMoreFragment = new LearnMoreTabletFragment();
						ft.replace(R.id.detailedFragment, learnMoreFragment,"learnMoreFragment");
						ft.commit();
					}
					// Returning false lets the list expand or collapse the group as usual, which
					// fires the expand and collapse listeners.
					return false;
				}
			});
			
			expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
			{
				@Override
				public void onGroupCollapse(int groupPosition) 
				{
					MyLogger.d(this, "onGroupCollapse:"+groupPosition+"-lastGroupExpanded-"+BeoSetup.lastGroupExpanded+"-collapseFromExpandCallback-"+BeoSetup.collapseFromExpandCallback);
					// Without the flag, the collapse came from the user tapping the open group, so
					// it is reopened immediately. With the flag, the collapse was requested by
					// onGroupExpand, and the flag is reset for the next switch.
					if (!BeoSetup.collapseFromExpandCallback) 
					{
							expandableList.expandGroup(groupPosition);
					}
					else if (BeoSetup.collapseFromExpandCallback) 
					{
							BeoSetup.collapseFromExpandCallback = false;
					}
					else
					{
							MyLogger.d(this, "onGroupCollapse-No condition match");
					}
				}
			});
		return view;
	}
		
	/**
	 * Method call to dim the menus.
	 * 
	 * */
	public void dimMenuFragmentLayout(){
			// menuParentLayout and view are only set in onCreateView, so calls made before then do
			// nothing.
			if(menuParentLayout!=null){
				MyLogger.e(this, "dimMenuFragmentLayout ALPHA");
				View tempView = view.findViewById(R.id.transparentMenuFragment);
				// Zero-length animation with fill-after makes the overlay appear at 0.8 alpha
				// immediately over the menu.
				AlphaAnimation alpha_animation= GlobalProperties.getAlphaAnimationObject();
				tempView.setAnimation(alpha_animation);
				tempView.setVisibility(View.VISIBLE);
		    }
		}
		
	public void resetMenuFragmentLayout(){
			if(menuParentLayout!=null){
				MyLogger.e(this, "resetMenuFragmentLayout RESET ALPHA");
				// The reverse animation takes the overlay to alpha 0 before it is set to GONE,
				// which also stops it from taking space or touches.
				Animation alpha_animation= GlobalProperties.getNoAlphaAnimationObject();
				View tempView = view.findViewById(R.id.transparentMenuFragment);
				tempView.setAnimation(alpha_animation);
				tempView.setVisibility(View.GONE);
		    }
		}
	/**
	 * Declaration order differs from the child order in the setup-guide group, so the child-click
	 * switch maps each position to its constant explicitly.
	 */
	public enum SetupGuide_DeviceType{
		BEOLIT,
		BEOPLAYA8, 
		PLAYMAKER, 
		BEOPLAYA9,
		BEOPLAYA8MK2,
		PLAYMAKERMK2,
		EZ2
	}
	
	public enum SwUpdateGuide_DeviceType{
		BEOLIT,
		BEOPLAYA8, 
		PLAYMAKER, 
		EZ2
	}
}
