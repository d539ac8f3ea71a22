package com.dranetra.photoeditor.exit.services;

/**
 * One promoted app of the "WithoutBanner" payload array, which has no banner. Values are stored as passed.
 */
public class WithoutBanner
{
	String Id, AcName, AppName, PackageName, ShortDiscription, Logo, Icon, Views, Downloads;

	public WithoutBanner(String id, String acName, String appName, String packageName, String shortDiscription, String logo, String icon, String views, String downloads)
	{
		Id = id;
		AcName = acName;
		AppName = appName;
		PackageName = packageName;
		ShortDiscription = shortDiscription;
		Logo = logo;
		Icon = icon;
		Views = views;
		Downloads = downloads;
	}
}
