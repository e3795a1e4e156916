/*
 * Tests the phone app's start: the splash handing over to the product view, also under a locale
 * that names no country, discovered speakers listed by name and kept up to date as speakers and
 * Wi-Fi come and go, the Wi-Fi prompt covering the screen until Wi-Fi is on, and the licence
 * opened from the action bar popup. The helpers at the end build a Product that carries only a
 * name and wait for an exact list of rows.
 */
package com.braranix.beoSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import android.widget.ListView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import speaker.SpeakerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PhoneStartTest {

	@After
	public void tearDown() throws Exception {
		AppHost.reset();
	}

	@Test
	public void splashHandsOverToTheProductView() throws Exception {
		MainActivity main = AppHost.launch(null, true);
		TextView title = (TextView) main.findViewById(R.id.stepLabel1);
		assertEquals("Product view", title.getText().toString());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("productViewFragment") instanceof ViewFragment);
	}

	@Test
	@Config(qualifiers = "en")
	public void startsWithALocaleThatNamesNoCountry() throws Exception {
		MainActivity main = AppHost.launch(null, true);
		assertEquals("Product view", ((TextView) main.findViewById(R.id.stepLabel1)).getText().toString());
	}

	@Test
	public void productsFoundAreListedSortedAndFollowed() throws Exception {
		// Declared outside the try so it can be closed during the test; finally closes it again
		// whatever happens.
		SpeakerStandIn kitchen = new SpeakerStandIn("Kitchen", "A9MK2", 0, 1);
		// Only Den and Kitchen are expected as rows, so the speaker of type XYZ must not be
		// listed.
		try (SpeakerStandIn den = new SpeakerStandIn("Den", "A29", 0, 1);
				SpeakerStandIn attic = new SpeakerStandIn("Attic", "XYZ", 0, 1)) {
			MainActivity main = AppHost.launch(null, true);
			final ListView list = (ListView) main.findViewById(R.id.productsList);
			// Rows are compared in order, so Den must come before Kitchen, and the first row's
			// icon must come from the A29 drawable.
			waitForRows(list, "Den", "Kitchen");
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(R.drawable.product_icon_a29,
					shadowOf(((ImageView) row.findViewById(R.id.rowImageView)).getDrawable()).getCreatedFromResId());
			// findProductByName is given a Product that carries only the service name.
			Product den0 = SetupController.getSharedInstance().findProductByName(named("Den"));
			assertEquals("127.0.0.1", den0.getHostAddress());
			assertEquals(den.getPort(), den0.getPortNumber());
			assertEquals("A29", den0.getDeviceType());

			kitchen.close();
			waitForRows(list, "Den");
			// Turning Wi-Fi off must empty the list, and joining a network with a different BSSID
			// must bring Den back.
			AppHost.wifi(false, "");
			waitForRows(list);
			Thread.sleep(1500);
			AppHost.wifi(true, "66:77:88:99:aa:bb");
			waitForRows(list, "Den");
		} finally {
			kitchen.close();
		}
	}

	@Test
	public void wifiPromptCoversTheScreenUntilWifiIsOn() throws Exception {
		// Launches with Wi-Fi left off so the prompt is up, and its text must name the phone's
		// Build.MODEL.
		MainActivity main = AppHost.launch(null, false);
		EnsureWifiPhoneView prompt = main.getEnsureWifiPhoneView();
		assertEquals(View.VISIBLE, prompt.getVisibility());
		TextView text = (TextView) prompt.findViewById(R.id.ensure_wifi_network);
		assertTrue(text.getText().toString().contains(Build.MODEL));
		// Wi-Fi is reported on before OK is pressed; OK then shows a progress dialog, and after
		// five seconds of main looper time the prompt must be gone along with the dialog.
		AppHost.wifi(true, AppHost.HOME);
		prompt.findViewById(R.id.okbutton).performClick();
		AppHost.idle();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ProgressIndicatorDialog"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, prompt.getVisibility());
		assertNull(main.getSupportFragmentManager().findFragmentByTag("ProgressIndicatorDialog"));
	}

	@Test
	public void licenceOpensFromTheActionBarPopup() throws Exception {
		MainActivity main = AppHost.launch(null, true);
		// Two clicks open the action bar popup, from which the licence entry is then picked.
		main.findViewById(R.id.tap).performClick();
		main.findViewById(R.id.expand).performClick();
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.open_source_license).performClick();
		AppHost.idle();
		DialogFragment licence = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LicenseDialog");
		TextView text = (TextView) licence.getDialog().findViewById(R.id.licence_text);
		InputStream eula = main.getAssets().open("EULA");
		// The dialog must show the whole EULA asset read as UTF-8, and close must remove the
		// dialog fragment.
		assertEquals(new String(eula.readAllBytes(), "UTF-8"), text.getText().toString());
		licence.getDialog().findViewById(R.id.close).performClick();
		AppHost.idle();
		assertNull(main.getSupportFragmentManager().findFragmentByTag("LicenseDialog"));
	}

	/**
	 * A Product with only its service name set, for looking a product up by name.
	 */
	static Product named(String name) {
		Product product = new Product();
		product.setServiceName(name);
		return product;
	}

	/**
	 * Waits up to the discovery timeout until the rows equal names exactly and in order; given no
	 * names, it waits for an empty list.
	 */
	static void waitForRows(final ListView list, String... names) throws Exception {
		final List<String> expected = Arrays.asList(names);
		AppHost.waitUntil("rows " + expected, AppHost.DISCOVERY_MS, new Callable<Boolean>() {
			public Boolean call() {
				return AppHost.rows(list).equals(expected);
			}
		});
	}
}
