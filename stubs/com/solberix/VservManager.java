/*
 * Stand-in for the ad service, which is not rebuilt here. It shows no ad: the start request
 * lets the MIDlet start its main app at once, and the end request ends the MIDlet.
 */
package com.solberix;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	/** Set once the start ad has been handled; the MIDlet starts its main app after that. */
	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((PeriodTrackerMidlet) midlet).startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
