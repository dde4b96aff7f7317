package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: the host's constants.
 */
public class FusionAttributes
{
	public static final int PAGE_VIEW_COMPONENT = 1;
}
