package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: a width and height in pixels.
 */
public class DSize
{
	private final int width, height;

	public DSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
