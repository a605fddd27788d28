package com.evmetra.letters;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityHelper
{
	/** Invoke this from each Activity onCreate() */
    public static void initialize(Activity a)
    {
    	//disable auto rotation
    	a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

 
}
