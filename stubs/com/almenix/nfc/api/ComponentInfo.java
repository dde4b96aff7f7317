package com.almenix.nfc.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host's component API: the components placed on the current page, as the
 * host records them when a drop adds a component and when it removes one.
 */
public class ComponentInfo
{
	private static final List<ComponentApp> placed = new ArrayList<ComponentApp>();

	public static void place(ComponentApp component)
	{
		placed.add(component);
	}

	/**
	 * Removes a component from the page and finalizes it.
	 */
	public static void remove(ComponentApp component)
	{
		placed.remove(component);
		component.onFinalize();
	}

	public ComponentData[] getPlacedComponents(int view, DNode node)
	{
		ComponentData[] data = new ComponentData[placed.size()];
		for (int i = 0; i < data.length; i++)
		{
			data[i] = new ComponentData(placed.get(i));
		}
		return data;
	}
}
