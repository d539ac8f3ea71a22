package com.dranetra.photoeditor.exit.services;

/**
 * An AllApp or WithoutBanner entry as the horizontal list shows it. Values are stored as passed.
 */
public class CommonAllApp
{
	String Id, AppName, PackageName, ShortDiscription, Logo, Icon, PromoBanner, Views, Downloads, AcName;

	public CommonAllApp(String id, String appName, String packageName, String shortDiscription, String logo, String icon, String promoBanner, String views, String downloads, String acName)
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
		AcName = acName;
	}

	public String getIcon()
	{
		return Icon;
	}

	public String getAppName()
	{
		return AppName;
	}

	public String getPackageName()
	{
		return PackageName;
	}
}
