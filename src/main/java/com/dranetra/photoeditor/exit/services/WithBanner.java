package com.dranetra.photoeditor.exit.services;

/**
 * One promoted app of the "WithBanner" payload array; its PromoBanner fills a pager page. Values are stored as passed.
 */
public class WithBanner
{
	String Id, AcName, AppName, PackageName, ShortDiscription, Logo, Icon, PromoBanner, Views, Downloads;

	public WithBanner(String id, String acName, String appName, String packageName, String shortDiscription, String logo, String icon, String promoBanner, String views, String downloads)
	{
		Id = id;
		AcName = acName;
		AppName = appName;
		PackageName = packageName;
		ShortDiscription = shortDiscription;
		Logo = logo;
		Icon = icon;
		PromoBanner = promoBanner;
		Views = views;
		Downloads = downloads;
	}

	public String getPromoBanner()
	{
		return PromoBanner;
	}

	public String getPackageName()
	{
		return PackageName;
	}
}
