package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: the current page. Every DPage is that one page, so
 * they share its extension.
 */
public class DPage
{
	private static String extension = "html";

	public String getExtension()
	{
		return extension;
	}

	public void setExtension(String newExtension)
	{
		extension = newExtension;
	}
}
