package com.beldavan.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays rounds through the real StageView loop on a 480x800 screen, watching the frames that it
 * posts and touching the push button as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = StageViewTest.ScreenSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageViewTest {

	/** A surface whose frames are drawn on a bitmap; the last posted one is the screen. */
	@Implements(SurfaceView.class)
	public static class ScreenSurfaceView extends ShadowSurfaceView {
		/**
		 * One Screen per view, handed out both as its holder and to the test.
		 */
		private final Screen screen = new Screen();

		@Implementation
		protected SurfaceHolder getHolder() {
			return screen;
		}

		@Override
		public FakeSurfaceHolder getFakeSurfaceHolder() {
			return screen;
		}
	}

	static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * The game draws on back. shown gets only posted frames, so a read never sees half a
		 * frame.
		 */
		private final Bitmap back = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		private final Bitmap shown = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		private final Canvas drawing = new Canvas(back);
		private final Canvas showing = new Canvas(shown);
		private int frames;

		@Override
		public Canvas lockCanvas() {
			return drawing;
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// Copies and counts under the same lock as frames() and pixel(), which the test thread
			// calls while the game loop posts.
			showing.drawBitmap(back, 0, 0, null);
			frames++;
		}

		synchronized int frames() {
			return frames;
		}

		synchronized int pixel(int x, int y) {
			// Alpha is dropped so colours compare as 0xRRGGBB, like the constants below.
			return shown.getPixel(x, y) & 0xFFFFFF;
		}
	}

	// Colours of the placeholder art
	static final int BUOY = 0xE53935;
	static final int PUSH = 0xFDD835;
	static final int ROD_GAUGE = 0x616161;

	private SharedPreferences pref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	private ActivityController<StageActivity> stage;
	private Screen screen;

	/** Opens the stage and creates its surface, which starts the game loop. */
	private void play() {
		stage = Robolectric.buildActivity(StageActivity.class).setup();
		SurfaceView sv = (SurfaceView) stage.get().findViewById(com.beldavan.fishcollection.R.id.surfaceView);
		screen = (Screen) ((ScreenSurfaceView) Shadow.extract(sv)).getFakeSurfaceHolder();
		// Every registered callback is told, as a real surface would tell them.
		for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
			callback.surfaceCreated(screen);
		}
	}

	@After
	public void stop() {
		// Tests that never called play() have no surface to destroy.
		if (screen == null) {
			return;
		}
		// Destroys the surface that play() created, so its loop does not run into the next test.
		for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
			callback.surfaceDestroyed(screen);
		}
	}

	/** The buoy shows just above the water line, where it is under once a bite pulls it down. */
	private boolean buoyUp() {
		// x 240 is the middle of the 480 px wide screen.
		return screen.pixel(240, 448) == BUOY;
	}

	private boolean pushShown() {
		// This point lies on the button that push() taps at (240, 680).
		return screen.pixel(240, 700) == PUSH;
	}

	/** Waits until the condition holds, up to 10 s, and returns the frame it held in. */
	private int await(Callable<Boolean> condition) throws Exception {
		// Robolectric's clocks stand still here, so the wait counts its sleeps
		for (int waited = 0; !condition.call(); waited += 2) {
			// Each pass sleeps 2 ms and adds 2, so 10000 means about 10 s of sleep. The checks add
			// to that.
			if (waited > 10000) {
				throw new AssertionError("timed out at frame " + screen.frames());
			}
			Thread.sleep(2);
		}
		return screen.frames();
	}

	private void push() {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same time and place make one tap.
		stage.get().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 680, 0));
		stage.get().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 680, 0));
	}

	private boolean battle() {
		// The rod gauge shows at the left edge only during the battle.
		return screen.pixel(5, 400) == ROD_GAUGE;
	}

	/** Waits for a bite and pushes while the buoy is under, until the battle starts. */
	private void hook() throws Exception {
		await(() -> pushShown() && buoyUp());
		// A push may miss the bite, so up to 20 bites are tried before failing.
		for (int bite = 0; bite < 20; bite++) {
			await(() -> pushShown() && !buoyUp());
			push();
			int pushed = screen.frames();
			// A few frames after the push, the screen shows either the battle or the buoy again.
			await(() -> screen.frames() > pushed + 2);
			if (battle()) {
				return;
			}
			// A missed bite: wait for the buoy to rise before the next one.
			await(() -> pushShown() && buoyUp());
		}
		throw new AssertionError("no battle after 20 bites");
	}

	/** Pushes in the battle until the round ends and the stage closes. */
	private void fight() throws Exception {
		push();
		await(() -> stage.get().isFinishing());
	}

	@Test
	public void aWeakFishOnAStrongRodIsWonAndRanked() throws Exception {
		// rod.5 wins with one push. The stored 50000 and 5000 bracket the expected new score of
		// 10000 to 19999.
		pref().edit().putString("rod.current", "rod.5").putLong("score0", 50000).putString("fish.rank0", "fish.5")
				.putLong("score1", 5000).putString("fish.rank1", "fish.2").commit();
		play();
		hook();
		fight();

		assertTrue(pref().getBoolean("result", false));
		assertEquals(3, pref().getInt("scene", -1));
		int fish = pref().getInt("fish.db", 0);
		assertTrue(pref().getBoolean("fish.collection." + fish, false));
		long point = pref().getLong("score.current", -1);
		// The point is the size times 1000, within 1 for float rounding: 12.345 cm gives 12345.
		assertEquals((long) (pref().getFloat("fish.size", 0) * 1000), point, 1);
		assertTrue(point >= 10000 && point < 20000);
		// the new score takes its place, and each older score keeps its own fish
		assertEquals(50000, pref().getLong("score0", -1));
		assertEquals("fish.5", pref().getString("fish.rank0", ""));
		assertEquals(point, pref().getLong("score1", -1));
		assertEquals("fish." + fish, pref().getString("fish.rank1", ""));
		assertEquals(5000, pref().getLong("score2", -1));
		assertEquals("fish.2", pref().getString("fish.rank2", ""));
		// 50000 remains the best, so this round sets no best flag.
		assertFalse(pref().getBoolean("best.flag", true));
		// No daily record was stored before, so this round's point becomes it and sets the flag.
		assertTrue(pref().getBoolean("daily.flag", false));
		assertEquals(point, pref().getInt("daily.record", -1));
	}

	@Test
	public void aStrongFishBreaksAWeakRod() throws Exception {
		// chum.5 with 3 in stock brings a fish too strong for the default rod, so one push loses.
		pref().edit().putString("chum.current", "chum.5").putInt("chum.5", 3).commit();
		play();
		hook();
		fight();

		assertFalse(pref().getBoolean("result", true));
		assertEquals(3, pref().getInt("scene", -1));
		// A lost round stores no score.
		assertFalse(pref().contains("score0"));
	}

	@Test
	public void chumLv2To5IsUsedUpOnePerStageThenTheStageIsChumLv1() throws Exception {
		// One chum.4 is left. This stage uses it, leaving 0, and chum.4 stays current for this
		// stage.
		pref().edit().putString("rod.current", "rod.5").putString("chum.current", "chum.4").putInt("chum.4", 1).commit();
		Robolectric.buildActivity(StageActivity.class).setup();
		assertEquals(0, pref().getInt("chum.4", -1));
		assertEquals("chum.4", pref().getString("chum.current", ""));
		// the next stage's fish has chum Lv.1's strength: one push with rod.5 wins
		play();
		// With none left, the next stage falls back to chum.1.
		assertEquals("chum.1", pref().getString("chum.current", ""));
		assertEquals(0, pref().getInt("chum.4", -1));
		hook();
		fight();
		assertTrue(pref().getBoolean("result", false));
	}

	@Test
	public void backLeavesTheStageForTheTitle() {
		stage = Robolectric.buildActivity(StageActivity.class).setup();
		stage.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Checked after destroy, so the scene must hold through the whole teardown.
		stage.pause().stop().destroy();
		assertEquals(1, pref().getInt("scene", -1));
	}

	@Test
	public void firstBiteWaitsAfterTheBuoySettles() throws Exception {
		play();
		int settled = await(() -> pushShown() && buoyUp());
		int bite = await(() -> !buoyUp());
		// The first bite must wait more than 20 posted frames after the buoy settles.
		assertTrue("bite after " + (bite - settled) + " frames", bite - settled > 20);
	}
}
