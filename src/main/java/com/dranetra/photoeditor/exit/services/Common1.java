/*
 * Holds process-wide lists that the setting service fills from the server and the adapter reads,
 * plus the base address and id sent with that request. Also opens an app's store page.
 */
package com.dranetra.photoeditor.exit.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class Common1 {
    public static ArrayList<AllApp> allAppsArrayList = new ArrayList<>();
    public static ArrayList<WithBanner> withBannersArrayList = new ArrayList<>();
    public static ArrayList<WithoutBanner> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> commonAllAppsArrayList = new ArrayList<>();
    public static String devidId = "16";

    public static String PreviewURL = "https://promo-apps.example/appAdmin";

    /**
     * The package name is passed through Uri.encode before it is put in the store details URI,
     * then a view intent is started with the given context.
     */
    public static void getApp(Context mContext, String packageName){
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Uri.encode(packageName)));
        mContext.startActivity(appStoreIntent);
    }
}
