package com.almenix.nfc.host;

import com.almenix.nfc.api.CStringArray;
import com.almenix.nfc.api.ComponentInfo;
import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DDrawPicture;
import com.almenix.nfc.api.DLayout;
import com.almenix.nfc.api.DPage;
import com.almenix.nfc.api.DRect;
import com.almenix.nfc.components.screendoor.ScreenDoor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the page editor that loads ScreenDoor, and is the example: it installs the
 * component into a new codebase folder, drops it on a page, sets the inspector rows given as
 * Row=value, prints the rows, publishes the page, prints what was published, then finalizes.
 */
public class ExampleHost
{
	public final ScreenDoor component = new ScreenDoor();
	public final DAssetManager assets = new DAssetManager();
	public final DLayout layout = new DLayout();
	private final CStringArray names = new CStringArray();
	private final CStringArray types = new CStringArray();

	/**
	 * Copies the component's codebase files into folder, then calls onInstall.
	 */
	public String install(File folder) throws IOException
	{
		for (String file : new String[] {"ScreenDoor.dat", "screendoor.gif"})
		{
			try (InputStream in = ScreenDoor.class.getResourceAsStream(file))
			{
				Files.copy(in, new File(folder, file).toPath());
			}
		}
		String codebase = folder.getPath() + File.separator;
		DDrawPicture.setCodeBase(codebase);
		return component.onInstall(assets, codebase);
	}

	/**
	 * Drops the component at x, y and records it as placed once its picture is on the layout.
	 */
	public void drop(int x, int y)
	{
		int objects = layout.getObjects().size();
		component.onDrop(layout, new DRect(x, y, x, y), 1);
		if (layout.getObjects().size() > objects)
			ComponentInfo.place(component);
	}

	/**
	 * The inspector's rows as the component lists them now, without their leading spaces.
	 */
	public List<String> rows()
	{
		names.clear();
		types.clear();
		component.onInspect(names, types);
		List<String> rows = new ArrayList<String>();
		for (String name : names)
		{
			rows.add(name.trim());
		}
		return rows;
	}

	/**
	 * Sets a row as the inspector does: a list row takes the item's index, a link row a page name,
	 * which is registered as an asset and handed on as its id.
	 */
	public void set(String row, String value)
	{
		property(row, value, 0);
	}

	public String get(String row)
	{
		return property(row, "", 1);
	}

	private String property(String row, String value, int get)
	{
		int index = rows().indexOf(row);
		if (index < 0)
			throw new IllegalArgumentException("No inspector row " + row);
		if (get == 0 && types.get(index).equals("Link"))
			value = Integer.toString(assets.AddAsset(value));
		return component.PropertyListener(names.get(index), value, get, index, null);
	}

	/**
	 * Publishes the page in that context and returns the HTML between its head tags.
	 */
	public String publish(int context)
	{
		component.onPublish(assets, context);
		return layout.getBetweenHeadTagsHTML();
	}

	/**
	 * Removes the component from the page.
	 */
	public void close()
	{
		ComponentInfo.remove(component);
	}

	public static void main(String[] args) throws IOException
	{
		ExampleHost host = new ExampleHost();
		System.out.println("Installed: " + host.install(Files.createTempDirectory("screendoor").toFile()));
		host.drop(10, 20);
		if (host.layout.getObjects().isEmpty())
		{
			System.out.println("Drop cancelled");
			System.exit(0);
		}
		DDrawPicture picture = (DDrawPicture) host.layout.getObjects().get(0);
		System.out.println("Picture: " + picture.getPositionRect());
		for (String arg : args)
		{
			host.set(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		for (String row : host.rows())
		{
			System.out.println(row + " = " + host.get(row));
		}
		String head = host.publish(0);
		System.out.println("Page extension: " + new DPage().getExtension());
		System.out.println("Head HTML:" + head);
		System.out.println("Picture HTML before: " + picture.getHTMLBefore() + "Picture HTML after: " + picture.getHTMLAfter());
		host.close();
		System.out.println("Page extension after finalize: " + new DPage().getExtension());
		System.exit(0);
	}
}
