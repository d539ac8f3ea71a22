/*
 * Requests and shows a Google Mobile Ads interstitial through static state shared by every caller.
 * The constructor stores the Context, displayAdMobInAd creates and loads a fresh ad from it, and
 * loadAM uses AddLoadedFlag to decide between starting a request and showing the loaded ad. An
 * instance must be constructed before any request, because the ad is created with that static
 * context.
 */
package com.dranetra.photoeditor.Encription;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AddOptimization
{
	private static InterstitialAd interstitial;
	static Context mContext;
	public static boolean AddLoadedFlag = false;

	public AddOptimization(Context mContext) 
	{
		this.mContext=mContext;
	}

	// Alternates between requesting an interstitial and showing the one already loaded.
	public static void loadAM()
	{
		if(AddLoadedFlag)
		{
			// Example: the first call finds the flag false, sets it and starts a load. The second
			// call shows the ad only if loading has finished; otherwise the flag stays true and
			// the call does nothing.
			if(interstitial.isLoaded())
			{
					interstitial.show();
					AddLoadedFlag=false;
			}
		}
		else
		{
			AddLoadedFlag=true;
			displayAdMobInAd();
		}
	}
	

	public static void displayAdMobInAd()
	{
		try
		{
			interstitial = new InterstitialAd(mContext);
			interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			// Unexpected exception.

			e.printStackTrace();

		}
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(CommonUtilities.TestDeviceID).build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener()
		{
			public void onAdClosed()
			{
				super.onAdClosed();

			}

			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				Log.e("AM", "Add Error");
				// Clearing the flag makes the next loadAM start a new request rather than wait for
				// an ad that failed.
				AddLoadedFlag = false;
			}

			@Override
			public void onAdLeftApplication()
			{
				super.onAdLeftApplication();
			}

			@SuppressWarnings({ "unused", "deprecation" })
			public void onAdLoaded()
			{
				super.onAdLoaded();
				Log.e("AM", "Add Loaded");

			}
			@Override
			public void onAdOpened()
			{
				super.onAdOpened();
			}
		});
	}
	

	public static void displayInterstitial()
	{
		try
		{
		    if(interstitial.isLoaded())
		    { 
		        interstitial.show();
		    }
		}
		catch(Exception e)
		{
			
		}
	}
}
