package com.almenix.nfc.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host's component API: the layout of a page, its objects and its head HTML.
 */
public class DLayout
{
	private final List<Object> objects = new ArrayList<Object>();
	private String headHTML = "";

	public void AddObject(Object object)
	{
		objects.add(object);
	}

	public List<Object> getObjects()
	{
		return objects;
	}

	public void setBetweenHeadTagsHTML(String html)
	{
		headHTML = html;
	}

	public String getBetweenHeadTagsHTML()
	{
		return headHTML;
	}
}
