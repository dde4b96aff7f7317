package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: the host's property inspector.
 */
public interface IDInspector
{
	/**
	 * Tells the inspector that a property changed; -1 repaints every row.
	 */
	void OnPropertyChanged(int propIndex);
}
