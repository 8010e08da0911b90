/*
 * Exercises the board model through the adapter alone, with no grid. getData() yields the shown
 * images at index 0, the hidden solution at 1 and the shared back image at 2, and the tests read
 * those live arrays after each myClick. JUnit builds a fresh instance per test, so every test gets
 * a new board.
 */
package gr.fenlanix.memoryb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {

	private final ImageAdapter adapter = new ImageAdapter(RuntimeEnvironment.getApplication());
	private final int[] cur = (int[]) adapter.getData().get(0);
	private final int[] sol = (int[]) adapter.getData().get(1);

	/**
	 * Index of the other card with pos's picture, or -1 if none; the first test proves each
	 * picture occurs exactly twice.
	 */
	private int partner(int pos) {
		for (int i = 0; i < sol.length; i++) {
			if (i != pos && sol[i] == sol[pos]) return i;
		}
		return -1;
	}

	@Test
	public void newBoardHidesSixFacesTwiceEachBehindOneBack() {
		List<Integer> faces = Arrays.asList(R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4,
				R.drawable.t5, R.drawable.t6, R.drawable.t7, R.drawable.t8, R.drawable.t9, R.drawable.t10,
				R.drawable.t11, R.drawable.t12);
		List<Integer> backs = Arrays.asList(R.drawable.checker, R.drawable.wood, R.drawable.green1,
				R.drawable.green2, R.drawable.green3, R.drawable.bgbricks);
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		for (int pic : sol) {
			assertTrue(faces.contains(pic));
			counts.merge(pic, 1, Integer::sum);
		}
		assertEquals(6, counts.size());
		for (int n : counts.values()) assertEquals(2, n);
		int back = (Integer) adapter.getData().get(2);
		assertTrue(backs.contains(back));
		for (int img : cur) assertEquals(back, img);
	}

	@Test
	public void myClickReportsTheFirstCardOnlyOnAMismatch() {
		// other is card 1 or 2, whichever is not 0's partner, so it is still face down after the
		// matched pair.
		int p = partner(0), other = p == 1 ? 2 : 1;
		assertEquals(-1, adapter.myClick(0));
		assertEquals(-1, adapter.myClick(0)); // face up: ignored, still the first card
		assertEquals(-1, adapter.myClick(p));
		assertEquals(-1, adapter.myClick(other));
		int mismatch = 0;
		while (cur[mismatch] == sol[mismatch] || sol[mismatch] == sol[other]) mismatch++;
		assertEquals(other, adapter.myClick(mismatch));
		assertEquals(sol[mismatch], cur[mismatch]);
	}

	@Test
	public void solvedOnlyWhenEveryCardShowsItsPicture() {
		// Relies on myClick leaving unmatched cards face up, as the previous test shows, so
		// clicking each card once reveals the whole board.
		for (int i = 0; i < 11; i++) adapter.myClick(i);
		assertFalse(adapter.isSolved());
		adapter.myClick(11);
		assertTrue(adapter.isSolved());
	}
}
