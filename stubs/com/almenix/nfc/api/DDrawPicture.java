package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: a picture drawn on the page. The host shows it; this
 * stand-in keeps what the component sets.
 */
public class DDrawPicture extends DImage
{
	private static String codeBase;
	private DRect position;
	private String htmlBefore = "", htmlAfter = "";

	/**
	 * Called by the host when it installs a component: the folder it was installed into, ending
	 * with a separator.
	 */
	public static void setCodeBase(String folder)
	{
		codeBase = folder;
	}

	public String getCodeBase()
	{
		return codeBase;
	}

	public void SetPositionRect(int left, int top, int right, int bottom)
	{
		position = new DRect(left, top, right, bottom);
	}

	public DRect getPositionRect()
	{
		return position;
	}

	public void setStretch(int stretch)
	{
	}

	public void setActionEnabled(boolean enabled)
	{
	}

	public void setHTMLBefore(String html)
	{
		htmlBefore = html;
	}

	public String getHTMLBefore()
	{
		return htmlBefore;
	}

	public void setHTMLAfter(String html)
	{
		htmlAfter = html;
	}

	public String getHTMLAfter()
	{
		return htmlAfter;
	}
}
