/*
 * Reads and writes string settings in one private SharedPreferences file named by USER_PREFS,
 * through get/set pairs. Each pair is tied to one key-name field. Every getter returns "" when the
 * key was never written, and every setter commits at once through the single editor created in the
 * constructor. Several instances can be created; all of them read and write the same file.
 */
package com.dranetra.photoeditor.Encription;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
	//Common settings
    public  SharedPreferences appSharedPref;
    /**
     * Created once and reused by every setter, so each put is committed before the setter returns.
     */
    public  SharedPreferences.Editor prefEditor;
    public static final String USER_PREFS = "USER PREFS";

	/**
	 * Key names, not stored values. Renaming one of these strings leaves data saved under the old
	 * name unreachable.
	 */
	public String LastAMID = "AMID";
	public String lastpipId = "lastPIPID";
	public String setLastSCId = "setLastCategoryId";
	public String setLastStickerId = "setLastStickerId";
	public String LastPipCId = "setLastPipCId";
	public String Lastpipratingid = "Lastpipratingid";
	public String Lastsliderid = "sliderid";
	public String last_frameid = "last_frameid";
	public String last_maskid = "last_maskid";
	public String BCID = "BCID";
	public String BGMID = "BGMID";
	public String BMID = "BMID";
	public String BIT128 = "BIT128";
	public String SaveDirURL = "SaveDirURL";
	public String PipId = "PipId";
	public String DownloadURL = "DownloadURL";
	public String ALLDataURL = "ALLDataURL";
	public String SelectedPipID = "SelectedPipID";
	public String currentNoOfImages = "currentNoOfImages";
	public String FileName = "FileName";
	public String FrameType = "FrameType";

	/**
	 * The key name here is the string "True"; the value stored under it is whatever
	 * setIsFirstTimeLoading wrote, and "" before that.
	 */
	public String isFirstTimeLoading = "True";

	public String isMainActivityFlat = "isMainActivityFlat";
	/**
	 * As with isFirstTimeLoading, "true" is the key name; the stored value comes from
	 * setisRatingDialog.
	 */
	public String isRatingDialog = "true";

    public AppPrefs(Context context)
    {
    	// MODE_PRIVATE limits the file to this app.
    	appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        prefEditor = appSharedPref.edit();
    }
    ///////////////////////////////
    public String getDownloadURL()
	{
		return appSharedPref.getString(DownloadURL, "");
	}

	public void setDownloadURL(String _DownloadURL)
	{
		// commit writes synchronously and its success result is ignored. The same pattern is used
		// by every other setter.
		prefEditor.putString(DownloadURL, _DownloadURL).commit();
	}
    //////
	public String getFileName()
	{
		return appSharedPref.getString(FileName, "");
	}

	public void setFileName(String _FileName)
	{
		prefEditor.putString(FileName, _FileName).commit();
	}
	public String getFrameType()
	{
		return appSharedPref.getString(FrameType, "");
	}

	public void setFrameType(String _FileName)
	{
		// Despite its parameter name, this stores under the FrameType key, which getFrameType
		// reads.
		prefEditor.putString(FrameType, _FileName).commit();
	}
	
	public String getLastAMID()
	{
		return appSharedPref.getString(LastAMID, "");
	}

	public void setLastAMID(String _LastAMID)
	{
		prefEditor.putString(LastAMID, _LastAMID).commit();
	}

	public String getSaveDirURL()
	{
		return appSharedPref.getString(SaveDirURL, "");
	}

	public void setSaveDirURL(String _SaveDirURL)
	{
		prefEditor.putString(SaveDirURL, _SaveDirURL).commit();
	}

	public String getLastPipCId()
	{
		return appSharedPref.getString(LastPipCId, "");
	}

	public void setLastPipCId(String lastPipCId)
	{
		prefEditor.putString(LastPipCId, lastPipCId).commit();
	}
	//////////
	
	public String getLastsliderid()
	{
		return appSharedPref.getString(Lastsliderid, "");
	}

	public void setLastsliderid(String lastsliderid)
	{
		prefEditor.putString(Lastsliderid, lastsliderid).commit();
	}
	//////////
	
	public String getLastpipratingid()
	{
		return appSharedPref.getString(Lastpipratingid, "");
	}

	public void setLastpipratingid(String lastpipratingid)
	{
		prefEditor.putString(Lastpipratingid, lastpipratingid).commit();
	}
	//////////
	public String getLastpipId()
	{
		return appSharedPref.getString(lastpipId, "");
	}
	
	public void setLastpipId(String _lastpipId)
	{
		prefEditor.putString(lastpipId, _lastpipId).commit();
	}
	//////////
	public String getSetLastStickerId()
	{
		return appSharedPref.getString(setLastStickerId, "");
	}
	
	public void setSetLastStickerId(String _setLastStickerId)
	{
		prefEditor.putString(setLastStickerId, _setLastStickerId).commit();
	}
	//////////
	
	public String getLastSCId()
	{
		return appSharedPref.getString(setLastSCId, "");
	}
	
	public void setLastSCId(String _setLastCategoryId)
	{
		prefEditor.putString(setLastSCId, _setLastCategoryId).commit();
	}
	//////////
	public String getLastBCID()
	{
		return appSharedPref.getString(BCID, "");
	}
	
	public void setLastBCID(String _BCID)
	{
		prefEditor.putString(BCID, _BCID).commit();
	}
	//////////
	
	public String getLastBGMID()
	{
		return appSharedPref.getString(BGMID, "");
	}
	
	public void setLastBGMID(String _BGMID)
	{
		prefEditor.putString(BGMID, _BGMID).commit();
	}//////////
	
	public String getLastBMID()
	{
		return appSharedPref.getString(BMID, "");
	}
	
	public void setLastBMID(String _BMID)
	{
		prefEditor.putString(BMID, _BMID).commit();
	}
	/////////////////
	
	public String getisMainActivityFlat()
	{
		return appSharedPref.getString(isMainActivityFlat, "");
	}

	public String getIsFirstTimeLoading()
	{
		return appSharedPref.getString(isFirstTimeLoading, "");
	}
	public void setIsFirstTimeLoading(String _isFirstTimeLoading)
	{
		prefEditor.putString(isFirstTimeLoading, _isFirstTimeLoading).commit();
	}
	
	public void setisMainActivityFlat(String _isMainActivityFlat)
	{
		prefEditor.putString(isMainActivityFlat, _isMainActivityFlat).commit();
	}
	///////////////////////
	
	public String getisRatingDialog()
	{
		return appSharedPref.getString(isRatingDialog, "");
	}

	public void setisRatingDialog(String _isRatingDialog)
	{
		prefEditor.putString(isRatingDialog, _isRatingDialog).commit();
	}
	/////////////////////// 
	
	public String getText()
	{
		// Reads the value that setBIT128 writes, under the BIT128 key.
		return appSharedPref.getString(BIT128, "");
	}
	
	public void setBIT128(String _BIT128)
	{
		prefEditor.putString(BIT128, _BIT128).commit();
	}
	//////// 
	 String PipName = "PipName";
	 
	 /**
	  * The PipName key field is package-private, unlike the public keys above, but it is used the
	  * same way.
	  */
	 public String getPipName()
	    {
	            return appSharedPref.getString(PipName, "");
	    }

	    public void setPipName(String pipID)
	    {
	        prefEditor.putString(PipName, pipID).commit();
	    }
	    ///////////////////
	    String ThemeType = "ThemeType";
	    
	    public String getThemeType()
	    {
	            return appSharedPref.getString(ThemeType, "");
	    }

	    public void setThemeType(String pipCID)
	    {
	        // The value is stored under the ThemeType key whatever the parameter is named;
	        // getThemeType returns it.
	        prefEditor.putString(ThemeType, pipCID).commit();
	    }
}
