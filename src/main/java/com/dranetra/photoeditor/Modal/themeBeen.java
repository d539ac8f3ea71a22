package com.dranetra.photoeditor.Modal;

/**
 * Holds a mask name with its effect, opacity and grayscale settings, all as strings. Nothing is
 * parsed or range-checked, so callers convert opacity or grayscale themselves. The constructor
 * takes them in declaration order.
 */
public class themeBeen
{
	String MaskName;
	String Effect;
	String Opacity;
	String GrayScale;
	public themeBeen(String maskName, String effect, String opacity,
			String grayScale)
	{
		super();
		MaskName = maskName;
		Effect = effect;
		Opacity = opacity;
		GrayScale = grayScale;
	}
	public String getMaskName()
	{
		return MaskName;
	}
	public void setMaskName(String maskName)
	{
		MaskName = maskName;
	}
	public String getEffect()
	{
		return Effect;
	}
	public void setEffect(String effect)
	{
		Effect = effect;
	}
	public String getOpacity()
	{
		return Opacity;
	}
	public void setOpacity(String opacity)
	{
		Opacity = opacity;
	}
	public String getGrayScale()
	{
		return GrayScale;
	}
	public void setGrayScale(String grayScale)
	{
		GrayScale = grayScale;
	}
}
