/*
 * Holds a 12-cell memory board for a GridView. solImg is the hidden layout of picture pairs, built
 * at construction. curImg is what each cell shows, and every cell starts as one back image chosen
 * at random. getView draws curImg, myClick turns a card face up and reports a mismatched pair,
 * closeImg turns two cards back, and isSolved compares the two arrays. getData and setData carry
 * the board state as a five-item list so that another activity instance can take it over.
 */
package gr.fenlanix.memoryb;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class ImageAdapter extends BaseAdapter {

	/**
	 * Shared by nrand, which both the background choice and the pair shuffling use.
	 */
	Random r = new Random();

	/**
	 * Cell count; curImg, solImg and tigerImg each hold 12 entries, and half this many pictures
	 * are used as pairs.
	 */
	private Integer LengthOfList = 12;

	/**
	 * Read by getView: 4 columns gives 3 rows, and any other value gives 4 rows.
	 */
	private int howManyColumns = 3;
	/**
	 * True when the next card turned over starts a new pair; previousCard then keeps the position
	 * of that pair's first card.
	 */
	private boolean isFirstCard = true;
	private int previousCard = -1;
	/**
	 * Usable screen width and height in pixels, replaced by setSize.
	 */
	int widthC = 85;
	int heightC = 85;

	// references to our images
	private Integer[] tigerImg = {
			R.drawable.t1,
			R.drawable.t2,
			R.drawable.t3,
			R.drawable.t4,
			R.drawable.t5,
			R.drawable.t6,
			R.drawable.t7,
			R.drawable.t8,
			R.drawable.t9,
			R.drawable.t10,
			R.drawable.t11,
			R.drawable.t12,
	};

	private Integer[] BgImg = {
			R.drawable.checker, R.drawable.wood, R.drawable.green1, R.drawable.green2, R.drawable.green3, R.drawable.bgbricks   
	};

	private Integer backImg = R.drawable.checker;

	/**
	 * A cell holds its solImg picture while face up and backImg otherwise.
	 */
	private int[] curImg = {
			backImg, 
			backImg, 
			backImg,
			backImg, 
			backImg, 
			backImg,
			backImg,
			backImg, 
			backImg, 
			backImg,
			backImg, 
			backImg, 
	};

	/**
	 * Filled by createSolution so that each chosen picture sits at exactly two positions.
	 */
	private int[] solImg = {
			0, 0, 0,
			0, 0, 0,
			0, 0, 0,
			0, 0, 0,
	};

	private Context mContext;

	public ImageAdapter(Context c) {
		initAll();

		mContext = c;
	}

	private void initAll() {
		// The back image is chosen before the loop because the loop copies it into every cell.
		backImg = selectBackground();
		for (int i=0; i < LengthOfList; i++){
			curImg[i] = backImg;
		}
		createSolution();
	}

	public int getCols(){
		return howManyColumns;
	}

	public void setCols(int cols){
		howManyColumns = cols;
	}

	public void changeImages(){
		notifyDataSetChanged();
	}

	/**
	 * setData reads these items back by index 0 to 4, and the activity appends startTime as index
	 * 5, so their order must not change.
	 */
	public ArrayList<Object> getData(){
		ArrayList<Object> data = new ArrayList<Object>();
		data.add(curImg );
		data.add(solImg );
		data.add(backImg);
		data.add(previousCard);
		data.add(isFirstCard);
		return data;
	}

	public void setData(ArrayList<Object> data){
		curImg   =  (int[]) data.get(0);
		solImg   =  (int[]) data.get(1);
		backImg  =  (Integer) data.get(2);
		previousCard  =  (Integer) data.get(3);
		isFirstCard  =  (Boolean) data.get(4);
	}

	public int getCount() {
		return curImg.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void setSize(Point s){
		// Example: a 480x762 size gives widthC 473 and heightC 754.
		widthC = s.x-7;
		heightC = (int) ( 0.99*s.y );
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			int howManyRows = 4;
			if ( howManyColumns == 4 ) howManyRows = 3; 
			imageView = new ImageView(mContext);

			// Example: 473/3-5 gives cells 152 wide, and 754/4-5 gives cells 183 high.
			imageView.setLayoutParams(new AbsListView.LayoutParams(	widthC/howManyColumns-5, heightC/howManyRows-5));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}

		// Set on every call so that a recycled view shows this position's image.
		imageView.setImageResource(curImg[position]);

		return imageView;
	}

	public boolean isSolved(){
		for(int i=0; i < LengthOfList; i++){
			if(curImg[i] != solImg[i]) return false;
		}
		return true;
	}

	/**
	 * Returns -1 unless this click completes a pair with different pictures, in which case it
	 * returns the first card's position so the caller can close both. Clicking a face-up card
	 * changes nothing. Example: clicking 2 (picture A) and then 7 (picture B) returns 2.
	 */
	public int myClick(int pos){
		int res = -1;
		if(curImg[pos] !=solImg[pos]){
			curImg[pos] = solImg[pos];

			if (isFirstCard == true){
				previousCard = pos;
				isFirstCard = false;
			}else{
				if (curImg[previousCard]!= curImg[pos]){
					res = previousCard;
				}
				isFirstCard = true;
			}
		}
		return res;
	}

	public void closeImg(int pos1 , int pos2) {
		curImg[pos1] = backImg;
		curImg[pos2] = backImg;
		previousCard = -1;
	}

	/////////////// PRIVATE
	private void createSolution( ) {

		ArrayList<Integer> positions = new ArrayList<Integer>();
		for (int i=0; i < LengthOfList; i++){
			positions.add(i);
		}
		
		ArrayList<Integer> pictures = new ArrayList<Integer>();
		for (int i=0; i < tigerImg.length; i++){
			pictures.add(tigerImg[i]);
		}
		// Drops random pictures until 6 of the 12 remain.
		while(pictures.size() > LengthOfList/2){
			Integer index = nrand( 0 , pictures.size() -1 );	
			Integer pic = pictures.get(index);
			// pic is an Integer, so remove matches by value and not by index.
			pictures.remove(pic);
		}

		Integer index;
		Integer index2;
		Integer pic;
		Integer pos;
		Integer pos2;

		// Each round places the first remaining picture at two distinct free positions; six rounds
		// fill all 12 cells.
		for (int i=0; i < LengthOfList/2; i++){
			//add random image
			pic = pictures.get(0);

			//add 1st pos
			index =  nrand( 0 , positions.size() -1 );	
			pos = positions.get(index);
			solImg[pos] = pic;	
			// Removing the Integer value means this cell cannot be drawn again for the second
			// position.
			positions.remove(pos);

			//add 2nd pos
			index2 =  nrand( 0 , positions.size() -1 );	
			pos2 = positions.get(index2);
			solImg[pos2] = pic;	
			positions.remove(pos2);

			pictures.remove(pic);
		}

	}


	private Integer selectBackground( ) { 
		return BgImg[nrand( 0 , BgImg.length -1 )];
	}

	private Integer nrand( Integer min , Integer max ){
		// Both ends are inclusive, so nrand(0,5) returns 0 through 5.
		return r.nextInt(max - min + 1) + min;
	} 
}
