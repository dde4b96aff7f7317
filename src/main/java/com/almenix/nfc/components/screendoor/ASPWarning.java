package com.almenix.nfc.components.screendoor;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Shown when Method is set to ASP: says the page is now published as asp and needs a server that
 * runs ASP. It does not wait itself: ScreenDoor.aspDialogLaunch waits until it is closed.
 */
public class ASPWarning extends ScreenDoorWarning
{
	public ASPWarning(Frame parent, ScreenDoor screenDoor)
	{
		super(parent, "ASP");
		Button okButton = new Button(bundle.getString("OK"));
		okButton.addActionListener(e ->
		{
			if (dontShow.getState())
				screenDoor.setASPDontShow();
			screenDoor.continueDrop();
			dispose();
		});
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				screenDoor.continueDrop();
				dispose();
			}
		});
		buttons.add(okButton);
		pack();
	}
}
