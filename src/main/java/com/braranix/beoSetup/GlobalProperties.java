/*
 * Static view helpers. One turns off click sound and haptic feedback on a view. Two build
 * zero-length alpha animations that snap a view to 0.8 or to 0 opacity.
 */
package com.braranix.beoSetup;

import android.view.View;
import android.view.animation.AlphaAnimation;

/*This class will contain all global properties
 * to be set.(eg. Sound Feedback,Haptic Feedback, etc.) 
 * */
public class GlobalProperties {

	
	public static void setSoundAndHapticFeedback(View view){
		 view.setSoundEffectsEnabled(false);
		 view.setHapticFeedbackEnabled(false);
		
	}

	public static AlphaAnimation getAlphaAnimationObject() {
		// Duration 0 with fill-after applies the end alpha at once and keeps it after the
		// animation finishes.
		AlphaAnimation alpha_animation = new AlphaAnimation(.0f, .8f);
		alpha_animation.setDuration(0);
		alpha_animation.setFillAfter(true);
		return alpha_animation;
	}
	
	public static AlphaAnimation getNoAlphaAnimationObject() {
		AlphaAnimation alpha_animation = new AlphaAnimation(.8f, 0.0f);
		alpha_animation.setDuration(0);
		alpha_animation.setFillAfter(true);
		return alpha_animation;
	}
}
