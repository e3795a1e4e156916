/*
 * Robolectric tests of the app's large-screen layout, run against SpeakerStandIn devices that
 * announce themselves over mDNS on the loopback address. Each test launches MainActivity through
 * AppHost and keeps it in the main field. It then drives the product list, the expandable menu of
 * setup guides, the BrowserViewActivity that shows a speaker's settings page, and the Wi-Fi
 * prompt, the way a user's taps would. The helpers below click views and then let AppHost idle, so
 * the work that the clicks post has run before any assertion.
 */
package com.braranix.beoSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import speaker.SpeakerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class TabletTest {

	private MainActivity main;

	@After
	public void tearDown() throws Exception {
		// JUnit runs this after every test, failed ones included, so whatever AppHost holds from
		// one test does not carry into the next.
		AppHost.reset();
	}

	private ListView products() {
		return (ListView) main.findViewById(R.id.list_of_product);
	}

	private ExpandableListView menu() {
		return (ExpandableListView) main.findViewById(R.id.menuExpandList);
	}

	/**
	 * A child row is in the flat list only while its group is expanded, which is why the tests
	 * click a group before its children.
	 */
	private void clickMenu(long packedPosition) {
		ExpandableListView menu = menu();
		int flat = menu.getFlatListPosition(packedPosition);
		// The row view is built fresh from the adapter, and the flat index is passed as both
		// position and id, as a real tap on that row would pass it.
		menu.performItemClick(menu.getAdapter().getView(flat, null, menu), flat, flat);
		AppHost.idle();
	}

	/**
	 * Robolectric records but does not start the activity MainActivity asks for, so its intent is
	 * taken and BrowserViewActivity is built and taken through create, start and resume by hand.
	 */
	private ActivityController<BrowserViewActivity> tapProduct(int position) {
		ListView list = products();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(BrowserViewActivity.class, next).setup();
	}

	@Test
	public void startShowsTheMenuAndTheProductsFound() throws Exception {
		try (SpeakerStandIn kitchen = new SpeakerStandIn("Kitchen", "CA6", 0, 1);
				SpeakerStandIn den = new SpeakerStandIn("Den", "S47", 0, 1)) {
			main = AppHost.launch(null, true);
			PhoneStartTest.waitForRows(products(), "Den", "Kitchen");
			ExpandableListView menu = menu();
			// The menu has 3 groups: group 0 is the product view, group 1 holds the setup guides
			// and group 2 opens the learn-more page.
			assertEquals(3, menu.getExpandableListAdapter().getGroupCount());
			assertEquals("Product view", ((TextView) menu.getExpandableListAdapter()
					.getGroupView(0, true, null, menu).findViewById(R.id.group_name)).getText().toString());
			assertEquals(View.GONE, main.findViewById(R.id.ensure_wifi_tablet_view).getVisibility());
		}
	}

	@Test
	public void eachSetupGuideOpensFromTheMenu() throws Exception {
		main = AppHost.launch(null, true);
		clickMenu(ExpandableListView.getPackedPositionForGroup(1));
		List<String> tags = Arrays.asList("SetupGuide_BeoLitFragment_tablet", "SetupGuide_BeoPlayA8Fragment_tablet",
				"SetupGuide_PlaymakerFragment_tablet", "SetupGuide_EZ2_tablet", "SetupGuide_BeoPlayA9Fragment_tablet",
				"SetupGuide_BeoPlayA8MK2Fragment_tablet", "SetupGuide_PlaymakerMK2Fragment_tablet");
		int[] pages = { R.id.BeolitSetupGuideScrollView, R.id.BeoplayA8SetupGuideScrollView,
				R.id.PlaymakerSetupGuideScrollView, R.id.EZ2SetupGuideScrollView, R.id.BeoplayA9SetupGuideScrollView,
				R.id.BeoplayA8MK2SetupGuideScrollView, R.id.PlaymakerMK2SetupGuideScrollView };
		// tags and pages are parallel arrays: child i of group 1 must add the fragment tagged
		// tags.get(i) and put pages[i] on screen.
		for (int child = 0; child < 7; child++) {
			clickMenu(ExpandableListView.getPackedPositionForChild(1, child));
			assertNotNull(tags.get(child), main.getSupportFragmentManager().findFragmentByTag(tags.get(child)));
			assertNotNull(main.findViewById(pages[child]));
		}
		assertEquals("Step 1", ((TextView) main.findViewById(R.id.stepLabel1)).getText().toString());
		clickMenu(ExpandableListView.getPackedPositionForGroup(2));
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("learnMoreFragment"));
	}

	@Test
	public void productOpensInBrowserViewActivityUntilLeft() throws Exception {
		try (SpeakerStandIn den = new SpeakerStandIn("Den", "A24", 0, 1)) {
			main = AppHost.launch(null, true);
			PhoneStartTest.waitForRows(products(), "Den");
			BrowserViewActivity browser = tapProduct(0).get();
			WebView page = (WebView) browser.findViewById(R.id.webView1Tablet);
			// The page address is the speaker's own port on the loopback address, with
			// countryCode=US appended.
			assertEquals("http://127.0.0.1:" + den.getPort() + "?countryCode=US", shadowOf(page).getLastLoadedUrl());
			// The product view button and the back key must each finish the browser, while
			// onBackPressed instead returns result 101.
			browser.findViewById(R.id.product_view_button).performClick();
			assertTrue(browser.isFinishing());

			browser = tapProduct(0).get();
			browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(browser.isFinishing());

			browser = tapProduct(0).get();
			browser.onBackPressed();
			assertEquals(101, shadowOf(browser).getResultCode());
			// Handing result 101 back to MainActivity must kill the process and clear the shared
			// product list.
			shadowOf(main).receiveResult(new Intent(main, BrowserViewActivity.class), 101, null);
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
			assertTrue(SetupController.getSharedInstance().getProductsList().isEmpty());
		}
	}

	@Test
	public void theSettingsPageIsShownOnceLoadedAndStopsWhenLeft() throws Exception {
		try (SpeakerStandIn den = new SpeakerStandIn("Den", "A24", 0, 1)) {
			main = AppHost.launch(null, true);
			PhoneStartTest.waitForRows(products(), "Den");
			ActivityController<BrowserViewActivity> browser = tapProduct(0);
			// After the activity is recreated, its bottom layout must still hold a single child
			// rather than a second copy.
			browser.recreate();
			assertEquals(1, ((ViewGroup) browser.get().findViewById(R.id.browserView_bottomFragment_layout)).getChildCount());
			WebView page = (WebView) browser.get().findViewById(R.id.webView1Tablet);
			// At 10 percent the page stays hidden; it is only shown once progress reaches 100 and
			// 2 seconds of main-looper time have passed.
			shadowOf(page).getWebChromeClient().onProgressChanged(page, 10);
			assertEquals(View.GONE, page.getVisibility());
			shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(View.VISIBLE, page.getVisibility());

			// another network: the page would reload 15 s later, but the user leaves first
			AppHost.wifi(true, "66:77:88:99:aa:bb");
			browser.get().findViewById(R.id.product_view_button).performClick();
			// The activity is destroyed before 20 seconds are idled, well past the 15-second
			// reload, so that timer fires with the activity already gone and the test fails if
			// anything it posted throws.
			browser.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		}
	}

	@Test
	public void aRestoredSetupGuideShowsItsOwnProduct() throws Exception {
		main = AppHost.launch(null, true);
		clickMenu(ExpandableListView.getPackedPositionForGroup(1));
		Bundle state = new Bundle();
		main.onSaveInstanceState(state);
		// another guide is made before the restored one builds its view
		SetupGuideFragment.newInstance(MenuFragment.SetupGuide_DeviceType.EZ2);
		// setup(state) restores the saved fragments, and the restored guide must show the BeoLit
		// page rather than the EZ2 guide made just before.
		MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
		assertNotNull(restored.findViewById(R.id.BeolitSetupGuideScrollView));
	}

	@Test
	public void launchWithTheAddressOfAFoundProductOpensItsPage() throws Exception {
		try (SpeakerStandIn den = new SpeakerStandIn("Den", "A24", 0, 1)) {
			main = AppHost.launch(null, true);
			PhoneStartTest.waitForRows(products(), "Den");
			// A second MainActivity given the "IP" extra of a speaker already found must start
			// BrowserViewActivity directly for that speaker.
			MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("IP", "127.0.0.1"))
					.setup().get();
			Intent next = shadowOf(again).getNextStartedActivity();
			assertEquals(BrowserViewActivity.class.getName(), next.getComponent().getClassName());
			BrowserViewActivity browser = Robolectric.buildActivity(BrowserViewActivity.class, next).setup().get();
			assertEquals("http://127.0.0.1:" + den.getPort() + "?countryCode=US",
					shadowOf((WebView) browser.findViewById(R.id.webView1Tablet)).getLastLoadedUrl());
		}
	}

	@Test
	public void wifiPromptDimsTheMenuWhileItChecks() throws Exception {
		// Launched with false as its second argument, the activity must show the Wi-Fi prompt at
		// once.
		main = AppHost.launch(null, false);
		View prompt = main.findViewById(R.id.ensure_wifi_tablet_view);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		// While the check runs, the progress dialog is shown and the transparent overlay covers
		// the menu.
		prompt.findViewById(R.id.okbutton).performClick();
		AppHost.idle();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ProgressIndicatorDialog"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.transparentMenuFragment).getVisibility());
		// Once Wi-Fi reports the HOME network and 5 seconds pass, the prompt and the overlay must
		// both be gone.
		AppHost.wifi(true, AppHost.HOME);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.transparentMenuFragment).getVisibility());
	}
}
