/*
 * Drives the wallpaper engine through Robolectric and reads back what each frame drew, as the text
 * of each locked canvas: resource names and positions. The first test follows the draw loop
 * through visibility, offset and surface changes. The second follows how touches place the
 * sprites, and the third how the saved list choice sets the static background index when an engine
 * is created.
 */
package livescreen.wallpaper.livewallpaper;

import static livescreen.wallpaper.livewallpaper.WallpaperHost.createEngine;
import static livescreen.wallpaper.livewallpaper.WallpaperHost.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivewallpaperTest {

	static final String DRAWABLE = "Bitmap for resource:livescreen.wallpaper.livewallpaper:drawable/";

	/** Whether the frame drew one of the sprite's four frames at (x,y). */
	static boolean drew(String frame, String sprite, int x, int y) {
		// The (?s) flag lets .* span the description's line breaks, and \\d accepts any one-digit
		// image suffix, so the sprite must be drawn exactly at (x,y).
		return frame.matches("(?s).*" + DRAWABLE + sprite + "\\d at \\(" + x + "," + y + "\\).*");
	}

	@Test
	public void visibleEngineDrawsBackgroundEveryButterflyFrameAndLeavesUntilHidden() throws Exception {
		WallpaperService.Engine engine = createEngine(Livewallpaper.class);
		// Set after createEngine because creation applies the saved choice and would overwrite it;
		// index 2 then shows as the livewallpaper12 background.
		Livewallpaper.indexnumber = 2;
		WallpaperHost.FrameSurface surface = WallpaperHost.attach(engine);
		engine.onVisibilityChanged(true);
		// Five frames in 40 ms fit one draw at once plus one every 10 ms.
		runFor(40);
		assertEquals(5, surface.frames.size());
		for (int i = 0; i < 5; i++) {
			String frame = surface.frame(i);
			assertTrue(frame, frame.startsWith("draw color -16777216\n" + DRAWABLE + "livewallpaper12\n"));
			for (String sprite : new String[] {"natural", "wallpaper", "livewallpaper", "nature"}) {
				// i % 4 + 1 cycles the sprites' four images, so frame 4 shows image 1 again.
				assertTrue(frame, frame.contains(DRAWABLE + sprite + (i % 4 + 1) + " at "));
			}
			for (int leaf = 1; leaf <= 4; leaf++) {
				assertTrue(frame, frame.contains(DRAWABLE + "leaf" + leaf + " at "));
			}
		}
		// leaf 1 drifts by (+1,+1); butterfly 3 starts past its bound and jumps back to the anchor
		assertTrue(drew(surface.frame(1), "leaf", 101, 151));
		assertTrue(drew(surface.frame(1), "livewallpaper", 297, 213));

		engine.onVisibilityChanged(false);
		runFor(100);
		// Hidden for 100 ms, the engine draws nothing more.
		assertEquals(5, surface.frames.size());
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -100, 0);
		runFor(100);
		// An offset change draws one frame even while hidden.
		assertEquals(6, surface.frames.size());

		engine.onVisibilityChanged(true);
		runFor(10);
		// Becoming visible draws at once and again at 10 ms, giving two frames.
		assertEquals(8, surface.frames.size());
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		runFor(100);
		// Once the surface is destroyed no further frames are drawn, though the engine was last
		// made visible.
		assertEquals(8, surface.frames.size());
	}

	@Test
	public void firstTouchMovesButterflyOneLaterTouchesButterflyTwoAndAnchorTheJumpBack() throws Exception {
		WallpaperService.Engine engine = createEngine(Livewallpaper.class);
		WallpaperHost.FrameSurface surface = WallpaperHost.attach(engine);
		engine.onVisibilityChanged(true);
		runFor(0);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
		runFor(10);
		assertTrue(drew(surface.frame(1), "natural", 300, 400));
		// The first touch puts butterfly one at the touch point and this sprite 100 px left of it
		// and 50 px above it.
		assertTrue(drew(surface.frame(1), "nature", 200, 350));

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 500, 0));
		runFor(10);
		assertTrue(drew(surface.frame(2), "wallpaper", 400, 500));
		// (250,300) is the second touch minus (150,200); butterfly one has meanwhile drifted by
		// (+1,-1) from the first touch.
		assertTrue(drew(surface.frame(2), "livewallpaper", 250, 300));
		assertTrue(drew(surface.frame(2), "natural", 301, 399));

		// butterfly 3 moves 3 px left a frame until it passes 200 px left of the touch, then
		// restarts at the touch point
		runFor(180);
		// Frame 2 to frame 19 is 17 steps: x = 250 - 3*17 = 199, more than 200 px left of 400, and
		// y = 300 + 3*17 = 351.
		assertTrue(drew(surface.frame(19), "livewallpaper", 199, 351));
		assertTrue(drew(surface.frame(20), "livewallpaper", 397, 513));
	}

	@Test
	public void savedChoiceIsAppliedWhenTheEngineIsCreated() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		Livewallpaper.indexnumber = 5;
		createEngine(Livewallpaper.class);
		// With no saved choice the index resets to 0.
		assertEquals(0, Livewallpaper.indexnumber);

		preferences.edit().putString("listPref", "Image4").commit();
		createEngine(Livewallpaper.class);
		// "Image4" maps to index 3, one less than its digit.
		assertEquals(3, Livewallpaper.indexnumber);

		preferences.edit().putString("listPref", "5").commit();
		createEngine(Livewallpaper.class);
		// A bare number is taken as the index itself.
		assertEquals(5, Livewallpaper.indexnumber);

		Livewallpaper.indexnumber = 2;
		preferences.edit().putString("listPref", "Image7").commit();
		createEngine(Livewallpaper.class);
		// "Image7" matches no known choice, so the index keeps its earlier value.
		assertEquals(2, Livewallpaper.indexnumber);
	}
}
