/*
 * Process-wide static state. mainbitmap is set by MainActivity from the crop result, and
 * finalbitmap is read by FinalImageActivity, so images pass between screens through these fields
 * instead of intent extras. The lists feed the asset strips. Nothing here is synchronised, and the
 * contents last only as long as the process.
 */
package com.dranetra.photoeditor.Encription;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dranetra.photoeditor.Modal.Modal_Abc;
import com.dranetra.photoeditor.Modal.Modal_Stiker;
import com.dranetra.photoeditor.Modal.Modal_pip;
import com.dranetra.photoeditor.Modal.camerapr;
import com.dranetra.photoeditor.Modal.modal_pip_pr;
import com.dranetra.photoeditor.Modal.pr;
import com.dranetra.photoeditor.Modal.themeBeen;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * State shared by the screens: the picked and the saved image, the mask filter group, and the
 * asset lists that MainFragment fills for the strips.
 */
public class CommonUtilities
{
	public static Bitmap mainbitmap;
	public static Bitmap finalbitmap;
	/**
	 * A single group shared by every screen; because it is static, its filters persist until some
	 * code replaces or changes it.
	 */
	public static GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

	public static ArrayList<Modal_Stiker> stikerlist = new ArrayList<>();
	public static ArrayList<Modal_Abc> Abclist = new ArrayList<>();
	public static ArrayList<Modal_Stiker> colorlist = new ArrayList<>();
	public static ArrayList<Modal_Stiker> framelist = new ArrayList<>();
	public static ArrayList<pr> prArrayList = new ArrayList<>();
	public static ArrayList<themeBeen> arrayList = new ArrayList<>();
	public static ArrayList<camerapr> prcamerafilterlist = new ArrayList<>();
	public static ArrayList<modal_pip_pr> pip_pr_List = new ArrayList<>();
	public static ArrayList<Modal_pip> pip_mask_List = new ArrayList<>();

	public static String AM_INTERTITIAL = "ca-app-pub-0000000000000000/0000000001";
	public static String AM_BANNER_ON_HOME = "ca-app-pub-0000000000000000/0000000002";
	public static String TestDeviceID = "TEST_DEVICE_ID";

	/** The store page that lists the publisher's apps. */
	public static final String MORE_APPS_URL = "market://search?q=pub:Dranetra";

	/**
	 * Opens the store listing with an ACTION_VIEW intent; if no installed app handles the market
	 * scheme, startActivity throws ActivityNotFoundException.
	 */
	public static void moreApps(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS_URL)));
	}
}
