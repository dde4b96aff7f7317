package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: a rectangle on the page, in pixels.
 */
public class DRect
{
	private final int left, top, right, bottom;

	public DRect(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}

	public String toString()
	{
		return left + "," + top + " to " + right + "," + bottom;
	}
}
