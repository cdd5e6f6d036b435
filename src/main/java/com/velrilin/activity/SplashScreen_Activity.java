/*
 * Shows the splash layout for three seconds, then opens HomeActivity and closes itself. A tap on
 * the layout does the same at once. The CountDownTimer ticks every second but onTick does nothing,
 * and only onFinish acts. Both the tap handler and onDestroy cancel the timer so HomeActivity is
 * not started a second time later.
 */
package com.velrilin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrilin.R;

public class SplashScreen_Activity extends Activity 
{
	/**
	 * Splash length in milliseconds. The timer below ticks every 1000 ms.
	 */
	private static final int DURATION_SPLASH = 3000;
	CountDownTimer	cv;
	RelativeLayout	screen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		
		screen=(RelativeLayout)findViewById(R.id.screen_layout);
		cv=new CountDownTimer(DURATION_SPLASH,1000)
		{
			@Override
			public void onTick(long millisUntilFinished) //Every seconds call
			{
				
			}

			@Override
			public void onFinish()
			{
				// finish() only marks the activity to close, so the startActivity call that
				// follows still runs.
				finish();
				Intent homeIntent = new Intent(SplashScreen_Activity.this, HomeActivity.class);
				startActivity(homeIntent);
				finish();
			}

		};
		cv.start();
		
		screen.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				
				// Cancelling first stops onFinish from launching a second HomeActivity after this
				// tap has already opened one.
				cv.cancel();
				finish();
				Intent homeIntent = new Intent(SplashScreen_Activity.this, HomeActivity.class);
				startActivity(homeIntent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		// Leaving the splash screen, by back or otherwise, stops the timer from opening home later.
		cv.cancel();
		super.onDestroy();
	}

}
