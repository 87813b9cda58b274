/*
 * Runs a screen where a few randomly placed animal thumbnails loop small animations; touching one
 * plays its sound, grows it into a centred full view, then replaces that thumb with the next
 * animal. onCreate reads the screen size, shuffles the animal order, starts ThumbBitmapTask,
 * builds the thumb views and attaches click listeners. A click stops the loops, blocks clicks and
 * animates fullImageView. onCompletion, the MediaPlayer completion callback, hides it and reruns
 * ThumbBitmapTask, whose onPostExecute shows the new thumb, restarts the loops and unblocks
 * clicks. originalSequenceOfThumb and currentSequenceOfThumb together map each thumb to an animal
 * index.
 */
package com.fc.Free.learnanimals;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fc.Free.Real.Animal.Sounds.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MainActivity extends Activity implements MediaPlayer.OnCompletionListener{
	
	Context mContext;
	int sWidth;
	int sHeight;
	RelativeLayout mainContainer;
	ImageView fullImageView;
	ArrayList<ImageView> thumbs;
	ArrayList<Bitmap> thumbImageList;
	/**
	 * -1 until the first load; ThumbBitmapTask takes -1 as the signal to load every thumb at once,
	 * and afterwards it marks how far loading has gone through the shuffled order.
	 */
	int currentImageNumber;
	/**
	 * Shuffled animal indexes by slot; e.g. [4,0,5,2,1,3] means slot 0 is the duck, index 4 of
	 * Animal_Images_IDs.
	 */
	ArrayList<Integer> originalSequenceOfThumb;
	/**
	 * Slot shown by each thumb, so thumb k shows animal
	 * originalSequenceOfThumb.get(currentSequenceOfThumb.get(k)).
	 */
	ArrayList<Integer> currentSequenceOfThumb;
	ArrayList<Rect> thumbPositions;
	/**
	 * Read by every onAnimationEnd listener on the thumbs; while true, a finished animation is
	 * restarted, so each thumb loops.
	 */
	boolean animationRun;
	/**
	 * clickDisable is set by a click and cleared only when the replacement thumb's appear
	 * animation ends, so one animal at a time goes through the full view.
	 */
	boolean fullViewShown,clickDisable;
	int currentTouched;
	AnimationSet frontAnimationSet ;
	Bitmap fullImage;
	/**
	 * One entry per thumb, by thumb index; null where that animal has no animations.
	 */
	ArrayList<Animation>  animations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		
		// Must come first: setupPoints and ThumbBitmapTask size everything from sWidth and
		// sHeight.
		getDisplayDimensions();
		setupPlay();
		instantiateWidget();
		// Needs the thumbs that instantiateWidget has just created.
		setListeners();

	}
	
	//initial setter
	private void setupPlay() {
		currentImageNumber =-1;
		animationRun = false;
		originalSequenceOfThumb = new ArrayList<Integer>();
		for (int i = 0 ; i< Constants.Animal_Images_IDs.length ; i++){
			originalSequenceOfThumb.add(i);
		}
		Collections.shuffle(originalSequenceOfThumb);
		currentSequenceOfThumb = new ArrayList<Integer>();
		// Thumb k starts on slot k, i.e. the first NumberOfThumbOneTime animals of the shuffled
		// order.
		for (int i = 0 ;  i < Constants.NumberOfThumbOneTime ; i++){
			currentSequenceOfThumb.add(i);
		}
		thumbImageList = new ArrayList<Bitmap>();
		// onPostExecute is posted to the UI thread and cannot run before onCreate returns, so the
		// thumbs it fills already exist by then.
		new ThumbBitmapTask().execute(0);
	}

	//method to instantiate all widgets
	private void instantiateWidget() {
		mainContainer = findViewById(R.id.top_container);
		fullImageView = findViewById(R.id.full_image_iv);
		thumbs = new ArrayList<ImageView>();
		
		//background animation setter
		mainContainer.setBackgroundResource(R.drawable.background_animation);
		// The cast only holds if background_animation is an animation-list drawable; otherwise it
		// throws ClassCastException.
		AnimationDrawable frameAnimation = (AnimationDrawable) mainContainer.getBackground();
		frameAnimation.start();

		setupPoints();
		
		//setting thumbs
		for(int i = 0 ; i< Constants.NumberOfThumbOneTime ; i++){
		    ImageView iv= new ImageView(mContext);
		    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        lp.setMargins( thumbPositions.get(i).left, thumbPositions.get(i).top, 0, 0);
	        iv.setLayoutParams(lp);
			thumbs.add(iv);
		    mainContainer.addView(iv);
		}
		clickDisable = false;
	
	}

	private void setupPoints() {
		thumbPositions = new ArrayList<Rect>();
		ArrayList<Rect> temp = new ArrayList<Rect>();
		int xpad = (int) ((sHeight * Constants.ThumbSizeHeightToScreen)/2);
		int pad = (int) (sHeight * Constants.ThumbSizeHeightToScreen);
		int count;
		// count is the number of columns: N/2+1 for even N, N/2+2 for odd. For 3 thumbs count is
		// 3, giving 2 top and 3 bottom areas, more than one per thumb.
		if (Constants.NumberOfThumbOneTime%2 ==0){
			count = (Constants.NumberOfThumbOneTime/2)+1;
		}
		else{
			count = (Constants.NumberOfThumbOneTime/2) + 2;
		}
		
		// candidate areas in the top and bottom halves of the screen
		int xRectSize = (sWidth/count) -  pad;
		int yRectSize = (sHeight/2) -pad;
		for(int i = 1 ; i < count ; i++){
			// The top row starts at i=1, so it has count-1 areas and the bottom row count. On
			// 1920x1080 with 3 thumbs: pad 324, xpad 162, xRectSize 316, yRectSize 216; top area 1
			// spans x 802..1118, y 162..378, bottom area 0 spans x 162..478, y 702..918.
			temp.add(new Rect(xpad + (xRectSize*i) + (pad*i) ,xpad ,xpad + (xRectSize*i) + (pad*i) + xRectSize ,yRectSize + xpad));
		}
		for(int i = 0 ; i < count ; i++){
			temp.add(new Rect(xpad + (xRectSize*i) + (pad*i) ,sHeight/2 +xpad ,xpad + (xRectSize*i) + (pad*i) + xRectSize , yRectSize + xpad + sHeight/2));
		}
		
		//generate Num of random point
		Random r = new Random();
		Collections.shuffle(temp);
		for(int i = 0 ; i< Constants.NumberOfThumbOneTime ; i++){
			// Each thumb gets a random point inside its own shuffled area. r.nextInt throws unless
			// width and height are positive, so sWidth/count must exceed pad and sHeight/2 must
			// exceed pad.
			int x2 = temp.get(i).left+ r.nextInt(temp.get(i).width());
			int y2 = temp.get(i).top+ r.nextInt(temp.get(i).height());
			// Only left and top are used, as view margins; right and bottom stay 0.
			thumbPositions.add(new Rect(x2,y2,0,0));
		}
		Collections.shuffle(thumbPositions);
	}
	
	private void setListeners() {
		for (int i = 0 ; i < thumbs.size() ; i++){
			// Captured per listener so each click knows which thumb it came from.
			final int k = i;
			Log.e("THubms Listeners stting", "THumbe listener");
			thumbs.get(i).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Log.e("THubms Clicked", "THumbs CLicked");

					if (!clickDisable){
						currentTouched = k;
						playAnimalSound();
						// Cleared before the loops are stopped so the onAnimationEnd listeners,
						// which check it, do not restart them.
						animationRun = false;
						stopAnimation();
						thumbs.get(currentTouched).setVisibility(View.INVISIBLE);
						setFrontAnimation(currentTouched);
						
						clickDisable = true;
					}
				}
			});
		}
		
	}
	
	private void setAndStartAnimation(){
		animationRun = true;
		animations = new ArrayList<Animation>();
		final Random r = new Random();
		for(int i = 0 ; i < currentSequenceOfThumb.size(); i++){
			// Picks the animal shown by thumb i, then a random animation from that animal's row in
			// Constants.Animal_Animations.
			if (Constants.Animal_Animations[originalSequenceOfThumb.get(currentSequenceOfThumb.get(i))].length>0){
				animations.add(AnimationUtils.loadAnimation(
						mContext, 
						Constants.Animal_Animations
								[originalSequenceOfThumb.get(currentSequenceOfThumb.get(i))]
										[r.nextInt(Constants.Animal_Animations[originalSequenceOfThumb.get(currentSequenceOfThumb.get(i))].length)]
					)
				);
			}
			else{
				// The null placeholder keeps animations index-aligned with thumbs, which the loop
				// below and startAnimation rely on.
				animations.add(null);
				continue;
			}
		}
		
		for(int i = 0 ; i < thumbs.size() ; i++){
			if (animations.get(i)!=null){
				thumbs.get(i).startAnimation(animations.get(i));

				final int k = i;
				animations.get(i).setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						// Restarts the same Animation on the same thumb, making the loop; stopping
						// needs animationRun false first.
						if (animationRun)
							startAnimation(k);						
					}
				});
				
			}
			
		}
		
	}
	
	
	
	// always reloads the animation of the currently touched thumb
	public void setAnimation(int position){
		final int i = currentTouched;
		// Gives the touched thumb a freshly chosen animation from its new animal's row without
		// starting it; if the row is empty, the old entry stays.
		if (Constants.Animal_Animations[originalSequenceOfThumb.get(currentSequenceOfThumb.get(i))].length>0){
			animations.set(i,AnimationUtils.loadAnimation(
					mContext, 
					Constants.Animal_Animations
							[originalSequenceOfThumb.get(currentSequenceOfThumb.get(i))]
									[new Random().nextInt(Constants.Animal_Animations[originalSequenceOfThumb.get(currentSequenceOfThumb.get(i))].length)]
								)
					);

			animations.get(i).setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					if (animationRun)
						startAnimation(i);						
				}
			});
		}
				
				
	}
	
	private void startAnimation(int i){
		// -1 restarts every thumb; any other value restarts only that thumb. Null entries are
		// skipped in both cases.
		if (i == -1){
			for (int j = 0 ; j < thumbs.size() ; j++){
				if (animations.get(j)!=null)
					thumbs.get(j).startAnimation(animations.get(j));
			}
		}
		else{
			if (animations.get(i)!=null)
				thumbs.get(i).startAnimation(animations.get(i));
		}
		
	}
	private void stopAnimation(){
		for (int i = 0 ; i < thumbs.size() ; i++){
			if (thumbs.get(i).getAnimation()!= null)
				thumbs.get(i).clearAnimation();
		}
	}
	
	private void setFrontAnimation(final int position){
		// The six-argument ScaleAnimation takes pivots in absolute pixels, so (.5,.5) grows the
		// view from its top-left corner, which the offsets below assume.
		float scale = Constants.FullImageSizeHeightToScreen/Constants.ThumbSizeHeightToScreen;
		ScaleAnimation sa = new ScaleAnimation(
									1f,
									scale , 
									1f,
									scale,
									.5f,.5f);
		int duration = PlaySound.getDuration(mContext, Constants.Animal_Sounds[originalSequenceOfThumb.get(currentSequenceOfThumb.get(position))]);
		// The duration comes from PlaySound.getDuration for this animal's sound name; 100 or less
		// falls back to AnimationTimeForThumbToFull.
		sa.setDuration(duration <=100?Constants.AnimationTimeForThumbToFull : duration);
		// Moves the grown image to the screen centre. E.g. screen 1920 wide, bitmap 432 wide,
		// scale 2.67 gives width 1152; a thumb at left 800 gets offsetX -800+(1920-1152)/2 = -416.
		float offsetX = -thumbs.get(position).getLeft() + (sWidth - thumbImageList.get(position).getWidth()*scale ) / 2;
		float offsetTop = -thumbs.get(position).getTop();
		float offsetY = offsetTop+((sHeight - thumbImageList.get(position).getHeight()*scale ) / 2);
		
		
		Animation front_animation = new TranslateAnimation(0, offsetX, 0, offsetY);
		front_animation.setDuration(duration <= 100? Constants.AnimationTimeForThumbToFull: duration);
		// fillAfter keeps the grown, centred image in place after the animation, until
		// onCompletion hides the view.
		frontAnimationSet = new AnimationSet(false);
		frontAnimationSet.addAnimation(sa);
		frontAnimationSet.addAnimation(front_animation);
		frontAnimationSet.setFillAfter(true);
		
		// Index 1 is the translation; both children share the duration, so this marks the end of
		// the growth. The name plays WaitTimeForNameToSpoken ms after that.
		frontAnimationSet.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				//play the name now
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// currentTouched is read when the runnable runs, not when it was posted.
						PlaySound.playName(mContext, Constants.Animal_Name_Sounds[originalSequenceOfThumb.get(currentSequenceOfThumb.get(currentTouched))]);
					}
				}, Constants.WaitTimeForNameToSpoken);
			}
		});
		
		// a copy: RelativeLayout lays out each view from its own LayoutParams
		fullImageView.setLayoutParams(new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) thumbs.get(position).getLayoutParams()));
		fullImageView.setImageBitmap(thumbImageList.get(position));
		fullImageView.setVisibility(View.VISIBLE);
		fullImageView.startAnimation(frontAnimationSet);
	}
	
	
	// getting an image from resources
	public Bitmap decodeThumbBitmapFromResource(Resources res,int resId, int reqHeight){

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // This pass only fills outWidth and outHeight; no pixels are decoded.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, options);

	    // Calculate inSampleSize
	    int reqWidth = options.outWidth*reqHeight /options.outHeight;
	    BitmapFactory.Options options2 = new BitmapFactory.Options();
	    options2.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    options2.inJustDecodeBounds = false;
	    
	    // Decode bitmap with inSampleSize set
	    options2.inJustDecodeBounds = false;
	    // RGB_565 uses two bytes per pixel and has no alpha.
	    options2.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
	    Bitmap result = BitmapFactory.decodeResource(res, resId, options2);
	    // The sampled bitmap is resized to exactly reqWidth x reqHeight, without filtering.
	    result = Bitmap.createScaledBitmap(result, reqWidth, reqHeight, false);
	    return result;
	}
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {

	        // Calculate ratios of height and width to requested height and width
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
	        // height and width larger than the requested height and width.
	        while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }

	    return inSampleSize;
	}
	
	//to check rectangles intersect or not
	private boolean checkIfIntersect(Rect p , ArrayList<Rect> temp){
		boolean inaccurate = false;
		for (int i = 0 ; i < thumbPositions.size() ; i++){
			// Stops at the first stored rect that overlaps p; Rect.intersect also sets that stored
			// rect to the overlap when it returns true.
			if (thumbPositions.get(i).intersect(p)){
				inaccurate = true;
				break;
			}
		}
		return inaccurate;
	}
	
	//to get the next image in the row
	public int getNextImageNumber(){
		// Returns the first slot from currentImageNumber on that no thumb is showing. If none is
		// left up to the end, currentImageNumber is reset to 0 and the scan restarts. It ends only
		// while there are more animals than thumbs.
		for (int i = currentImageNumber ; i  < originalSequenceOfThumb.size() ; i++){
			if (!currentSequenceOfThumb.contains(i)){
				return i;
			}
		}
		currentImageNumber = 0;
		return getNextImageNumber();
	}
	// to get screen dimensions
	private void getDisplayDimensions(){
		Log.e("MainActivity","get display dimensions Called");
		Display display = getWindowManager().getDefaultDisplay();    
		DisplayMetrics metrics = new DisplayMetrics();    
		display.getMetrics(metrics);
		sWidth = metrics.widthPixels;
		sHeight = metrics.heightPixels;
		
	}
	
	// to play sound of particular touched image
	private void playAnimalSound(){
		// The animal's Animal_Sounds entry and false are passed on to PlaySound.play.
		PlaySound.play(mContext, Constants.Animal_Sounds[originalSequenceOfThumb.get(currentSequenceOfThumb.get(currentTouched))], false);
	}
	
	//task to load all thumb bitmaps from resources
	class ThumbBitmapTask extends AsyncTask<Integer, Integer, Integer>{

		/**
		 * Set in doInBackground and read in onPostExecute, which always runs after it.
		 */
		boolean multiMode;
		@Override
		protected Integer doInBackground(Integer... params) {
			int reqHeight = (int) (sHeight * Constants.ThumbSizeHeightToScreen);
			multiMode = currentImageNumber == -1;
			if (multiMode){
				for (int i = 0 ; i < Constants.NumberOfThumbOneTime ; i++){
					// The first run loads slots 0..N-1 into thumbs 0..N-1, leaving
					// currentImageNumber at N-1, e.g. 2 for 3 thumbs.
					currentImageNumber++;
					thumbImageList.add(
						decodeThumbBitmapFromResource(getResources(),
							Constants.Animal_Images_IDs[originalSequenceOfThumb.get(currentImageNumber)],
							reqHeight
							));
				}
			}
			else{
				currentImageNumber++;
				// The replacement path loads free slot n into the touched thumb's bitmap and
				// points that thumb at n. E.g. with 6 animals and thumbs on slots 0, 1 and 2, the
				// counter goes 2 to 3 and n is 3.
				int n = getNextImageNumber();
				if (currentImageNumber < Constants.Animal_Images_IDs.length){
					thumbImageList.set(currentTouched, decodeThumbBitmapFromResource(getResources(),
																Constants.Animal_Images_IDs[originalSequenceOfThumb.get(n)],
																reqHeight));
					
					currentSequenceOfThumb.set(currentTouched, n);
				}else{
					// Past the end of the animal list, the counter wraps to 0.
					currentImageNumber = 0;
					thumbImageList.set(currentTouched, decodeThumbBitmapFromResource(getResources(),
																Constants.Animal_Images_IDs[originalSequenceOfThumb.get(n)],
																reqHeight));
					currentSequenceOfThumb.set(currentTouched, n);

				}
			}
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			if (multiMode){
				for (int i = 0 ; i< thumbImageList.size() ; i++){
					Log.e("Image at ", "i : " +i +" , height : " + thumbImageList.get(i).getWidth());
					// Shifts each thumb's margins up and left by half the bitmap size, so the
					// random point from setupPoints becomes the image centre and not its corner.
					// This is view work, so it is done here on the UI thread, where the thumbs exist.
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)thumbs.get(i).getLayoutParams();
					p.setMargins(
							p.leftMargin - (thumbImageList.get(i).getWidth()/2),
							p.topMargin - (thumbImageList.get(i).getHeight()/2) ,
							0, 
							0
							);
					thumbs.get(i).setImageBitmap(thumbImageList.get(i));
					Log.e("thumb width ", "w :" + thumbs.get(i).getWidth());
				}
				setAndStartAnimation();
				
			}
			else{
				// Replacement mode: the new bitmap is shown, then it grows from 0 to full size
				// around its own centre. Pivots are absolute pixels here too.
				thumbs.get(currentTouched).setImageBitmap(thumbImageList.get(currentTouched));
				setAnimation(currentTouched);
				thumbs.get(currentTouched).setVisibility(View.VISIBLE);
				ScaleAnimation aa  = new ScaleAnimation(
										0f, 
										1f, 
										0f, 
										1f, 
										thumbImageList.get(currentTouched).getWidth()/2,
										thumbImageList.get(currentTouched).getHeight()/2);
				aa.setDuration(Constants.AnimationTimeForThumbToAppear);
				thumbs.get(currentTouched).startAnimation(aa);
				aa.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Only now are the loops restarted and clicks allowed again, so a click
						// cannot interrupt a replacement.
						setAndStartAnimation();
						clickDisable = false;
					}
				});		
			}
			
		}
	}


	@Override
	public void onCompletion(MediaPlayer arg0) {
		Log.e("ONCOMPLETION ", "CALLLWED");
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// After WaitTimeForNameToSpoken ms, the full view is emptied and hidden, and
				// ThumbBitmapTask runs in replacement mode, since currentImageNumber is no longer
				// -1.
				fullImageView.setImageBitmap(null);
				fullImageView.setVisibility(View.INVISIBLE);
					animationRun = true;
					new ThumbBitmapTask().execute(0);
				
				
			}
		}, Constants.WaitTimeForNameToSpoken);
		
	}
    @Override
    protected void onStop() {
            super.onStop();
            try{
            // Any exception from PlaySound.stop is caught and dropped, so onStop always completes;
            // onPause does the same with PlaySound.pause.
            PlaySound.stop();
            }catch(Exception e){}
    }
    @Override
    protected void onPause() {
            super.onPause();
            try{
            PlaySound.pause();
            }catch(Exception e){}
    }
}
