package com.dranetra.photoeditor.Modal;

/**
 * A directory name and a preview file name, stored as passed, null included.
 */
public class pr
{
	String DirName;
    String PrName;
    
	public pr(String dirName, String prName)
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
