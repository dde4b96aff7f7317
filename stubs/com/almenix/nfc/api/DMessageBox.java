package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: the host's message box, written to standard error.
 */
public class DMessageBox
{
	public void Warning(String text)
	{
		System.err.println(text);
	}
}
