/*
 * Shows a splash screen with a spinning busy indicator and, after about three seconds on a
 * background thread, starts MainActivity and passes on the "IP" extra it was launched with. A
 * NetworkSwitcher is registered for connectivity changes while the screen is started. Backing out
 * before the launch intent exists destroys the shared SetupController and kills the process. Going
 * to the background does the same unless BeoSetup reports that the main activity intent was fired.
 */
package com.braranix.beoSetup;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

public class SplashScreen extends FragmentActivity {
	private NetworkSwitcher networkMonitor;
	private ImageView image;
	private RotateAnimation rotateAnimation;
	private String ip = null;
	/**
	 * Written on the timer thread and read in onBackPressed on the UI thread; volatile makes that
	 * write visible there.
	 */
	private volatile Intent intent;	
	/**
	 * Runs before onCreate, so the shared controller already uses this activity for its fragment
	 * lookups when discovery callbacks arrive.
	 */
	public SplashScreen() {
		if (networkMonitor == null) {
			networkMonitor = new NetworkSwitcher(); 
		}
		SetupController.getSharedInstance().setMainActivity(this);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		Intent i = getIntent();
		
		ip = i.getStringExtra("IP");
		
		
		MyLogger.e(this, "INTENT = "+i +" IP = "+ip);
		String SourceSansPro = this.getResources().getString(R.string.SourceSansPro);
		Integer FontSize = Integer.parseInt(this.getResources().getString(R.string.LABEL_FONTSIZE));

		Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/" + SourceSansPro);
		TextView text= (TextView)findViewById(R.id.connecting);
		text.setTypeface(face1);
		text.setTextSize(FontSize);
		setBusyIndicatorAnimation();
		// Sleeps in 100 ms steps until the counter reaches 3000, so 30 steps and about three
		// seconds pass before launch.
		final Thread threadTimer = new Thread() {

			public void run(){
				int waitTime = 3000;
				try {
					int timer = 0;
					while(timer < waitTime){
						sleep(100);
						timer = timer+100;
						MyLogger.d(this, "timer-" + timer);
					}
					MyLogger.e(this,"MainActivity starting.....");
					intent = new Intent(getApplicationContext(), MainActivity.class);
					intent.putExtra("IP", ip);
					startActivity(intent);
					BeoSetup.mainActivityIntentFired();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				finally{

					// Runs on interruption too, so the splash closes whether or not MainActivity
					// was started.
					finish();
				}
			}
		};
		threadTimer.start();
	}



	@Override
	protected void onStart() {
		MyLogger.d(this, "SplashScreen-**onStart");
		registerReceiver(networkMonitor, new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE"));
		super.onStart();
	}
	@Override
	protected void onStop() {
		MyLogger.e(this, "SplashScreen-**onStop");
		super.onStop();
		// Unregistering a receiver that is not registered throws, so the exception is only logged.
		try{
			unregisterReceiver(networkMonitor);
			MyLogger.d(this, "NetworkSwitcher unregistered");
		}catch (Exception e) {
			MyLogger.d(this, "Exception:-" + e);
		}

	}
	
	private void setBusyIndicatorAnimation(){
		image=(ImageView)findViewById(R.id.activityIndicator);
		image.setBackgroundColor(this.getResources().getColor(
				android.R.color.transparent));
		// Spins a full turn about the image's centre every 1700 ms at constant speed and repeats
		// without end.
		rotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1700);
		image.startAnimation(rotateAnimation);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// A null intent means the timer has not yet launched MainActivity, so nothing is left to
		// keep the process alive.
		if(intent == null){
			MyLogger.d(this, "SplashScreen-**onBackPressed");
			SetupController.getSharedInstance().destroy();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	@Override	
	protected void onPause() {
		super.onPause();
		MyLogger.e(this,"onPause"+ BeoSetup.isApplicationBroughtToBackground(this));
		if(BeoSetup.isApplicationBroughtToBackground(this)){
			BeoSetup.splashActivityPaused();
			if(!BeoSetup.mainActivityIntentFired){
					MyLogger.e(this,"DESTROY APPLICATION");
				SetupController.getSharedInstance().destroy();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
	@Override
	protected void onResume() {
		MyLogger.e(this,"onResume");
		super.onResume();
	}
}
