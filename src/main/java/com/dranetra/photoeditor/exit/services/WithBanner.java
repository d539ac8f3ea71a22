package com.dranetra.photoeditor.exit.services;

/**
 * One promoted app of the "WithBanner" payload array: an AllApp's fields plus AcName; its
 * PromoBanner fills a pager page. Values are stored as passed.
 */
public class WithBanner extends AllApp
{
	String AcName;

	public WithBanner(String id, String acName, String appName, String packageName, String shortDiscription, String logo, String icon, String promoBanner, String views, String downloads)
	{
		super(id, appName, packageName, shortDiscription, logo, icon, promoBanner, views, downloads);
		AcName = acName;
	}

	public String getPromoBanner()
	{
		return PromoBanner;
	}
}
