/*
 * Mutable holder for seven strings. The constructor takes them in declaration order and matching
 * get/set pairs expose them. Nothing is validated, so null or empty values are kept as given.
 */
package com.dranetra.photoeditor.Modal;

public class AddModel
{
	String AN, BN, TL, SD, PN, DN, St;

	public AddModel(String aN, String bN, String tL, String sD, String pN,
			String dN, String st)
	{
		super();
		AN = aN;
		BN = bN;
		TL = tL;
		SD = sD;
		PN = pN;
		DN = dN;
		St = st;
	}

	public String getAN()
	{
		return AN;
	}

	public void setAN(String aN)
	{
		AN = aN;
	}

	public String getBN()
	{
		return BN;
	}

	public void setBN(String bN)
	{
		BN = bN;
	}

	public String getTL()
	{
		return TL;
	}

	public void setTL(String tL)
	{
		TL = tL;
	}

	public String getSD()
	{
		return SD;
	}

	public void setSD(String sD)
	{
		SD = sD;
	}

	public String getPN()
	{
		return PN;
	}

	public void setPN(String pN)
	{
		PN = pN;
	}

	public String getDN()
	{
		return DN;
	}

	public void setDN(String dN)
	{
		DN = dN;
	}

	public String getSt()
	{
		return St;
	}

	public void setSt(String st)
	{
		St = st;
	}

}
