package com.dranetra.photoeditor.Modal;

/**
 * Holds a directory name and a sticker string exactly as passed, with a get/set pair for each.
 */
public class Modal_Stiker
{
	String DirName;
    String stiker;
	public Modal_Stiker(String dirName, String stiker)
	{
		super();
		DirName = dirName;
		this.stiker = stiker;
		
	}

	public String getDirName()
	{
		return DirName;
	}

	public void setDirName(String dirName)
	{
		DirName = dirName;
	}

	public String getStiker()
	{
		return stiker;
	}

	public void setStiker(String stiker)
	{
		this.stiker = stiker;
	}
}
