/*
 * Runs a live wallpaper whose engine paints a chosen background and eight moving sprites onto the
 * wallpaper surface. The background index comes from the "listPref" preference when the engine is
 * built. It is kept in the static indexnumber, which the preference screen also writes. draw()
 * paints one frame, queues itself on the handler 10 ms later while visible, and then steps every
 * sprite position; visibility changes start or stop this loop. Touches move the anchor point that
 * sprites 1 to 4 restart from.
 */
package livescreen.wallpaper.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class Livewallpaper extends WallpaperService{
	
	
    String imagenum ;
	public static int indexnum=0;
	/**
	 * Shared with MyPreferencesActivity. draw() reads it every frame as the index into frameArray,
	 * whose six entries allow values 0 to 5.
	 */
	static int indexnumber=0;
	/**
	 * Filled in the constructor in resource order, so a position in this list is the background
	 * number that the preference selects.
	 */
	public ArrayList<Bitmap> frameArray;
	 @Override
		public Engine onCreateEngine() {
			
			return new WallpaperEngine();
		}

	
    class WallpaperEngine extends Engine{
    public Bitmap item1,item2,item3,item4,item5,item6,item7,item8,back1,back2,back3,back4,back5,back6;
    public boolean visible=true;
    int titli1[]={R.drawable.natural1,R.drawable.natural2,R.drawable.natural3,R.drawable.natural4};
    int titli2[]={R.drawable.wallpaper1,R.drawable.wallpaper2,R.drawable.wallpaper3,R.drawable.wallpaper4};
    int titli3[]={R.drawable.livewallpaper1,R.drawable.livewallpaper2,R.drawable.livewallpaper3,R.drawable.livewallpaper4};
    int titli4[]={R.drawable.nature1,R.drawable.nature2,R.drawable.nature3,R.drawable.nature4};
	/**
	 * touchX and touchY hold the last touch point, and the reset rules in draw() are measured from
	 * it.
	 */
	int x1=-1,y1=-1,x2=-1,y2=-1,x3=-1,y3=-1,x4=-1,touchCount=1,y4=-1,touchX=300,touchY=200,x5=100,y5=150,x6=150,y6=2000,x7=0,y7=100,x8=20,y8=100	;
	/**
	 * Created on the thread that builds the engine, so every queued draw() runs on that thread's
	 * looper.
	 */
	private final Handler handler = new Handler();
	private final Runnable drawrunner = new Runnable() {
    @Override
    public void run() {
        draw();
      
    }
	};
	
	public WallpaperEngine(){
		
		 super();
		 frameArray=new ArrayList<Bitmap>();
		 back1 =BitmapFactory.decodeResource(getResources(), R.drawable.livewallpaper10);
		 frameArray.add(back1);
		 back2 =BitmapFactory.decodeResource(getResources(), R.drawable.livewallpaper11);
		 frameArray.add(back2);
		 back3=BitmapFactory.decodeResource(getResources(), R.drawable.livewallpaper12);
		 frameArray.add(back3);
		 back4=BitmapFactory.decodeResource(getResources(), R.drawable.livewallpaper13);
		 frameArray.add(back4);
		 back5=BitmapFactory.decodeResource(getResources(), R.drawable.livewallpaper14);
		 frameArray.add(back5);
		 back6=BitmapFactory.decodeResource(getResources(), R.drawable.livewallpaper15);
		 frameArray.add(back6);
        // Both "ImageN" names and digit strings are accepted; for example, "Image4" and "3" both
        // give 3. Any other value leaves the static index as it was.
        imagenum =PreferenceManager.getDefaultSharedPreferences(Livewallpaper.this).getString("listPref", "Image1");
    	

    	 if (imagenum.equals("Image1")||imagenum.equals("0")) {
    		 indexnumber=0;
    	 }
    	 else if (imagenum.equals("Image2")||imagenum.equals("1")) {
    		 indexnumber=1;
    	}
    	 else if (imagenum.equals("Image3")||imagenum.equals("2")) {
      		 indexnumber=2;
      	
    	 
    	 }
    	 else if (imagenum.equals("Image4")||imagenum.equals("3")) {
     		 indexnumber=3;
     	 }
    	 else if (imagenum.equals("Image5")||imagenum.equals("4")) {
     		 indexnumber=4;
     	 }
    	 else  if (imagenum.equals("Image6")||imagenum.equals("5")) {
    		 indexnumber=5;
    	 }
		
		
	}
	@Override
 public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		setTouchEventsEnabled(true);
	}
	@Override
public void onVisibilityChanged(boolean visible) {
		// Kept because draw() checks it before it queues the next frame.
		this.visible = visible;
		if (visible) {
			handler.post(drawrunner);
		} else {
			handler.removeCallbacks(drawrunner);
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		visible = false;
		handler.removeCallbacks(drawrunner);
	}
	@Override
public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
	float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
				xPixelOffset, yPixelOffset);
	// Draws at once. Because draw() clears pending runs before queuing, this does not start a
	// second loop, but it does move every sprite one extra step.
	draw();
	}
	/**
	 * Frame index into the four titli arrays; all four animated sprites share it.
	 */
	int count=0;
	//draw function
	private void draw() {
		SurfaceHolder holder = getSurfaceHolder();
		Canvas c = null;
		try {
			 // lockCanvas can return null. In that case nothing is drawn, but the next frame is
			 // still queued and positions still advance.
			 c = holder.lockCanvas();
			 
			if (c != null) {
				
				c.drawColor(Color.BLACK);
				c.drawBitmap(frameArray.get(indexnumber), 0,0, null);
				// count selects the sprite frame. It is reset once it reaches 4, so it runs 0, 1,
				// 2, 3 and back to 0.
				Bitmap item1 =BitmapFactory.decodeResource(getResources(), titli1[count]);
				Bitmap item2=BitmapFactory.decodeResource(getResources(), titli2[count]);
				Bitmap item3=BitmapFactory.decodeResource(getResources(), titli3[count]);
				Bitmap item4=BitmapFactory.decodeResource(getResources(), titli4[count]);
				Log.i("array index","count is"+count);
				count++;
				// All eight sprite bitmaps are decoded again on each frame and recycled at the end
				// of it.
				Bitmap item5=BitmapFactory.decodeResource(getResources(), R.drawable.leaf1);
				Bitmap item6=BitmapFactory.decodeResource(getResources(), R.drawable.leaf2);
				Bitmap item7=BitmapFactory.decodeResource(getResources(), R.drawable.leaf3);
				Bitmap item8=BitmapFactory.decodeResource(getResources(), R.drawable.leaf4);
				c.drawBitmap(item1, x1, y1, null);
				c.drawBitmap(item2, x2, y2, null);
				c.drawBitmap(item3, x3, y3, null);
				c.drawBitmap(item4, x4, y4, null);
				c.drawBitmap(item5, x5, y5, null);
				c.drawBitmap(item6, x6, y6, null);
				c.drawBitmap(item7, x7, y7, null);
				c.drawBitmap(item8, x8, y8, null);
				
				
				if(count==4){
					count=0;
					
				}
				// Each sprite moves away from the anchor and jumps back once it passes a bound.
				// For example, sprite 1 restarts at touchX-50 and gains 1 px per frame, so it
				// passes touchX+150 after 201 frames.
				if(x1>touchX+150)
					{
					x1 =touchX-50;
					y1=touchY;
					}
				// Sprite 2 restarts at the touch point and gains 2 px per frame, so it passes
				// touchX+200 after 101 frames.
				if(x2>touchX+200){
					x2=touchX;
					y2=touchY;
				}
				// Sprite 3 loses 3 px per frame; starting from touchX, it falls below touchX-200
				// after 67 frames.
				if(x3<touchX-200){
					x3=touchX;
					y3=touchY+10;
				}
				
				// Sprite 4 loses 4 px per frame; starting from touchX+10, it drops below
				// touchX-400 after 103 frames.
				if(x4<touchX-400){
					x4=touchX+10;
					y4=touchY+5;
				}
				
				// Sprites 5 to 8 use fixed screen bounds instead of the touch point; sprite 5
				// needs 351 frames to get from 100 past 450.
				if(x5>450){
					x5=100;
					y5=100;
				}
				
				if(x6>350){
					x6=150;
					y6=150;
				}
				
				if(x7>450){
					x7=200;
					y7=200;
					
				}
				
				if(x8>350){
					x8=0;
					y8=50;
					
				}
				
			// Must come after the drawBitmap calls, because a recycled bitmap cannot be drawn
			// again.
			item1.recycle();	
			item2.recycle();	
			item3.recycle();
			item4.recycle();
			item5.recycle();
			item6.recycle();
			item7.recycle();
			item8.recycle();
			}
			
		} finally{
		if (c != null)
		try {
		 holder.unlockCanvasAndPost(c);
		} catch (Exception e) {
			// a failed post only skips this frame
			}
		}
		// Clears any queued run before queuing the next one, so a direct call such as the one from
		// onOffsetsChanged replaces the pending frame instead of adding another.
		handler.removeCallbacks(drawrunner);

		if (visible) {
		handler.postDelayed(drawrunner, 10);
		}
		// Positions step after the frame is drawn, so the resets above act on the values just
		// shown. Per-frame velocities are: sprite 1 (+1,-1), sprite 2 (+2,+2), sprite 3 (-3,+3),
		// sprite 4 (-4,-4), and sprites 5 to 8 (+1,+1).
		y1=y1-1;
		x1=x1+1;
		y2=y2+2;
		x2=x2+2;
		x3=x3-3;
		y3=y3+3;
		y4=y4-4;
		x4=x4-4;
		x5=x5+1;
		y5=y5+1;
		x6=x6+1;
		y6=y6+1;
		x7=x7+1;
		y7=y7+1;
		x8=x8+1;
		y8=y8+1;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {

		// The casts truncate the float coordinates toward zero.
		touchX = (int) event.getX();
		touchY = (int) event.getY();
        

		// touchCount is never reset, so only the first touch moves sprite 1. Every later touch
		// moves sprite 2.
		if (touchCount == 1) {
			x1 = touchX;
			y1 = touchY;

			// The first touch also puts sprite 4 at a fixed 200,350; later touches put sprite 3 at
			// 250,300 instead.
			x4 = 200;
			y4 = 350;

		} else {
			x3 = 250;
			y3 = 300;
			x2 = touchX;
			y2 = touchY;

		}
		touchCount++;
		super.onTouchEvent(event);
	}
	}
	
	
	
	}
