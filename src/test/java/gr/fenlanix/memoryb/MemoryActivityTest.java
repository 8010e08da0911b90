package gr.fenlanix.memoryb;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {

	@Test
	public void startsWithTwelveFaceDownCardsInThreeColumns() {
		MemoryActivity activity = Robolectric.buildActivity(MemoryActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		int[] curImg = (int[]) activity.myImageAdapter.getData().get(0);
		int backImg = (Integer) activity.myImageAdapter.getData().get(2);
		assertEquals(12, grid.getAdapter().getCount());
		for (int img : curImg) assertEquals(backImg, img);
		assertEquals(3, grid.getNumColumns());
	}
}
