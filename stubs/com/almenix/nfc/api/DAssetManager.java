package com.almenix.nfc.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host's component API: the site's assets, each known by an id from 1 up.
 */
public class DAssetManager
{
	private final List<String> locations = new ArrayList<String>();

	/**
	 * Registers an asset and returns its id.
	 */
	public int AddAsset(String location)
	{
		locations.add(location);
		return locations.size();
	}

	public String GetAssetLocation(int id, int context, int relative)
	{
		return locations.get(id - 1);
	}
}
