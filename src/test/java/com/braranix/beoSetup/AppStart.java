package com.braranix.beoSetup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import speaker.SpeakerStandIn;

/**
 * The app's start in its host, as a phone (or, with tablet, a tablet) launches it: two speakers on
 * the network, Wi-Fi reported off and then on, the splash handing over to the product view. Prints what the screen
 * shows and saves a picture of it under target/. Run by README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private SpeakerStandIn livingRoom;
	private SpeakerStandIn kitchen;

	@Before
	public void speakers() throws Exception {
		livingRoom = new SpeakerStandIn("Living room", "A9MK2", 0, 1);
		kitchen = new SpeakerStandIn("Kitchen", "A29", 0, 292);
	}

	@After
	public void tearDown() throws Exception {
		livingRoom.close();
		kitchen.close();
		AppHost.reset();
	}

	/** Launches the app and waits until its product list, listId, shows both speakers. */
	private MainActivity start(int listId) throws Exception {
		// Wi-Fi on and no extras, as the launcher starts it.
		MainActivity main = AppHost.launch(null, true);
		final ListView list = (ListView) main.findViewById(listId);
		AppHost.waitUntil("the speakers", AppHost.DISCOVERY_MS, new Callable<Boolean>() {
			public Boolean call() {
				// Exactly two rows are needed. A third speaker on the network makes this time out.
				return list.getAdapter().getCount() == 2;
			}
		});
		for (String row : AppHost.rows(list)) {
			System.out.println("Product: " + row);
		}
		return main;
	}

	@Test
	public void phone() throws Exception {
		// The phone layout's list is productsList; the tablet's is list_of_product.
		MainActivity main = start(R.id.productsList);
		System.out.println("Top bar: " + ((TextView) main.findViewById(R.id.stepLabel1)).getText());
		save(main, "target/phone.png");
	}

	@Test
	@Config(qualifiers = "large")
	public void tablet() throws Exception {
		MainActivity main = start(R.id.list_of_product);
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.menuExpandList);
		for (int group = 0; group < menu.getExpandableListAdapter().getGroupCount(); group++) {
			System.out.println("Menu: " + menu.getExpandableListAdapter().getGroup(group));
		}
		save(main, "target/tablet.png");
	}

	static void save(Activity activity, String path) throws Exception {
		// The window is measured and laid out at the display size by hand, so the picture covers
		// the whole screen whatever layout the host did.
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		View screen = activity.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, width, height);
		// PNG is lossless, so the quality of 100 has no effect.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream creates no directories, so target/ must already exist.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + path);
	}
}
