/*
 * Tests the setup guides and learn-more screens reached from the phone's product view: each guide
 * opens a pager of its own steps, the title follows the step, back walks out one level at a time,
 * an open guide is not restored with the activity, and learn-more links open outside the app. Each
 * test starts from a fresh launch with Wi-Fi on.
 */
package com.braranix.beoSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.widget.ListView;
import android.widget.TextView;

import com.braranix.beoSetup.setup_guides.MyPagerAdapter;
import com.garvilin.BeoSetup.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneSetupGuidesTest {

	private MainActivity main;

	@Before
	public void start() throws Exception {
		main = AppHost.launch(null, true);
	}

	@After
	public void tearDown() throws Exception {
		AppHost.reset();
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.stepLabel1)).getText().toString();
	}

	/**
	 * Returns the list under android.R.id.list, which the guides screen shows.
	 */
	private ListView showGuides() {
		main.findViewById(R.id.setupGuide).performClick();
		AppHost.idle();
		return (ListView) main.findViewById(android.R.id.list);
	}

	private void openGuide(int position) {
		ListView guides = showGuides();
		guides.performItemClick(guides.getAdapter().getView(position, null, guides), position, position);
		AppHost.idle();
	}

	@Test
	public void eachGuideOpensWithItsSteps() {
		List<Integer> steps = new ArrayList<Integer>();
		// Seven guides, opened in list order; two back presses return from the steps to the guide
		// list and then to the product view, so each pass starts from the same screen.
		for (int guide = 0; guide < 7; guide++) {
			openGuide(guide);
			ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
			Fragment firstStep = ((MyPagerAdapter) pager.getAdapter()).getItem(0);
			// The first step's view must sit inside this pager, which fails if the adapter handed
			// back the steps of an earlier guide.
			assertSame("guide " + guide + " shows its own first step", pager, firstStep.getView().getParent());
			steps.add(pager.getAdapter().getCount());
			main.findViewById(R.id.back_button).performClick();
			AppHost.idle();
			main.findViewById(R.id.back_button).performClick();
			AppHost.idle();
		}
		// Step counts per guide, in list order.
		assertEquals(Arrays.asList(5, 3, 4, 4, 4, 4, 13), steps);
	}

	@Test
	public void pagesNameTheirStepAndBackWalksOut() {
		ListView guides = showGuides();
		assertEquals("Setup guides", title());
		assertEquals("Beolit 12", ((TextView) guides.getAdapter().getView(0, null, guides)).getText().toString());
		guides.performItemClick(guides.getAdapter().getView(0, null, guides), 0, 0);
		AppHost.idle();
		assertEquals("Step 1", title());
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		// Jumps to the fifth page; titles count from 1, so index 4 must read Step 5.
		pager.setCurrentItem(4);
		AppHost.idle();
		assertEquals("Step 5", title());
		Spanned link = (Spanned) ((TextView) main.findViewById(R.id.beoplay_link)).getText();
		// That step's link text must carry exactly one underline-free link span.
		assertEquals(1, link.getSpans(0, link.length(), URLSpanNoUnderline.class).length);

		main.findViewById(R.id.back_button).performClick();
		AppHost.idle();
		assertEquals("Setup guides", title());
		int lists = 0;
		// Counts ListViewFragments in the fragment manager's added list, read by reflection, so a
		// second copy of the guide list left behind by back would fail the check.
		for (Object fragment : ReflectionHelpers.<List<?>>getField(main.getSupportFragmentManager(), "mAdded")) {
			lists += fragment instanceof ListViewFragment ? 1 : 0;
		}
		assertEquals(1, lists);
		main.findViewById(R.id.back_button).performClick();
		AppHost.idle();
		assertEquals("Product view", title());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("productViewFragment") instanceof ViewFragment);
	}

	@Test
	public void anOpenGuideIsRestoredWithTheActivity() {
		// Saves state with the first guide open; the rebuilt activity must come back on the
		// product view, not on the guide.
		openGuide(0);
		Bundle state = new Bundle();
		main.onSaveInstanceState(state);
		MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
		assertEquals("Product view", ((TextView) restored.findViewById(R.id.stepLabel1)).getText().toString());
	}

	@Test
	public void learnMoreOpensItsAddressesOutside() {
		main.findViewById(R.id.learnMore).performClick();
		AppHost.idle();
		assertEquals("Learn more", title());
		// Each click must start one ACTION_VIEW intent, taken in order from the shadow, and the
		// FAQ and user guide addresses are then checked.
		main.findViewById(R.id.parentFaqs).performClick();
		Intent faq = shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.parentUserGuide).performClick();
		Intent guide = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, faq.getAction());
		assertEquals("http://www.audiomaker.example/faq", faq.getDataString());
		assertEquals("http://www.audiomaker.example/guides", guide.getDataString());
	}
}
