/*
 * Tests the product's settings page on a phone: each test launches the app with Wi-Fi on, waits
 * for a speaker to appear in the product list, taps it and checks the WebView that opens. The
 * tests cover the address loaded, the top-bar buttons and back key, links leading off the product,
 * HTTP sign-in, failed loads with retries and the network dialog, reading an A29's firmware
 * version, and opening a page from a launch intent. The app's static state is reset after each
 * test.
 */
package com.braranix.beoSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import speaker.SpeakerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PhoneSettingsPageTest {

	private MainActivity main;

	@After
	public void tearDown() throws Exception {
		AppHost.reset();
	}

	/**
	 * Launches afresh and keeps the activity in main, which tap and the test bodies use
	 * afterwards.
	 */
	private WebView open(String name) throws Exception {
		main = AppHost.launch(null, true);
		return tap(name);
	}

	/**
	 * Waits up to the discovery timeout for the named row, then clicks it at its current index,
	 * since the list order need not match the order the speakers were started in.
	 */
	private WebView tap(final String name) throws Exception {
		final ListView list = (ListView) main.findViewById(R.id.productsList);
		AppHost.waitUntil(name, AppHost.DISCOVERY_MS, new Callable<Boolean>() {
			public Boolean call() {
				return AppHost.rows(list).contains(name);
			}
		});
		int position = AppHost.rows(list).indexOf(name);
		// A new row view is built from the adapter for the click, and the position is passed as
		// the row id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppHost.idle();
		return (WebView) main.findViewById(R.id.webView1);
	}

	@Test
	public void tappingAProductLoadsItsAddress() throws Exception {
		try (SpeakerStandIn onPort80 = new SpeakerStandIn("Hall", "A24", 80, 1);
				SpeakerStandIn other = new SpeakerStandIn("Study", "CA6", 0, 1)) {
			// A speaker on port 80 is addressed with no port number, while the other's address
			// carries the port from getPort(); both end in the US country code.
			assertEquals("http://127.0.0.1?countryCode=US", shadowOf(open("Hall")).getLastLoadedUrl());
			// Goes back to the product list before tapping the second speaker.
			main.findViewById(R.id.product_view_button).performClick();
			AppHost.idle();
			WebView page = tap("Study");
			assertEquals("http://127.0.0.1:" + other.getPort() + "?countryCode=US", shadowOf(page).getLastLoadedUrl());
		}
	}

	@Test
	public void topBarRefreshesLeavesAndGoesBack() throws Exception {
		try (SpeakerStandIn hall = new SpeakerStandIn("Hall", "A24", 0, 1)) {
			WebView page = open("Hall");
			assertEquals(View.VISIBLE, main.findViewById(R.id.refresh_button).getVisibility());
			// The page is first reported fully loaded; then one refresh press must cause exactly
			// one reload.
			AppHost.pageLoaded(page);
			main.findViewById(R.id.refresh_button).performClick();
			assertEquals(1, shadowOf(page).getReloadInvocations());

			// With history in the page, the back key must be consumed and go back inside the page
			// once.
			shadowOf(page).setCanGoBack(true);
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(1, shadowOf(page).getGoBackInvocations());

			// The product view button must leave the page for the product view fragment and reset
			// the title.
			main.findViewById(R.id.product_view_button).performClick();
			AppHost.idle();
			assertTrue(main.getSupportFragmentManager().findFragmentByTag("productViewFragment") instanceof ViewFragment);
			assertEquals("Product view", ((TextView) main.findViewById(R.id.stepLabel1)).getText().toString());
		}
	}

	@Test
	public void linksLeavingTheProductOpenOutside() throws Exception {
		try (SpeakerStandIn hall = new SpeakerStandIn("Hall", "A24", 0, 1)) {
			WebView page = open("Hall");
			// A link to the speaker's own address and port must stay in the WebView, while a link
			// to another host is overridden and handed to an ACTION_VIEW intent with the same
			// address.
			assertTrue(!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:" + hall.getPort() + "/network"));
			assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.audiomaker.example/faq"));
			Intent outside = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, outside.getAction());
			assertEquals(Uri.parse("http://www.audiomaker.example/faq"), outside.getData());
		}
	}

	@Test
	public void signInHandsOnOrCancelsAndReloads() throws Exception {
		try (SpeakerStandIn hall = new SpeakerStandIn("Hall", "A24", 0, 1)) {
			WebView page = open("Hall");
			// Records, in order, what the app did with each sign-in request.
			final List<String> answers = new ArrayList<String>();
			HttpAuthHandler handler = new HttpAuthHandler() {
				public void proceed(String user, String password) {
					answers.add(user + "/" + password);
				}

				public void cancel() {
					answers.add("cancelled");
				}
			};
			// The first request is answered with OK, which must pass the typed user name and
			// password to the handler's proceed.
			shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, handler, "127.0.0.1", "speaker");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.username_edit)).setText("admin");
			((EditText) dialog.findViewById(R.id.password_edit)).setText("secret");
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AppHost.idle();

			// Kept after the OK so the test can check that Cancel leaves the last loaded address
			// unchanged.
			String address = shadowOf(page).getLastLoadedUrl();
			shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, handler, "127.0.0.1", "speaker");
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			AppHost.idle();
			// The OK answer must come first and the cancel second.
			assertEquals("[admin/secret, cancelled]", answers.toString());
			assertEquals(address, shadowOf(page).getLastLoadedUrl());
		}
	}

	@Test
	public void failedLoadsBringUpNetworkConnection() throws Exception {
		// Kept out of try-with-resources because it is closed during the test to make the speaker
		// disappear.
		SpeakerStandIn hall = new SpeakerStandIn("Hall", "A29", 0, 1);
		WebView page = open("Hall");
		hall.close();
		// Waits until discovery drops the closed speaker from the shared product list, so the
		// error below concerns a product no longer listed.
		AppHost.waitUntil("the speaker to go", AppHost.DISCOVERY_MS, new Callable<Boolean>() {
			public Boolean call() {
				return SetupController.getSharedInstance().getProductsList().isEmpty();
			}
		});
		// After this load error the network dialog must appear, its text naming the product and
		// the phone's Build.MODEL.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", "http://127.0.0.1");
		AppHost.idle();
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NetworkConnectionDialog");
		String text = ((TextView) dialog.getDialog().findViewById(R.id.ensure_device_connect)).getText().toString();
		assertTrue(text, text.contains("BeoPlay A9") && text.contains(Build.MODEL));
		// OK must open the system Wi-Fi settings and leave the product view showing.
		dialog.getDialog().findViewById(R.id.okbutton).performClick();
		AppHost.idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("productViewFragment") instanceof ViewFragment);
	}

	@Test
	@Config(qualifiers = "en")
	public void failedLoadsOfAListedProductAreRetriedThreeTimes() throws Exception {
		try (SpeakerStandIn hall = new SpeakerStandIn("Hall", "A24", 0, 1)) {
			WebView page = open("Hall");
			// Four failed loads: the assertNull at the top of each pass checks that the first
			// three raise no network dialog, and the dialog must be up after the fourth. The
			// WebView is looked up again each pass because a retry can replace it.
			for (int attempt = 0; attempt < 4; attempt++) {
				assertNull(main.getSupportFragmentManager().findFragmentByTag("NetworkConnectionDialog"));
				// Progress of 10 is reported before each error, so each failure comes from a load
				// that had begun.
				shadowOf(page).getWebChromeClient().onProgressChanged(page, 10);
				shadowOf(page).getWebViewClient().onReceivedError(page, -6, "connection refused", "http://127.0.0.1");
				AppHost.idle();
				page = (WebView) main.findViewById(R.id.webView1);
			}
			assertNotNull(main.getSupportFragmentManager().findFragmentByTag("NetworkConnectionDialog"));
			// the load timeouts of the pages that were replaced have ended with them
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
		}
	}

	@Test
	public void firmwareVersionOfAnA29IsRead() throws Exception {
		// Collects exceptions thrown on any thread, because the version request runs on threads of
		// BrowserViewFragment's nested classes and a crash there would not fail the test by
		// itself.
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e) {
				crashes.add(e);
			}
		});
		// Two speakers of the same type: the first must yield version 293, and the second, created
		// with 0, is opened after it to check that its version request ends without a crash.
		try (SpeakerStandIn hall = new SpeakerStandIn("Hall", "A29", 0, 293);
				SpeakerStandIn withoutVersionPage = new SpeakerStandIn("Den", "A29", 0, 0)) {
			open("Hall");
			final Object page = main.getSupportFragmentManager().findFragmentByTag("browserViewFragment");
			AppHost.waitUntil("the firmware version", 10000, new Callable<Boolean>() {
				public Boolean call() {
					return ReflectionHelpers.<Integer>getField(page, "versionNumer") == 293;
				}
			});
			main.findViewById(R.id.product_view_button).performClick();
			AppHost.idle();
			tap("Den");
			AppHost.waitUntil("the version request to end", 10000, new Callable<Boolean>() {
				public Boolean call() {
					// The request counts as ended once no thread whose class is nested in
					// BrowserViewFragment is still alive.
					for (Thread thread : Thread.getAllStackTraces().keySet()) {
						if (thread.getClass().getName().startsWith(BrowserViewFragment.class.getName() + "$")) {
							return false;
						}
					}
					return true;
				}
			});
			// Any exception caught by the handler above fails the test here; finally puts the
			// previous handler back in every case.
			assertEquals("[]", crashes.toString());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void launchWithTheAddressOfAFoundProductOpensItsPage() throws Exception {
		try (SpeakerStandIn hall = new SpeakerStandIn("Hall", "A24", 0, 1)) {
			open("Hall");
			// An IP extra, as another app would send, must open the matching found product's page
			// directly, with the port taken from the product discovered earlier.
			Intent fromAnotherApp = new Intent().putExtra("IP", "127.0.0.1");
			MainActivity again = Robolectric.buildActivity(MainActivity.class, fromAnotherApp).setup().get();
			WebView page = (WebView) again.findViewById(R.id.webView1);
			assertNotNull(page);
			assertEquals("http://127.0.0.1:" + hall.getPort() + "?countryCode=US", shadowOf(page).getLastLoadedUrl());
		}
	}
}
