package de.lornerio.sea.wsclient;

public class VUHelper {

	/**
	 * @return die meisten Unterbrechungen in einem Paket
	 */
	public static int getMaxCountForSending() {
		return 10;
	}
}
