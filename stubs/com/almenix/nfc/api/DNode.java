package com.almenix.nfc.api;

/**
 * Stands in for the host's component API: a node of the site, handed to host queries.
 */
public class DNode
{
}
