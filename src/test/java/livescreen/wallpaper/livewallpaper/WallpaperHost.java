package livescreen.wallpaper.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the wallpaper as Android would, with Robolectric as the host: the picker finds the
 * service, the system attaches its engine to a window and makes it visible, a finger touches
 * the screen, and the picker's Settings button opens the settings screen. What each step draws
 * or shows is printed. Run by the README's start command; the tests use its host part.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

	/** The window's surface: each canvas that the engine locks is one frame. */
	static class FrameSurface extends Surface {
		final List<Canvas> frames = new ArrayList<Canvas>();

		@Override
		public Canvas lockCanvas(Rect dirty) {
			Canvas canvas = new Canvas();
			frames.add(canvas);
			return canvas;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		/** What frame i drew: each bitmap's resource name and position. */
		String frame(int i) {
			return shadowOf(frames.get(i)).getDescription();
		}
	}

	/** Starts the service and creates its engine, as the system does. */
	static WallpaperService.Engine createEngine(Class<? extends WallpaperService> service) {
		WallpaperService.Engine engine = Robolectric.setupService(service).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	/** Gives the engine a window's surface and allows drawing, as the system does on attach. */
	static FrameSurface attach(WallpaperService.Engine engine) throws ReflectiveOperationException {
		FrameSurface surface = new FrameSurface();
		SurfaceHolder holder = engine.getSurfaceHolder();
		holder.getClass().getField("mSurface").set(holder, surface);
		Field drawingAllowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
		drawingAllowed.setAccessible(true);
		drawingAllowed.setBoolean(engine, true);
		return surface;
	}

	/** Lets the main looper run for the given time, as the clock would. */
	static void runFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		WallpaperInfo wallpaper = new WallpaperInfo(context, found.get(0));
		System.out.println("Wallpaper " + wallpaper.getServiceName() + ", settings "
				+ wallpaper.getSettingsActivity());

		WallpaperService.Engine engine = createEngine(
				Class.forName(wallpaper.getServiceName()).asSubclass(WallpaperService.class));
		FrameSurface surface = attach(engine);
		engine.onVisibilityChanged(true);
		runFor(20);
		System.out.println("Touch at (300,400) before frame " + surface.frames.size());
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
		runFor(20);
		engine.onVisibilityChanged(false);
		for (int i = 0; i < surface.frames.size(); i++) {
			System.out.println("Frame " + i + ":\n" + surface.frame(i));
		}

		Activity settings = Robolectric.buildActivity(
				Class.forName(wallpaper.getSettingsActivity()).asSubclass(Activity.class)).setup().get();
		PreferenceScreen screen = ((PreferenceActivity) settings).getPreferenceScreen();
		System.out.println("Settings:");
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference entry = screen.getPreference(i);
			String choices = entry instanceof ListPreference
					? " " + Arrays.toString(((ListPreference) entry).getEntries()) + ", chosen "
							+ ((ListPreference) entry).getEntry()
					: "";
			System.out.println("  " + entry.getTitle() + ": " + entry.getSummary() + choices);
		}
	}
}
