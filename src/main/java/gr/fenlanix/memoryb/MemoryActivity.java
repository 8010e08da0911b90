/*
 * Runs the game screen: a GridView backed by ImageAdapter with 3 columns in portrait and 4 in
 * landscape. On rotation the adapter's board and the start time pass to the new instance as the
 * retained object, and createGame restores them. The click listener blocks further clicks while a
 * mismatched pair is face up, turns the pair back after a delay, and on a solved board shows the
 * elapsed seconds in a toast.
 */
package gr.fenlanix.memoryb;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

public class MemoryActivity extends Activity {  
	ImageAdapter myImageAdapter;
	/**
	 * Milliseconds that a mismatched pair stays face up before it is turned back.
	 */
	private int howLongToWait = 700;
	private int colCount = 3;
	/**
	 * Set in createGame, or replaced there by the retained value after a rotation.
	 */
	private Long startTime = System.currentTimeMillis();
	private Long endTime = System.currentTimeMillis();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        createGame();
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.newGame:
	        	createGame();
	            break;
	        default:
	            break;
	    }
	    // Returns true for every item, so each selection is treated as handled.
	    return true;
	}
    
	
	
    /**
     * Hands the adapter's board and the start time to the new activity after a rotation.
     * createGame picks them up through getLastNonConfigurationInstance.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
    	ArrayList<Object> data = myImageAdapter.getData();
    	data.add(startTime);
    	return data;
    }

    
   private Point getSize(){
	   Point size = new Point();
	   // Fixed status bar heights per density; any density other than these three keeps 25.
	   final int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	   final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	   final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
	   int statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;

	   // Determine (current window) density
	   DisplayMetrics metrics = new DisplayMetrics();
	   getWindowManager().getDefaultDisplay().getMetrics(metrics);

	   switch(metrics.densityDpi) {
	       case DisplayMetrics.DENSITY_HIGH:  statusBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;      break;
	       case DisplayMetrics.DENSITY_MEDIUM: statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;    break;
	       case DisplayMetrics.DENSITY_LOW:   statusBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;       break;        
	   }
	   
	   // Example: an 800x480 high-density screen gives a size of 480x762.
	   size.y = metrics.heightPixels - statusBarHeight;
	   size.x = metrics.widthPixels;
	   
	   return size;
   }
    
   private void createGame(){
	   startTime = System.currentTimeMillis();
	   int orientation = this.getResources().getConfiguration().orientation;
	   if (orientation == Configuration.ORIENTATION_PORTRAIT) {
	     this.colCount = 3;
	   } else {
	     this.colCount = 4;
	   }
	   GridView gridview = (GridView) findViewById(R.id.gridview);   
	   myImageAdapter = new ImageAdapter(this);

	   // Null on a fresh start; after a rotation it holds the adapter's five items followed by
	   // startTime at index 5.
	   ArrayList<Object> data = (ArrayList<Object>) getLastNonConfigurationInstance();
	   if (data != null){
		   myImageAdapter.setData(data);
		   startTime = (Long) data.get(5);
	   }
	   
	   gridview.setAdapter(myImageAdapter);
	   
	   // getView reads the size and column count when it creates cell views.
	   myImageAdapter.setSize(getSize());
	   myImageAdapter.setCols(colCount);
	   gridview.setNumColumns(colCount);

		/////// OnClick
	   gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		   // These belong to this listener, so each createGame starts them again from their
		   // initial values.
		   int previousPosition = -1;
		   int currentPosition = -1;
		   boolean readyToClick = true;
	
		   // Runs after the delay: turns both cards back, redraws the grid and accepts clicks
		   // again.
		   final Runnable mMyRunnable = new Runnable() {
			   public void run() {
				   myImageAdapter.closeImg(previousPosition,currentPosition);
				   myImageAdapter.changeImages();
				   readyToClick = true;
			   }
		   };
	
		   public void onItemClick(AdapterView<?> parent, View v,
				   int position, long id) {
	
			   if(readyToClick){
	
				   previousPosition = myImageAdapter.myClick(position);
				   currentPosition = position;
				   myImageAdapter.changeImages();
	
				   if(previousPosition !=-1){
					   // Clicks stay blocked until the runnable closes the pair, so no third card
					   // can be turned in the meantime.
					   readyToClick = false;
					   Handler myHandler = new Handler();
					   myHandler.postDelayed(mMyRunnable, howLongToWait);
				   }
				   
				if(myImageAdapter.isSolved()){
					endTime = System.currentTimeMillis();
					// Integer division drops the fraction, so 12800 ms shows as 12 seconds.
					Long gametime = (endTime - startTime) / 1000;
					String ywon = getString(R.string.youwon)+ "\n\n"+getString(R.string.time)+": "+gametime.toString()+" "+getString(R.string.vsecs)+".";
				 	Toast.makeText(MemoryActivity.this, ywon , Toast.LENGTH_LONG).show();
					// After a win, clicks stay ignored until a new game installs a new listener.
					readyToClick = false;			 
				}
	
			   }else{
				   if(myImageAdapter.isSolved()){
					}
			   }
	
		   }
	   });
   } 
}
