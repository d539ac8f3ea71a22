/*
 * Holds one promoted app's nine string fields exactly as passed to the constructor. Only the icon,
 * name, description and package name have getters; the other fields can be read only from inside
 * this package.
 */
package com.dranetra.photoeditor.exit.services;

/**
 * One promoted app of the "AllApp" payload array. Values are stored as passed.
 */
public class AllApp
{
	String Id, AppName, PackageName, ShortDiscription, Logo, Icon, PromoBanner, Views, Downloads;

	public AllApp(String id, String appName, String packageName, String shortDiscription, String logo, String icon, String promoBanner, String views, String downloads)
	{
		Id = id;
		AppName = appName;
		PackageName = packageName;
		ShortDiscription = shortDiscription;
		Logo = logo;
		Icon = icon;
		PromoBanner = promoBanner;
		Views = views;
		Downloads = downloads;
	}

	public String getIcon()
	{
		return Icon;
	}

	public String getAppName()
	{
		return AppName;
	}

	public String getShortDiscription()
	{
		return ShortDiscription;
	}

	public String getPackageName()
	{
		return PackageName;
	}
}
