/*
 * Maps animation progress through a decaying sine around 1, so motion overshoots and wobbles;
 * input 0 gives 0.
 */
package com.obtenor.widget;

import android.view.animation.LinearInterpolator;

public class JellyInterpolator extends LinearInterpolator{

	private float factor;
	
	public JellyInterpolator(){
		factor=0.15f;
	}
	
	public float getInterpolation(float input) {
		return (float)(Math.pow(2,-10*input)*Math.sin((input-factor/4)*(2*Math.PI)/factor)+1);
	}
	
	
}
