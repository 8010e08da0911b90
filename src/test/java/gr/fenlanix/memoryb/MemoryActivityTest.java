/*
 * Drives the whole activity under Robolectric by tapping grid cells and reading the adapter's
 * board arrays (shown images, hidden pictures, back image). The helpers locate pairs so each test
 * can build matches and mismatches whatever the shuffle. The main looper is advanced by hand to
 * reach the delayed flip-back. Rotation tests recreate the activity and check that the board, a
 * pending turn and the elapsed time carry over.
 */
package gr.fenlanix.memoryb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {

	/**
	 * setup() drives the activity to a resumed, visible state, so the grid has child views for tap
	 * to click.
	 */
	private final ActivityController<MemoryActivity> controller =
			Robolectric.buildActivity(MemoryActivity.class).setup();

	private MemoryActivity activity() {
		return controller.get();
	}

	private GridView grid() {
		return (GridView) activity().findViewById(R.id.gridview);
	}

	private int[] board(int index) {
		return (int[]) activity().myImageAdapter.getData().get(index);
	}

	private int back() {
		return (Integer) activity().myImageAdapter.getData().get(2);
	}

	private void tap(int position) {
		grid().performItemClick(grid().getChildAt(position), position, 0);
	}

	/** The other card with the same hidden picture as pos. */
	private int partner(int pos) {
		int[] sol = board(1);
		for (int i = 0; i < sol.length; i++) {
			if (i != pos && sol[i] == sol[pos]) return i;
		}
		throw new AssertionError("no partner for " + pos);
	}

	/** A face-down card whose hidden picture differs from pos's. */
	private int mismatch(int pos) {
		int i = 0;
		while (i == pos || i == partner(pos) || board(0)[i] != back()) i++;
		return i;
	}

	@Test
	public void startsWithTwelveFaceDownCardsInThreeColumns() {
		assertEquals(12, grid().getAdapter().getCount());
		for (int img : board(0)) assertEquals(back(), img);
		assertEquals(3, grid().getNumColumns());
	}

	@Test
	public void turningCards() {
		// These are the adapter's own arrays, so later asserts see each tap's effect without
		// fetching them again.
		int[] cur = board(0), sol = board(1);
		tap(0);
		tap(0); // already face up: not a turn
		int p = partner(0);
		tap(p);
		assertEquals(sol[0], cur[0]);
		assertEquals(sol[p], cur[p]);

		int a = 0, b;
		while (cur[a] != back()) a++;
		b = mismatch(a);
		tap(a);
		tap(b);
		int ignored = partner(a);
		// A third tap while the mismatch is pending is ignored.
		tap(ignored);
		assertEquals(back(), cur[ignored]);
		// After 699 ms the mismatch still shows; one more millisecond, 700 in all, turns both
		// cards back while the matched pair stays up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(699));
		assertEquals(sol[b], cur[b]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(back(), cur[a]);
		assertEquals(back(), cur[b]);
		assertEquals(sol[0], cur[0]);
	}

	/** Turns every pair still face down, one pair a turn. */
	private void winGame() {
		for (int i = 0; i < 12; i++) {
			if (board(0)[i] != back()) continue;
			tap(i);
			// Each turn here is a match, so no flip-back delay is needed before the next one.
			tap(partner(i));
		}
	}

	@Test
	public void winningShowsTheTimeAndStopsTheGame() {
		winGame();
		assertTrue(ShadowToast.getTextOfLatestToast().matches("You won!\n\nTime: \\d+ secs\\."));
		ShadowToast.reset();
		tap(0);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void newGameDealsAFreshBoard() {
		int[] oldSolution = board(1);
		tap(0);
		shadowOf(activity()).clickMenuItem(R.id.newGame);
		// Arrays compare by reference here, so this asserts that a new solution array replaced the
		// old one.
		assertNotEquals(oldSolution, board(1));
		for (int img : board(0)) assertEquals(back(), img);
		assertEquals(activity().myImageAdapter, grid().getAdapter());
	}

	@Test
	public void rotationKeepsTheBoardAndShowsFourColumns() {
		tap(0);
		// Snapshots of the values before recreation, so the checks compare contents rather than
		// possibly the same array.
		int[] cur = board(0).clone(), sol = board(1).clone();
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		assertArrayEquals(cur, board(0));
		assertArrayEquals(sol, board(1));
		assertEquals(4, grid().getNumColumns());
		int b = mismatch(0);
		tap(b); // second card of the turn begun before the rotation
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals(back(), board(0)[0]);
	}

	@Test
	public void rotationKeepsTheGameTime() throws InterruptedException {
		// Real sleep past one second, so the winning time can only be nonzero if the start time
		// survived recreation; (?s) lets .* cross the toast's line breaks.
		Thread.sleep(1100);
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		winGame();
		assertTrue(ShadowToast.getTextOfLatestToast().matches("(?s).*Time: [1-9]\\d* secs\\."));
	}
}
