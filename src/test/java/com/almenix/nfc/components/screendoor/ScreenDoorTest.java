/*
 * Drives ScreenDoor through ExampleHost: each test installs the component's files into a fresh
 * temporary codebase and removes the component from the page afterwards. The dialogs helper
 * rewrites ScreenDoor.dat so that SD_DIALOG and ASP_DIALOG decide whether the drop and ASP
 * warnings appear, and dat reads the file back to check what a checked "don't show again" box
 * saved. The warnings helper captures System.err, where DMessageBox writes its warnings. The press
 * helper answers a dialog from its own thread while the test thread is blocked in the drop or set
 * that opened it.
 */
package com.almenix.nfc.components.screendoor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.almenix.nfc.api.DDrawPicture;
import com.almenix.nfc.api.DPage;
import com.almenix.nfc.api.DRect;
import com.almenix.nfc.host.ExampleHost;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Bounds each test, because press spins with no limit of its own if no matching dialog ever shows.
 */
@Timeout(60)
class ScreenDoorTest
{
	/**
	 * The same bundle the dialogs use, so button labels and expected warning texts match the
	 * component's strings.
	 */
	static final ResourceBundle bundle = ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor");
	@TempDir
	File codebase;
	ExampleHost host = new ExampleHost();
	String installed;

	@BeforeEach
	void install() throws IOException
	{
		// Kept so installReturnsTheComponentName can check the name that onInstall returned.
		installed = host.install(codebase);
	}

	@AfterEach
	void remove()
	{
		// ComponentInfo keeps placed components in a static list, and this call also runs
		// onFinalize, so no drop or ASP extension carries into the next test.
		host.close();
	}

	void dialogs(boolean drop, boolean asp) throws IOException
	{
		// Lines end in CRLF, as dat expects; true lets that warning show, and false skips it.
		Files.writeString(new File(codebase, "ScreenDoor.dat").toPath(),
			"<SD_DIALOG>" + drop + "</SD_DIALOG>\r\n<ASP_DIALOG>" + asp + "</ASP_DIALOG>\r\n");
	}

	void dropWithoutDialogs() throws IOException
	{
		dialogs(false, false);
		host.drop(0, 0);
	}

	List<String> dat() throws IOException
	{
		return Files.readAllLines(new File(codebase, "ScreenDoor.dat").toPath());
	}

	static String warnings(Runnable action)
	{
		// Restored in finally, so a failing action never leaves standard error redirected.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try
		{
			action.run();
		}
		finally
		{
			System.setErr(err);
		}
		return out.toString();
	}

	/**
	 * From another thread, waits for a dialog of that type to show, sets its check box and presses
	 * the button with that label.
	 */
	static void press(Class<?> type, String label, boolean dontShow)
	{
		// A separate thread is needed because the test thread is blocked inside host.drop or
		// host.set while the dialog is open.
		new Thread(() ->
		{
			Button button = null;
			// Polls with no pause until a matching dialog is showing and its button is found.
			while (button == null)
			{
				for (Window window : Window.getWindows())
				{
					// Under the tree lock, which the dialog's thread held as it built it, the dialog
					// is seen whole.
					synchronized (window.getTreeLock())
					{
						// isShowing skips dialogs that were disposed in earlier tests or are not
						// yet visible.
						if (type.isInstance(window) && window.isDisplayable() && window.isShowing())
						{
							// Component 1 is the buttons panel, added after the text panel, and
							// its first child is the dontShow check box.
							Container buttons = (Container) window.getComponent(1);
							((Checkbox) buttons.getComponent(0)).setState(dontShow);
							for (Component part : buttons.getComponents())
							{
								// The label is a bundle key, so it is compared with the translated
								// text.
								if (part instanceof Button && ((Button) part).getLabel().equals(bundle.getString(label)))
									button = (Button) part;
							}
						}
					}
				}
			}
			// Dispatching on this thread runs the button's listener, which continues or cancels
			// the drop and disposes the dialog.
			button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label));
		}).start();
	}

	@Test
	void installReturnsTheComponentName()
	{
		assertEquals("ScreenDoor", installed);
	}

	@Test
	void dropPlacesThePictureSizedToTheGif() throws IOException
	{
		dialogs(false, true);
		host.drop(10, 20);
		assertEquals(1, host.layout.getObjects().size());
		DRect rect = ((DDrawPicture) host.layout.getObjects().get(0)).getPositionRect();
		// The expected corner is the drop point plus the gif's size: 10+88=98 and 20+31=51.
		assertEquals("10,20 to 98,51", rect.toString());
	}

	@Test
	void dropWarningContinueRemembersDontShow() throws IOException
	{
		press(ScreenDoorWarning.class, "Continue", true);
		host.drop(0, 0);
		assertEquals(1, host.layout.getObjects().size());
		// Continue with the box checked writes SD_DIALOG false and leaves ASP_DIALOG alone.
		assertEquals(List.of("<SD_DIALOG>false</SD_DIALOG>", "<ASP_DIALOG>true</ASP_DIALOG>"), dat());
	}

	@Test
	void dropWarningCancelDropsNothing() throws IOException
	{
		press(ScreenDoorWarning.class, "Cancel", true);
		host.drop(0, 0);
		assertTrue(host.layout.getObjects().isEmpty());
		// Cancel ignores the check box, so the flag stays true.
		assertEquals("<SD_DIALOG>true</SD_DIALOG>", dat().get(0));
	}

	@Test
	void onlyOnePerPage() throws IOException
	{
		dropWithoutDialogs();
		String only = bundle.getString("Only_one_warning");
		// The host drop, a paste and a direct onDrop are each refused with the same warning, and
		// the layout keeps its single picture.
		assertTrue(warnings(() -> host.drop(5, 5)).contains(only));
		assertTrue(warnings(() -> assertFalse(host.component.onPaste())).contains(only));
		assertTrue(warnings(() -> host.component.onDrop(host.layout, new DRect(0, 0, 0, 0), 3)).contains(only));
		assertEquals(1, host.layout.getObjects().size());
	}

	@Test
	void pauseTimeRowOnlyWhilePauseIsOn() throws IOException
	{
		dropWithoutDialogs();
		assertEquals(List.of("Method", "Pause", "Default page", "Netscape 4+", "IE 4+", "Netscape 3", "IE 3"), host.rows());
		// While Pause is 0 there is no Pause time row, so the host throws.
		assertThrows(IllegalArgumentException.class, () -> host.set("Pause time", "5"));
		host.set("Pause", "1");
		assertEquals("Pause time", host.rows().get(2));
		host.set("Pause", "0");
		assertFalse(host.rows().contains("Pause time"));
	}

	@Test
	void propertiesRoundTripAndBadPauseTimeIsRefused() throws IOException
	{
		dropWithoutDialogs();
		host.set("Pause", "1");
		host.set("Pause time", "120");
		host.set("Netscape 3", "ns3.html");
		host.set("IE 3", "ie3.html");
		assertEquals("1", host.get("Pause"));
		assertEquals("120", host.get("Pause time"));
		// Link rows read back as asset ids: ns3.html was registered first and got 1, ie3.html got
		// 2.
		assertEquals("1", host.get("Netscape 3"));
		assertEquals("2", host.get("IE 3"));
		// 0 and 121 lie outside the accepted range and "soon" is not a number; each is refused
		// with a warning, and the value stays 120.
		for (String bad : new String[] {"0", "121", "soon"})
		{
			assertTrue(warnings(() -> host.set("Pause time", bad)).contains(bundle.getString("Pause_time_warning")));
		}
		assertEquals("120", host.get("Pause time"));
	}

	@Test
	void methodASPSwitchesTheExtensionAndWarns() throws IOException
	{
		dialogs(false, true);
		host.drop(0, 0);
		// The ASP warning opens when Method is set, so press is started before that call, which
		// blocks until OK is pressed.
		press(ASPWarning.class, "OK", true);
		host.set("Method", "1");
		// DPage keeps its extension in a static field, so a new instance shows the change.
		assertEquals("asp", new DPage().getExtension());
		assertEquals(List.of("<SD_DIALOG>false</SD_DIALOG>", "<ASP_DIALOG>false</ASP_DIALOG>"), dat());
		host.set("Method", "0");
		assertEquals("html", new DPage().getExtension());
	}

	@Test
	void publishJavaScript() throws IOException
	{
		dropWithoutDialogs();
		host.set("Pause", "1");
		host.set("Pause time", "5");
		host.set("Default page", "index.html");
		host.set("IE 4+", "ie4.html");
		host.set("Netscape 4+", "ns4.html");
		host.set("IE 3", "ie3.html");
		// Whitespace is collapsed so that the checks ignore line breaks and indentation.
		String head = host.publish(0).replaceAll("\\s+", " ");
		// A pause of 5 seconds becomes 5000 milliseconds.
		assertTrue(head.contains("setTimeout('checkBrowser()', 5000);"));
		assertTrue(head.contains("if (bVer >= 4) { if (bName.substring(0,9) == \"Microsoft\") // Redirect IE 4.0 window.location.href=\"ie4.html\";"
			+ " else if (bName.substring(0,8) == \"Netscape\") // Redirect Netscape 4.0 window.location.href=\"ns4.html\"; else window.location.href=\"index.html\"; } else {"));
		assertTrue(head.contains("if (bVer == 3) { if (bName.substring(0,9) == \"Microsoft\") // Redirect Microsoft 3.0 window.location.href=\"ie3.html\"; else // Redirect all other browsers window.location.href=\"index.html\"; }"));
		assertTrue(head.contains("MSIE 3\") { // Redirect IE 3.0 window.location.href=\"ie3.html\"; } else // Redirect all other browsers window.location.href = \"index.html\";"));
		assertTrue(head.contains("<NOSCRIPT> <META HTTP-EQUIV=\"Refresh\" CONTENT='5; URL=index.html'> </NOSCRIPT>"));
		DDrawPicture picture = (DDrawPicture) host.layout.getObjects().get(0);
		// The published picture is wrapped in an HTML comment.
		assertEquals("<!-- \r\n", picture.getHTMLBefore());
		assertEquals(" -->\r\n", picture.getHTMLAfter());
	}

	@Test
	void publishWithoutDefaultOrPauseAndInContextOne() throws IOException
	{
		dropWithoutDialogs();
		// In context 1, publishing leaves the head empty.
		assertEquals("", host.publish(1));
		host.set("IE 4+", "ie4.html");
		assertTrue(warnings(() -> host.publish(0)).contains(bundle.getString("Default_not_set")));
		String head = host.layout.getBetweenHeadTagsHTML();
		// Without Pause, checkBrowser runs at once, and redirects use location.replace instead of
		// setting href.
		assertTrue(head.contains("  checkBrowser();\r\n"));
		assertTrue(head.contains("window.location.replace(\"ie4.html\");"));
		assertFalse(head.contains("NOSCRIPT"));
	}

	@Test
	void versionThreeBlockStartsWithNetscapeWhenIEThreeIsNotLinked() throws IOException
	{
		dropWithoutDialogs();
		host.set("Netscape 3", "ns3.html");
		String head = host.publish(0).replaceAll("\\s+", " ");
		// IE 3 is not linked, so the version 3 block tests Netscape first.
		assertTrue(head.contains("if (bVer == 3) { if (bName.substring(0,8) == \"Netscape\") // Redirect Netscape 3.0 window.location.replace(\"ns3.html\"); }"));
	}

	@Test
	void publishASP() throws IOException
	{
		dropWithoutDialogs();
		host.set("Method", "1");
		host.set("Pause", "1");
		host.set("Pause time", "7");
		host.set("Default page", "index.html");
		String head = host.publish(0);
		assertTrue(head.startsWith("\r\n<% Set objBrowser = Server.CreateObject(\"MSWC.BrowserType\")"));
		assertTrue(head.contains("Response.Write(\"<META HTTP-EQUIV='Refresh' CONTENT='7; URL=index.html'>\")"));
		// With Pause on, the page is not ended, so the refresh meta tag applies.
		assertFalse(head.contains("Response.End"));
		host.set("Pause", "0");
		head = host.publish(0);
		assertTrue(head.contains("CONTENT='0; URL=index.html'"));
		// With Pause off, the refresh waits 0 seconds and Response.End closes the output.
		assertTrue(head.endsWith("%>\r\n\r\n<% Response.End\r\n %>\r\n"));
	}

	@Test
	void finalizeRestoresTheExtension() throws IOException
	{
		dropWithoutDialogs();
		host.set("Method", "1");
		assertEquals("asp", new DPage().getExtension());
		// Removing the component runs onFinalize, which puts the extension back to html.
		host.close();
		assertEquals("html", new DPage().getExtension());
	}
}
