/*
 * Checks the settings screen against the running wallpaper. Its list offers six background names
 * whose stored values are zero-based indices. A choice made while the screen is in front updates
 * Livewallpaper.indexnumber at once, while a choice made after pausing is only stored and reaches
 * the next created engine. Three link entries each start a view intent for a store page.
 */
package livescreen.wallpaper.livewallpaper;

import static livescreen.wallpaper.livewallpaper.WallpaperHost.createEngine;
import static livescreen.wallpaper.livewallpaper.WallpaperHost.runFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesActivityTest {

	@Test
	public void screenListsSixBackgroundsWithTheCurrentOneChosenAndThreeLinks() {
		Livewallpaper.indexnumber = 4;
		MyPreferencesActivity activity = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
		assertArrayEquals(new CharSequence[] {"Image1", "Image2", "Image3", "Image4", "Image5", "Image6"},
				activity.mListPreference.getEntries());
		// With index 4 the list value is "4" and the shown entry is "Image5", one past the index.
		assertEquals("4", activity.mListPreference.getValue());
		assertEquals("Image5", activity.mListPreference.getEntry());
		PreferenceScreen screen = activity.getPreferenceScreen();
		// The list sits at position 0 and the three links at positions 1 to 3.
		assertEquals(4, screen.getPreferenceCount());
		assertEquals("All Call Location Tracker", screen.getPreference(1).getTitle());
		assertEquals("Air Call Receive", screen.getPreference(2).getTitle());
		assertEquals("Flash Alert for Call and SMS", screen.getPreference(3).getTitle());
	}

	@Test
	public void choiceWhileInFrontReachesTheRunningWallpaperAndIsStored() throws Exception {
		Livewallpaper.indexnumber = 0;
		WallpaperService.Engine engine = createEngine(Livewallpaper.class);
		WallpaperHost.FrameSurface surface = WallpaperHost.attach(engine);
		engine.onVisibilityChanged(true);
		// Draws the first frame so that later frame indices start after it.
		runFor(0);
		ActivityController<MyPreferencesActivity> screen = Robolectric.buildActivity(MyPreferencesActivity.class).setup();

		screen.get().mListPreference.setValue("3");
		// The change reaches the index at once, and the next frame draws the livewallpaper13
		// background for index 3.
		assertEquals(3, Livewallpaper.indexnumber);
		int next = surface.frames.size();
		runFor(10);
		assertTrue(surface.frame(next).contains(LivewallpaperTest.DRAWABLE + "livewallpaper13\n"));

		screen.pause();
		screen.get().mListPreference.setValue("1");
		// Once paused, the screen no longer forwards the change to the index, but the value is
		// still saved, and the next engine creation picks it up.
		assertEquals(3, Livewallpaper.indexnumber);
		createEngine(Livewallpaper.class);
		assertEquals(1, Livewallpaper.indexnumber);
	}

	@Test
	public void eachLinkOpensItsStorePage() {
		MyPreferencesActivity activity = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
		String[] pages = {
				"https://play.google.com/store/apps/details?id=allcall.location.tracker",
				"https://play.google.com/store/apps/details?id=aircall.receive.reject&hl=en",
				"https://play.google.com/store/apps/details?id=flashalert.forcall.sms"};
		for (int i = 0; i < pages.length; i++) {
			// Position i + 1 skips the list at position 0.
			activity.getPreferenceScreen().onItemClick(null, null, i + 1, 0);
			// Takes the next intent the activity started, in the order they were started.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(pages[i], started.getDataString());
		}
	}
}
