package com.dranetra.photoeditor.Modal;

/**
 * Mutable holder for one app entry's string fields, with a get/set pair for each field. Nothing is
 * validated or converted, so values, null included, come back exactly as stored.
 */
public class AppDataBeans
{
	String AMID;
	String DAID;
	String PackageName;
	String AppName;
	String IconPath;
	String FullScreenPath;
	String Category;
	String Status;
	
	
	/**
	 * Takes eight of the nine fields in declaration order. TTID is not a parameter.
	 */
	public AppDataBeans(String aMID, String dAID, String packageName,
			String appName, String iconPath, String fullScreenPath,
			String category, String status)
	{
		super();
		AMID = aMID;
		DAID = dAID;
		PackageName = packageName;
		AppName = appName;
		IconPath = iconPath;
		FullScreenPath = fullScreenPath;
		Category = category;
		Status = status;
	}
	
	public String getAMID()
	{
		return AMID;
	}
	public void setAMID(String aMID)
	{
		AMID = aMID;
	}
	public String getDAID()
	{
		return DAID;
	}
	public void setDAID(String dAID)
	{
		DAID = dAID;
	}
	public String getPackageName()
	{
		return PackageName;
	}
	public void setPackageName(String packageName)
	{
		PackageName = packageName;
	}
	public String getAppName()
	{
		return AppName;
	}
	public void setAppName(String appName)
	{
		AppName = appName;
	}
	public String getIconPath()
	{
		return IconPath;
	}
	public void setIconPath(String iconPath)
	{
		IconPath = iconPath;
	}
	public String getFullScreenPath()
	{
		return FullScreenPath;
	}
	public void setFullScreenPath(String fullScreenPath)
	{
		FullScreenPath = fullScreenPath;
	}
	public String getCategory()
	{
		return Category;
	}
	public void setCategory(String category)
	{
		Category = category;
	}
	public String getStatus()
	{
		return Status;
	}
	public void setStatus(String status)
	{
		Status = status;
	}

	public String getTTID() {
		return TTID;
	}

	public void setTTID(String TTID) {
		this.TTID = TTID;
	}

	/**
	 * Declared last and left out of the constructor, so it stays null until setTTID is called.
	 */
	String TTID;
}
