package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: what the host tells of one placed component.
 */
public class ComponentData
{
	private final Object component;

	public ComponentData(Object component)
	{
		this.component = component;
	}

	public String getComponentName()
	{
		return component.getClass().getName();
	}
}
