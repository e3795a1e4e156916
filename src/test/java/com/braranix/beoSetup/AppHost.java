package com.braranix.beoSetup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.apple.dnssd.DNSSDEmbedded;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the phone or tablet does around the app in the tests: Wi-Fi, the launcher, waiting. */
public class AppHost {

	/** Reports the Wi-Fi state as the system does, with a connectivity broadcast. */
	public static void wifi(boolean connected, String bssid) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both the connectivity and the Wi-Fi managers are set before the broadcast, so a receiver
		// reading either one sees the new state.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(bssid);
		shadowOf(info).setSSID("home");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Receivers of the broadcast run before this returns.
		idle();
	}

	public static void idle() {
		// Runs what is already due on the main looper; delayed posts wait for idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, or fails after the timeout. */
	public static void waitUntil(String what, long timeoutMs, Callable<Boolean> condition) throws Exception {
		// The timeout is wall-clock time because discovery runs on its own threads. The condition
		// is checked at least once, even with a timeout of 0.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// Polls every 100 ms, so the wait can overrun the timeout by that much plus one
			// condition call.
			Thread.sleep(100);
		}
	}

	/**
	 * The BSSID reported when joining the home network.
	 */
	public static final String HOME = "00:11:22:33:44:55";
	/** How long mDNS may take to report a speaker that comes or goes. */
	public static final long DISCOVERY_MS = 40000;

	/**
	 * Starts the splash as the launcher does: the system reports Wi-Fi off when the receiver
	 * registers and, with wifiOn, then joins the home network; the splash hands over to MainActivity.
	 */
	public static MainActivity launch(Intent extras, boolean wifiOn) throws Exception {
		Intent start = extras == null ? new Intent() : extras;
		// Reported in front before it is created, so the splash sees itself at the top of the task
		// list from its first callbacks.
		inFront(SplashScreen.class);
		final ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, start).setup();
		wifi(false, "");
		if (wifiOn) {
			wifi(true, HOME);
		}
		waitUntil("the splash to start MainActivity", 10000, new Callable<Boolean>() {
			public Boolean call() {
				return splash.get().isFinishing();
			}
		});
		// MainActivity is built from the intent the splash actually started, so it gets the same
		// extras.
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		inFront(MainActivity.class);
		// The splash is paused and stopped before MainActivity is created, in the order the system
		// uses.
		splash.pause().stop();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Tells the app, as the system's task list does, which of its activities is in front. */
	public static void inFront(Class<? extends Activity> activity) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, activity);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	/** Lets the web engine report the page as loaded, as a device's would. */
	public static void pageLoaded(WebView webView) {
		final Object engine = ReflectionHelpers.getField(webView, "mProvider");
		// Only getProgress is answered here, always with 100. Every other call is passed on to the
		// object that was in mProvider, so code checking the progress sees a finished page.
		ReflectionHelpers.setField(webView, "mProvider", Proxy.newProxyInstance(engine.getClass().getClassLoader(),
				engine.getClass().getInterfaces(), new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return method.getName().equals("getProgress") ? 100 : method.invoke(engine, args);
					}
				}));
		shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
		idle();
	}

	public static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter rather than read from visible children, so
			// rows off screen or not yet laid out are included.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(com.garvilin.BeoSetup.R.id.rowTextView)).getText().toString());
		}
		return names;
	}

	/** Ends what a test left running in the app's static state. */
	public static void reset() throws Exception {
		// Read through the field so destroy runs only on an instance a test actually made.
		Field shared = SetupController.class.getDeclaredField("sharedInstance");
		shared.setAccessible(true);
		if (shared.get(null) != null) {
			SetupController.getSharedInstance().destroy();
		}
		Thread.sleep(1500);
		DNSSDEmbedded.exit();
		// Cleared after DNS-SD exits, so the next test starts with no shared instance.
		shared.set(null, null);
		Field started = Discovery.class.getDeclaredField("isServiceStarted");
		started.setAccessible(true);
		started.set(null, false);
		// These static flags outlive the activity. Left set, they would carry into the next test.
		BeoSetup.splashActivityPaused = false;
		BeoSetup.mainActivityIntentFired = false;
		BeoSetup.lastGroupExpanded = 0;
		BeoSetup.collapseFromExpandCallback = false;
	}
}
