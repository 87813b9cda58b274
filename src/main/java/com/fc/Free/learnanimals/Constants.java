/*
 * Timing and size settings plus parallel per-animal tables, all read by the main screen through
 * one shared animal index.
 */
package com.fc.Free.learnanimals;

import com.fc.Free.Real.Animal.Sounds.R;

public class Constants {
	
	public static  int SplashScreenTimeout = 3500;
	public static int NumberOfThumbOneTime = 3;
	/**
	 * Thumb height as a fraction of screen height; with the .8 below, a touched thumb is scaled by
	 * .8/.3, about 2.67.
	 */
	public static float ThumbSizeHeightToScreen = .3f;
	public static float FullImageSizeHeightToScreen = .8f;
	public static int AnimationTimeForThumbToFull = 1200;
	public static int AnimationTimeForThumbToAppear = 1000;
	public static int WaitTimeForNameToSpoken = 1000;
	
	
	public static int Splash_Background_ID = R.drawable.firstpage;
	/**
	 * Index i here and in the three tables below must describe the same animal, and this length
	 * sets how many animals are shuffled.
	 */
	public static int Animal_Images_IDs[] =
				{
					R.drawable.chicken_a,
					R.drawable.dog_a ,
					R.drawable.cat ,
					R.drawable.cow ,
					R.drawable.duck, 
					R.drawable.elephant
					};
	
	/**
	 * One row of animation resources per animal; a random entry is chosen when a thumb's loop is
	 * set up, and an empty row leaves that thumb still.
	 */
	public static int Animal_Animations[][] = 
				{
					{
						R.anim.anim_updown,
						R.anim.anim_leftright,
						R.anim.anim_rotate
					},
					{
						R.anim.anim_updown,
						R.anim.anim_leftright,
						R.anim.anim_rotate
					},
					{
						R.anim.anim_updown,
						R.anim.anim_leftright,
						R.anim.anim_rotate
					},
					{
						R.anim.anim_updown,
						R.anim.anim_leftright,
						R.anim.anim_rotate	
					},
					{
						R.anim.anim_updown,
						R.anim.anim_leftright,
						R.anim.anim_rotate	
					},
					{
						R.anim.anim_updown,
						R.anim.anim_leftright,
						R.anim.anim_rotate	
					}
				};
	
	public static String Animal_Sounds[] = 
				{
					"chicken",
					"dog",
					"cat",
					"cow",
					"duck",
					"elephant"
				};
	public static String Animal_Name_Sounds[] = 
		{
			"",
			"",
			"",
			"",
			"",
			""
		};
	
}
