package de.lornerio.sea.wsclient;

public interface SEAWSClientInterface {

	/**
	 * Sendet Netz- und Stoerungsdaten und schreibt das Fehlerprotokoll nach logFileName.
	 *
	 * @return true, wenn alles gesendet wurde
	 */
	boolean sendBNetzAFiles(String logFileName, String netzFilename, String stoerungFilename);
}
