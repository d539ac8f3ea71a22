package com.dranetra.photoeditor.Modal;

/**
 * A directory name and a PrNmae string, stored as passed, null included.
 */
public class camerapr
{
	String DirName;
    String PrNmae;
    
	public camerapr(String dirName, String prNmae)
	{
		super();
		DirName = dirName;
		PrNmae = prNmae;
	}

	public String getDirName()
	{
		return DirName;
	}

	public void setDirName(String dirName)
	{
		DirName = dirName;
	}

	public String getPrNmae()
	{
		return PrNmae;
	}

	public void setPrNmae(String prNmae)
	{
		PrNmae = prNmae;
	}

	
    
}
