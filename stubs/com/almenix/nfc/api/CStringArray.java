package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: a list of strings that a component fills.
 */
public class CStringArray extends java.util.ArrayList<String>
{
	/**
	 * Appends a row.
	 */
	public void Set(String value)
	{
		add(value);
	}
}
