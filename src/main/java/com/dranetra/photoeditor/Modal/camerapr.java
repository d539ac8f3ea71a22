package com.dranetra.photoeditor.Modal;

/**
 * A directory name and a preview file name, stored as passed, null included.
 */
public class camerapr
{
	String DirName;
    String PrName;
    
	public camerapr(String dirName, String prName)
	{
		super();
		DirName = dirName;
		PrName = prName;
	}

	public String getDirName()
	{
		return DirName;
	}

	public void setDirName(String dirName)
	{
		DirName = dirName;
	}

	public String getPrName()
	{
		return PrName;
	}

	public void setPrName(String prName)
	{
		PrName = prName;
	}

	
    
}
