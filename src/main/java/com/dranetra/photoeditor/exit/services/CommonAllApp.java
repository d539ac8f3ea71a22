package com.dranetra.photoeditor.exit.services;

/**
 * An AllApp or WithoutBanner entry as the horizontal list shows it: an AllApp's fields plus the
 * AcName of a WithoutBanner entry. Values are stored as passed.
 */
public class CommonAllApp extends AllApp
{
	String AcName;

	public CommonAllApp(String id, String appName, String packageName, String shortDiscription, String logo, String icon, String promoBanner, String views, String downloads, String acName)
	{
		super(id, appName, packageName, shortDiscription, logo, icon, promoBanner, views, downloads);
		AcName = acName;
	}
}
