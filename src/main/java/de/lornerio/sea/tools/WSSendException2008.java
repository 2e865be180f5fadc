package de.lornerio.sea.tools;

/**
 * Fehler beim Senden an einen Web Service
 */
public class WSSendException2008 extends Exception {

	private static final long serialVersionUID = 1L;

	public WSSendException2008(final String pSMessage) {
		super(pSMessage);
	}
}
