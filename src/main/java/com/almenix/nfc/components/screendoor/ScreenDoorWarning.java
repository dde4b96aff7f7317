package com.almenix.nfc.components.screendoor;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

/**
 * Shown when ScreenDoor is dropped on a page: says what it does, and lets the user go on with the
 * drop or cancel it. It does not wait itself: ScreenDoor.launchDialog waits for the answer.
 */
public class ScreenDoorWarning extends Dialog
{
	static final ResourceBundle bundle = ResourceBundle.getBundle("com/almenix/nfc/components/screendoor/screendoor");
	final Checkbox dontShow = new Checkbox(bundle.getString("Dont_show_again"));
	final Panel buttons = new Panel();

	public ScreenDoorWarning(Frame parent, ScreenDoor screenDoor)
	{
		this(parent, "Warning");
		Button continueButton = new Button(bundle.getString("Continue"));
		continueButton.addActionListener(e ->
		{
			if (dontShow.getState())
				screenDoor.setDontShowAgain();
			screenDoor.continueDrop();
			dispose();
		});
		Button cancelButton = new Button(bundle.getString("Cancel"));
		cancelButton.addActionListener(e ->
		{
			screenDoor.cancelDrop();
			dispose();
		});
		// The close box cancels the drop, as Cancel does.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				screenDoor.cancelDrop();
				dispose();
			}
		});
		buttons.add(continueButton);
		buttons.add(cancelButton);
		// Packed here, because launchDialog centres the dialog by its size before showing it.
		pack();
	}

	/**
	 * Lays out the bundle's text under key + "_text", a line a label, and below it the "don't show
	 * this again" check box, followed by the buttons that the caller adds.
	 */
	ScreenDoorWarning(Frame parent, String key)
	{
		super(parent, bundle.getString(key + "_title"));
		Panel text = new Panel(new GridLayout(0, 1));
		for (String line : bundle.getString(key + "_text").split("\n"))
		{
			text.add(new Label(line));
		}
		add(text, BorderLayout.CENTER);
		buttons.add(dontShow);
		add(buttons, BorderLayout.SOUTH);
	}
}
