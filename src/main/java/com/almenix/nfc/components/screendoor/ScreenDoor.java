/*
 * Places one image on a page and, at publish time, writes a script into the page head that sends
 * visitors to one of several linked pages chosen by browser family and version. The script is
 * either client-side JavaScript with an optional pause, or server-side ASP code that writes a meta
 * refresh tag. onInstall supplies the asset manager that resolves link ids. onDrop stores the
 * layout and picture that onPublish later writes into, so a publish before any drop has nothing to
 * write to. Warning dialogs block the calling thread by polling continueFlag until continueDrop or
 * cancelDrop sets it. A line in ScreenDoor.dat decides whether each dialog appears; when the
 * dialog's don't-show flag has been set, that line is rewritten to false. onInspect and
 * PropertyListener expose the link and mode fields to the property inspector through the same
 * localized labels.
 */
package com.almenix.nfc.components.screendoor;

import com.almenix.nfc.api.CStringArray;
import com.almenix.nfc.api.ComponentApp;
import com.almenix.nfc.api.ComponentData;
import com.almenix.nfc.api.ComponentInfo;
import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfc.api.DDrawPicture;
import com.almenix.nfc.api.DImage;
import com.almenix.nfc.api.DLayout;
import com.almenix.nfc.api.DMessageBox;
import com.almenix.nfc.api.DNode;
import com.almenix.nfc.api.DPage;
import com.almenix.nfc.api.DRect;
import com.almenix.nfc.api.DSize;
import com.almenix.nfc.api.FusionAttributes;
import com.almenix.nfc.api.IDInspector;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ResourceBundle;

public class ScreenDoor extends ComponentApp 
{
	static final long serialVersionUID = -4487926542588402150L;
	private DAssetManager assetMan;
	private String theCodebase;
	private DDrawPicture thePicture;
	/**
	 * Set only by cancelDrop; onDrop checks it after its dialog returns and, when true, leaves
	 * without adding the picture.
	 */
	private transient boolean cancelFlag = false;
	/**
	 * When true after the drop dialog, onDrop rewrites the SD_DIALOG line of ScreenDoor.dat to
	 * false so later drops skip the dialog.
	 */
	private boolean dontShowFlag = false;
	/**
	 * Polled every 300 ms by the dialog wait loops while continueDrop or cancelDrop sets it.
	 * Volatile makes that write visible to the polling thread.
	 */
	private transient volatile boolean continueFlag = false;
	/**
	 * Set by setASPDontShow. When true, the ASP dialog is not launched from PropertyListener, and
	 * aspDialogLaunch rewrites the ASP_DIALOG line to false.
	 */
	private boolean aspDontShowFlag = false;
	private transient DNode thisNode;
	private DLayout dropLayout;
	/**
	 * Static, so one value is shared by every instance. It becomes 1 on publish or paint and goes
	 * back to 0 in onFinalize unless onlyYouInvalid is nonzero.
	 */
	private static int onlyYou = 0;
	private int onlyYouLocal = 0;
	private int onlyYouInvalid = 0;
	private String oldExtension;
	/**
	 * The five page fields hold asset ids, and 0 or -1 means no link is set. pauseFlag 1 enables a
	 * pause, timeOut is the pause in seconds, and aspFlag 1 selects ASP output instead of
	 * JavaScript.
	 */
	int defaultPage, ns30, ie40, ns40, ie30, pauseFlag, timeOut, aspFlag;

public void aspDialogLaunch()
{
	// Clears any earlier answer so the wait below lasts until the new dialog answers.
	continueFlag = false;
	String nfiFile = theCodebase + "ScreenDoor.dat";
	File f = new File(nfiFile);
	// Mode "rw" creates the file if it is missing. The scan then reads nothing, xmlLine stays
	// empty, and no dialog is shown.
	try (RandomAccessFile nfiHandle = new RandomAccessFile(f,"rw"))
	{
		String xmlLine = "";
		long filePointer = nfiHandle.getFilePointer();

		// filePointer keeps the offset at which the last read line starts, so a matching line can
		// be overwritten in place. The scan stops at the first tagged line or at end of file.
		while (!xmlLine.startsWith("<ASP_DIALOG>") && nfiHandle.getFilePointer() < nfiHandle.length()) {
			filePointer = nfiHandle.getFilePointer();
			xmlLine = nfiHandle.readLine();
		}
		
		// 12 is the length of the opening tag, so this tests the value that follows it. For
		// example, "<ASP_DIALOG>true</ASP_DIALOG>" shows the dialog.
		if (xmlLine.startsWith("<ASP_DIALOG>") && xmlLine.substring(12).startsWith("true"))
		{
			java.awt.Frame myFrame = new java.awt.Frame();
			ASPWarning aspDialog = new ASPWarning(myFrame,this);
			java.awt.Dimension dScreenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			aspDialog.setLocation ((dScreenSize.width - aspDialog.getSize().width) / 2, (dScreenSize.height - aspDialog.getSize().height) / 2);
			aspDialog.setResizable(false);
			aspDialog.show();
			final int sleepTime = 300;
			try
			{
				// Blocks the calling thread until continueFlag is set. An interrupt ends the wait
				// silently.
				while (!continueFlag)
				{
					Thread.sleep(sleepTime);
				}

			}	
			catch (InterruptedException e)
			{
			}
			
		}

		if (aspDontShowFlag)
		{
			// Rewrites the remembered line from its start, then the rest of the file after it, as
			// false is one byte longer than true.
			byte[] rest = new byte[(int) (nfiHandle.length() - filePointer - xmlLine.length())];
			// readLine leaves out the line terminator, so rest starts with it. Example: in a
			// 100-byte file with a 29-byte line at offset 40, rest is 31 bytes; 30 bytes are
			// written at 40 and rest after them, so the file grows to 101 bytes.
			nfiHandle.seek(filePointer + xmlLine.length());
			nfiHandle.readFully(rest);
			nfiHandle.seek(filePointer);
			nfiHandle.writeBytes("<ASP_DIALOG>false</ASP_DIALOG>");
			nfiHandle.write(rest);
		}		
			
		nfiHandle.close();
	}
	catch (IOException e)
	{
		// If the data file cannot be opened or written, the dialog is shown every time, uncentred,
		// and the same wait follows.
		java.awt.Frame myFrame = new java.awt.Frame();
		ASPWarning aspDialog = new ASPWarning(myFrame,this);
		aspDialog.show();	
		final int sleepTime = 300;
		try
		{
			while (!continueFlag)
			{
				Thread.sleep(sleepTime);
			}

		}	
		catch (InterruptedException ex2)
		{
		}
	

	}
	
}

/**
 * Sets both flags, so the polling loop exits and onDrop then abandons the drop.
 */
void cancelDrop()
{
	cancelFlag = true;
	continueFlag = true;
}

/**
 * Ends the dialog wait without cancelling, so the drop or mode change goes ahead.
 */
public void continueDrop()
{
	continueFlag = true;
}

/**
 * Counts the components placed on the current page view whose name equals this class's full name,
 * and returns 0 when there are none. onDrop and onPaste refuse to add a second instance whenever
 * the count is above zero.
 */
public int findComponentInstances()
{
	thisNode = new DNode();
	ComponentInfo myComponentInfo = new ComponentInfo();
	
	ComponentData[] installedComps = myComponentInfo.getPlacedComponents(FusionAttributes.PAGE_VIEW_COMPONENT,thisNode);
	int numItems = installedComps.length;
	int foundInstance = 0;
	for (int i = 0; i < numItems; i++)
	{
		String itemName = installedComps[i].getComponentName();
		if (itemName.compareTo("com.almenix.nfc.components.screendoor.ScreenDoor") == 0)
		{
			foundInstance++;
		}	
	}
	return foundInstance;
}

/**
 * Builds one line of ASP code that writes a meta refresh tag. For example, time 5 and url "b.html"
 * give CONTENT='5; URL=b.html', a 5-second delay.
 */
private String getASPRedirect(int time, String url)
{	
	return "Response.Write(\"<META HTTP-EQUIV='Refresh' CONTENT='" + time + "; URL=" + url + "'>\")\r\n";
}

/**
 * With time 0 the script calls location.replace, so the current page is replaced in browser
 * history. Any other time assigns href instead. The delay itself comes from the setTimeout wrapper
 * in onPublish, not from here.
 */
private String getJavaScriptRedirect(int time, String url)
{	
	String redirectStmt;
	if (time == 0)
		redirectStmt = "window.location.replace(\"" + url + "\");\n";
	else
		redirectStmt = "window.location.href=\"" + url + "\";\r\n";
	return redirectStmt;
}

/**
 * Shows the drop warning centred on screen and polls continueFlag every 300 ms. Any Throwable,
 * interruption included, is swallowed, and onDrop then decides what to do from cancelFlag. The
 * caller must clear continueFlag first, because this method does not.
 */
public void launchDialog()
{
	try
	{
		java.awt.Frame myFrame = new java.awt.Frame();
		ScreenDoorWarning aScreenDoorWarning = new ScreenDoorWarning(myFrame,this);
		java.awt.Dimension dScreenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		aScreenDoorWarning.setLocation ((dScreenSize.width - aScreenDoorWarning.getSize().width) / 2, (dScreenSize.height - aScreenDoorWarning.getSize().height) / 2);
		aScreenDoorWarning.setResizable(false);
		aScreenDoorWarning.show();
		final int sleepTime = 300;
		while (!continueFlag)
		{
			Thread.sleep (sleepTime);
		}

	}
	catch(Throwable e)
	{
	}

}
/**
 * fDrop 1 runs the full placement, guarded so a page holds only one instance. fDrop 3 only shows
 * the one-instance warning when an instance already exists.
 */
public void onDrop(DLayout layout, DRect r,int fDrop)
{
	DPage thePage;

	if (fDrop == 1)
	{		
		
		// Disable drop if one already on page
		int foundInstance = findComponentInstances();
		if (foundInstance > 0)
		{
				DMessageBox warn = new DMessageBox();
				warn.Warning(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Only_one_warning"));
		}
		else
		{
		// Clears the previous answer for launchDialog and starts the pause at the default of 1
		// second.
		continueFlag = false;
		timeOut = 1;
		dropLayout = layout;
		thePage = new DPage();
		// Remembers the page's current extension so that switching back from ASP mode, or
		// finalizing, can restore it.
		oldExtension = thePage.getExtension();
		thePicture = new DDrawPicture();
		// The picture's codebase replaces the value from onInstall. It locates both ScreenDoor.dat
		// and screendoor.gif.
		theCodebase = thePicture.getCodeBase();
		String nfiFile = theCodebase + "ScreenDoor.dat";

		File f = new File(nfiFile);
		try (RandomAccessFile nfiHandle = new RandomAccessFile(f,"rw"))
		{
			String xmlLine = "";
			long filePointer = nfiHandle.getFilePointer();

			// Same scan as in aspDialogLaunch, this time for the SD_DIALOG line.
			while (!xmlLine.startsWith("<SD_DIALOG>") && nfiHandle.getFilePointer() < nfiHandle.length()) {
				filePointer = nfiHandle.getFilePointer();
				xmlLine = nfiHandle.readLine();
			}
			
			// 11 is the length of "<SD_DIALOG>", so this tests the value just after the tag.
			if (xmlLine.startsWith("<SD_DIALOG>") && xmlLine.substring(11).startsWith("true"))
			{
				launchDialog();
			}

			// A cancelled drop returns before the picture is sized or added; try-with-resources
			// also closes the file.
			if (cancelFlag)
			{
				nfiHandle.close();
				return;
			}

			if (dontShowFlag)
			{
				// Same in-place rewrite as in aspDialogLaunch: the 28-byte false line replaces the
				// 27-byte true line, and the tail of the file shifts by one byte.
				byte[] rest = new byte[(int) (nfiHandle.length() - filePointer - xmlLine.length())];
				nfiHandle.seek(filePointer + xmlLine.length());
				nfiHandle.readFully(rest);
				nfiHandle.seek(filePointer);
				nfiHandle.writeBytes("<SD_DIALOG>false</SD_DIALOG>");
				nfiHandle.write(rest);
			}
				
			
			nfiHandle.close();
		}
		catch (IOException e)
		{
			// With no readable data file, the dialog always appears, and a cancel still stops the
			// drop.
			launchDialog();
			if (cancelFlag)
				return;
		}

		// The picture gets the image's own size, measured through a separate DImage, and is placed
		// at the drop point. A 100x40 image dropped at (10,20) fills (10,20)-(110,60).
		thePicture.setImageFile(theCodebase + "screendoor.gif");
		DImage imageSizer = new DImage();
		imageSizer.setImageFile(theCodebase + "screendoor.gif");
		DSize currentImageSize = imageSizer.getSize();
		thePicture.SetPositionRect(r.getLeft(),r.getTop(), 
									r.getLeft() + currentImageSize.getWidth(), 
									r.getTop() + currentImageSize.getHeight());
		thePicture.setStretch(1);
		hideActionTab();				
		
		// The picture is added to the layout only after every check has passed.
		layout.AddObject(thePicture);
		}
		
	}
	
	// Disable any paste commands if one already on page
	else if (fDrop == 3)
	{
		int pasteInstance = findComponentInstances();
		if (pasteInstance > 0)
		{
				DMessageBox warn = new DMessageBox();
				warn.Warning(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Only_one_warning"));
		}
		
	}
}

/**
 * When ASP mode was on, restores the extension saved before it was switched to asp.
 */
protected void onFinalize()
{
	if (onlyYouInvalid == 0)
		onlyYou = 0;
		
	if (aspFlag == 1)
	{
		DPage dp = new DPage();
		dp.setExtension(oldExtension);
	}
}

/**
 * Adds name and type entries in matching order, so the two arrays must stay in step. Pause time is
 * listed only when pauseFlag is 1, and its two leading spaces must match the key PropertyListener
 * compares.
 */
public void onInspect( CStringArray Names,  CStringArray Types)
{
	   Names.Set(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Method"));
	   Types.Set("Set(" + ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Method_List") + ")");
	   Names.Set(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Pause"));
	   Types.Set("Set(" + ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Pause_List") + ")");

	if (pauseFlag == 1)
	{
	   Names.Set("  " + ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Pause_time"));
	   Types.Set("Collection");
	}
	   Names.Set(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Default_page"));
	   Types.Set("Link");
	   Names.Set(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Netscape_4_plus"));
	   Types.Set("Link");
	   Names.Set(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("IE_4_plus"));
	   Types.Set("Link");
	   Names.Set(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Netscape_3"));
	   Types.Set("Link");
	   Names.Set(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("IE_3"));
	   Types.Set("Link");


  
}

/**
 * Stores the asset manager that onPublish uses to turn link ids into page locations, then returns
 * the localized component name.
 */
public String onInstall(DAssetManager asm, String codebase)
{ 
       assetMan = asm;
       theCodebase = codebase;
       return ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Component_Name"); // name of the component
}

public void onPaint()
{
	if (onlyYouLocal != 0)
		onlyYou = 1;
}
	
/**
 * Returns false to refuse the paste when an instance is already on the page.
 */
public boolean onPaste() 
{
	super.onPaste();
	int pasteInstance = findComponentInstances();
	if (pasteInstance > 0)
	{
			DMessageBox warn = new DMessageBox();
			warn.Warning(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Only_one_warning"));
			return false;
	}

	return true;
}

/**
 * Does nothing for context 1. Otherwise it builds the head HTML in three sections: version 4 and
 * up, version 3, and all other browsers. Each link whose id is 0 or -1 is left out. An else is
 * emitted only when a later target in the same section exists, so the branches chain correctly.
 */
public void onPublish(DAssetManager asm, int context)
{
	if (context != 1)
	{
		
		if ( defaultPage == 0 || defaultPage == -1)
		{
		DMessageBox msg = new DMessageBox();
		msg.Warning(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Default_not_set"));
		}

		// Without a pause the redirect is immediate. timeOut is set back to 1 at the end of
		// publish.
		if (pauseFlag == 0)
			timeOut = 0;
	
		String relativeURL = "";
		String redirectStmt = "";
		
		if (aspFlag == 1)
			redirectStmt = "\r\n<% Set objBrowser = Server.CreateObject(\"MSWC.BrowserType\")\r\n    if objBrowser.version >= 4 then\r\n";
		else
			redirectStmt = "\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n    <!--\r\n";

		if (aspFlag != 1)
		{
			// Appending "000" turns seconds into milliseconds; timeOut 5 emits
			// setTimeout('checkBrowser()', 5000).
			if (timeOut == 0)
			{
				redirectStmt += "  checkBrowser();\r\n";
			}
			else
			{
				redirectStmt += "    setTimeout('checkBrowser()', " + timeOut + "000);\r\n";
			}
			redirectStmt += "  function checkBrowser () {\r\n" +
				"   userAg = navigator.userAgent;\r\n" +
				"    bName = navigator.appName;\r\n" +
				"    bVer  = parseInt(navigator.appVersion);\r\n" +
				"    if (bVer >= 4) {\r\n";
		}

		if (ie40 != 0 && ie40 != -1)
		{
			relativeURL = assetMan.GetAssetLocation(ie40, context, 1);
			if (aspFlag == 1)
			{	
				redirectStmt += "        if objBrowser.browser = \"IE\" then\r\n" +
					getASPRedirect(timeOut, relativeURL);
				// In ASP output, the else joins this branch to the next target. With no later
				// target, end if closes the If instead.
				if ((ns40 != 0 && ns40 != -1) || (defaultPage != 0 && defaultPage != -1))
					redirectStmt += "        else";
				else
				redirectStmt += "        end if\r\n";
			}
			else
			{
			redirectStmt += "        if (bName.substring(0,9) == \"Microsoft\")\r\n" + 
							"                // Redirect IE 4.0\r\n" +
							"                " + getJavaScriptRedirect(timeOut, relativeURL);
			 if ((ns40 != 0 && ns40 != -1) || (defaultPage != 0 && defaultPage != -1))
				redirectStmt += "        else\r\n";
			}

		}


		if (ns40 != 0 && ns40 != -1)
		{
			relativeURL = assetMan.GetAssetLocation(ns40, context, 1);
			
			if (aspFlag == 1)
			{	
				redirectStmt += "if objBrowser.browser = \"Netscape\" then\r\n" +
					getASPRedirect(timeOut, relativeURL);
				if (defaultPage != 0 && defaultPage != -1)
					redirectStmt += "            else";
				else
					redirectStmt += "            end if\r\n";
			}
			else
			{
					redirectStmt += "            if (bName.substring(0,8) == \"Netscape\")\r\n" +
							"                    // Redirect Netscape 4.0\r\n" +
							"                    " + getJavaScriptRedirect(timeOut, relativeURL);
				if (defaultPage != 0 && defaultPage != -1)
					redirectStmt += "            else\r\n";
			}
			

		}

		// The default page catches the version 4 browsers that no specific link matched.
		if (defaultPage != 0 && defaultPage != -1)
		{
			// Redirect all other version 4 browsers
			relativeURL = assetMan.GetAssetLocation(defaultPage, context, 1);
			if (aspFlag == 1)
			{	
				redirectStmt += "\r\n" + getASPRedirect(timeOut, relativeURL);
				if ((ie40 != 0 && ie40 != -1) || (ns40 != 0 && ns40 != -1))
					redirectStmt += "       end if\r\n";
			}
			else
			{
					redirectStmt += "\r\n" + getJavaScriptRedirect(timeOut, relativeURL);
			}

		}

		// The version 3 section has the same structure as the version 4 section above.
		if (aspFlag == 1)
			redirectStmt += "\r\n    elseif objBrowser.version >= 3 and objBrowser.version < 4 then\r\n";
		else
			redirectStmt += "    } else {\r\n" +
						 "        if (bVer == 3) {\r\n";

		if (ie30 != 0 && ie30 != -1)
		{
			relativeURL = assetMan.GetAssetLocation(ie30, context, 1);
			
			if (aspFlag == 1)
			{	
				redirectStmt += "if objBrowser.browser = \"IE\" then\r\n" +
					getASPRedirect(timeOut, relativeURL);
				if ((ns30 != 0 && ns30 != -1) || (defaultPage != 0 && defaultPage != -1))
					redirectStmt += "        else";
				else
					redirectStmt += "        end if\r\n";
				
			}
			else
			{
					redirectStmt += "            if (bName.substring(0,9) == \"Microsoft\")\r\n                    // Redirect Microsoft 3.0\r\n                    " +
					 		 	getJavaScriptRedirect(timeOut, relativeURL);
				if ((ns30 != 0 && ns30 != -1) || (defaultPage != 0 && defaultPage != -1))
					redirectStmt += "            else\r\n";
			}
		}
							
		if (ns30 != 0 && ns30 != -1)
		{
			relativeURL = assetMan.GetAssetLocation(ns30, context, 1);
			if (aspFlag == 1)
			{	
				redirectStmt += "if objBrowser.browser = \"Netscape\" then\r\n" +
					getASPRedirect(timeOut, relativeURL);
				if (defaultPage != 0 && defaultPage != -1)
					redirectStmt += "            else";
				else
					redirectStmt += "        end if\r\n";
				
			}
			else
			{
					redirectStmt += "            if (bName.substring(0,8) == \"Netscape\")\r\n" +
						 		 	"                    // Redirect Netscape 3.0\r\n" +
						 		 	"                    " + getJavaScriptRedirect(timeOut, relativeURL);
				if (defaultPage != 0 && defaultPage != -1)
						redirectStmt += "            else\r\n";
			}
		}

		if (defaultPage != 0 && defaultPage != -1)
		{
			relativeURL = assetMan.GetAssetLocation(defaultPage, context, 1);
			
			if (aspFlag == 1)
			{	
				redirectStmt += "\r\n" + getASPRedirect(timeOut, relativeURL);
				if ((ie30 != 0 && ie30 != -1) || (ns30 != 0 && ns30 != -1))
					redirectStmt += "       end if\r\n";
			}
			else
			{
					redirectStmt += "                   // Redirect all other browsers\r\n" +
							   "                   " + getJavaScriptRedirect(timeOut, relativeURL);
			}
		}

		// Opens the section for browsers below version 3.
		if (aspFlag == 1)
			redirectStmt += "\r\n  else\r\n";
		else
			redirectStmt += "        }\r\n    else  {\r\n";

		// Only the JavaScript output has a case for this target here. It matches the start of the
		// user agent string rather than the app name.
		if (ie30 != 0 && ie30 != -1)
		{
			relativeURL = assetMan.GetAssetLocation(ie30, context, 1);
			if (aspFlag != 1)
			{
					redirectStmt += "            if (userAg.substring(0,31) == \"Mozilla/2.0 (compatible; MSIE 3\")  {\r\n" +
							 			"                    // Redirect IE 3.0\r\n" +
							 			"                    " + getJavaScriptRedirect(timeOut, relativeURL) +
							 			"        }\r\n";
				if (defaultPage != 0 && defaultPage != -1)
					redirectStmt += "            else\r\n";
			}
		}									

		if (defaultPage != 0 && defaultPage != -1)
		{
			relativeURL = assetMan.GetAssetLocation(defaultPage, context, 1);
			// Redirect all other browsers
			
			if (aspFlag == 1)
			{	
				redirectStmt += getASPRedirect(timeOut, relativeURL) + "\r\nend if   ";
			}
			else
			{
				redirectStmt += "                   // Redirect all other browsers\r\n" +
							   "                   window.location.href = \"" + relativeURL + "\";\n";
			}

		}
		else
		{
			if (aspFlag == 1)
				redirectStmt += "\r\nend if    ";
		}


		if (aspFlag != 1)
		{
			redirectStmt += "          } // Else ...\r\n" +
						  "       }  // IF Bver = 3/ELSE ... \r\n" +
						  "   } // Function ... \r\n";
			
			redirectStmt += "     // -->\r\n" +
						  "</SCRIPT>\r\n";
		}
		else
		{
			redirectStmt += "%>\r\n";

			// With no pause, Response.End stops the server from sending the rest of the page after
			// the refresh tag.
			if (timeOut == 0)
				redirectStmt += "\r\n<% Response.End\r\n %>\r\n";
		}

		// relativeURL still holds the default page location set just above. For example, a
		// 3-second pause yields CONTENT='3; URL=' followed by that location.
		if (aspFlag != 1 && defaultPage != 0 && defaultPage != -1)
		{
				// Redirect browsers that do not run the script
				redirectStmt += "<NOSCRIPT>\r\n" +
							  "<META HTTP-EQUIV=\"Refresh\" CONTENT='" + timeOut + "; URL=" + relativeURL + "'>\r\n" +
							  "</NOSCRIPT>\r\n";
		}

		// Writes into the layout stored by onDrop, so a drop must have happened on this instance
		// before publish.
		dropLayout.setBetweenHeadTagsHTML(redirectStmt);
		// Wraps the picture's HTML in a comment so the image does not show in the published page.
		thePicture.setHTMLBefore("<!-- \r\n");
		thePicture.setHTMLAfter(" -->\r\n");
		onlyYou = 1;
		if (pauseFlag == 0)
			timeOut = 1;

				
	}
	
}

public void setASPDontShow()
{
	aspDontShowFlag = true;
}

void setDontShowAgain()
{
	dontShowFlag = true;              
}

/**
 * Switches off the picture's action setting; a null picture, before any drop, is skipped.
 */
void hideActionTab()
{
	if (thePicture != null)
	{
		thePicture.setActionEnabled(false);
	}
}


/**
 * A Get of 1 returns the field that matches the localized label. Any other value parses Value into
 * that field. Only the pause time catches parse errors; other non-numeric values throw
 * NumberFormatException out of the method.
 */
public String PropertyListener(String Event,
							   String Value,
							   int Get,
							   int propIndex,
							   IDInspector insp)
{
	if (Get == 1) //Get called to get a property value
	{
			if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Method" )) == 0)
				return Integer.toString(aspFlag);
			if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Pause" )) == 0)
				return Integer.toString(pauseFlag);
			if (Event.compareTo("  " + ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Pause_time" )) == 0)
				return Integer.toString(timeOut);
			if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Default_page" )) == 0)
				return Integer.toString(defaultPage);
			if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Netscape_4_plus" )) == 0)
				return Integer.toString(ns40);
			if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("IE_4_plus" )) == 0)
				return Integer.toString(ie40);
			if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Netscape_3" )) == 0)
				return Integer.toString(ns30);
			if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("IE_3" )) == 0)
				return Integer.toString(ie30);

	}
	else //Get called to set a property value
	{
		if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Method" )) == 0)
		{
			aspFlag = Integer.parseInt(Value,10);
			DPage thisPage = new DPage();

			if (aspFlag == 1)
			{
				// Saves the extension before switching to asp, so choosing another method later
				// restores it.
				oldExtension = thisPage.getExtension();
				thisPage.setExtension("asp");
				if (!aspDontShowFlag)
					aspDialogLaunch();
			}
			else
			{
				thisPage.setExtension(oldExtension);
			}
		
		}

		if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Pause" )) == 0)
		{
			pauseFlag = Integer.parseInt(Value);
		}

		if (Event.compareTo("  " + ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Pause_time" )) == 0)
		{
				try
				{
					// Accepts 1 to 120 inclusive. For example, "150" or "abc" shows a warning and
					// keeps the old timeOut.
					if (Integer.parseInt(Value) <= 120 && Integer.parseInt(Value) > 0)
					{
						timeOut = Integer.parseInt(Value);
					}
					else
					{
						DMessageBox badNumber = new DMessageBox();
						badNumber.Warning(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Pause_time_warning"));
					}
				}
				catch(NumberFormatException e)
				{
						DMessageBox badNumber = new DMessageBox();
						badNumber.Warning(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Pause_time_warning"));
				}

		}

		if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Default_page" )) == 0)
		{
				defaultPage = Integer.parseInt(Value,10);
		}

		if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Netscape_4_plus" )) == 0)
		{
				ns40 = Integer.parseInt(Value,10);
		}

		if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("IE_4_plus" )) == 0)
		{
				ie40 = Integer.parseInt(Value,10);
		}

		if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("Netscape_3" )) == 0)
		{
				ns30 = Integer.parseInt(Value,10);
		}

		if (Event.compareTo(ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor").getString("IE_3" )) == 0)
		{
				ie30 = Integer.parseInt(Value,10);
		}
	}
	//Must set the value of inspector to -1
	//When property values change, to repaint the inspector
	if (insp != null) insp.OnPropertyChanged(-1);

	// The return value only has meaning for GET
	// When SET is used, a return value is ignored
	return "";
}

}
