/*
 * Holds one shared Appirater; setup must run with an Activity before userDidSignificantEvent
 * forwards to it.
 */
package com.bridabex.inventoryapp.services;

import android.app.Activity;

import com.bridabex.inventoryapp.utilities.Appirater;

public class RateAppService
{

	public static Appirater appirater;

	public static void setup(Activity activity)
	{
		appirater = new Appirater(activity);
		appirater.appLaunched(false);
	}

	public static void userDidSignificantEvent(boolean b)
	{
		appirater.userDidSignificantEvent(b);
	}

}
