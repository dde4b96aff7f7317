package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: the base of every component the page editor loads.
 * The host keeps placed components with the page, so they are serializable.
 */
public abstract class ComponentApp implements java.io.Serializable
{
	/**
	 * Called when the component is pasted onto a page; true lets the paste go ahead.
	 */
	public boolean onPaste()
	{
		return true;
	}

	/**
	 * Called when the host removes the component from the page.
	 */
	protected void onFinalize()
	{
	}
}
