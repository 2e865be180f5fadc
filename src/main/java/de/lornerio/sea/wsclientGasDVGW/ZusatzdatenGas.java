/*
 * Reads the net file as Java properties in the constructor and builds one ZusatzdatenNetzgebietGas
 * per number in the comma-separated key netzgebiete, keyed and ordered as listed. The scalar
 * getters trim their value and give null for a missing key. The area objects read their own
 * prefixed keys from the same Properties.
 */
package de.lornerio.sea.wsclientGasDVGW;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Netzdatei: Zugangsdaten, Betriebsdaten und je Netzgebiet dessen Netzdaten
 */
public class ZusatzdatenGas {

	private final String inputFile;

	private final Properties properties = new Properties();

	private final Map<String, ZusatzdatenNetzgebietGas> netzgebiete = new LinkedHashMap<String, ZusatzdatenNetzgebietGas>();

	public ZusatzdatenGas(final String pSFilename) throws IOException {
		this.inputFile = pSFilename;
		try (InputStream lIStream = new FileInputStream(pSFilename)) {
			this.properties.load(lIStream);
		}
		// A missing netzgebiete key gives no areas; items are trimmed and empty ones skipped, so "
		// 1, ,2," yields areas 1 and 2. A repeated number replaces the earlier object but keeps
		// its first place, and a bad number in an area's keys makes this constructor throw.
		for (final String lSNr : this.properties.getProperty("netzgebiete", "").split(","))
			if (!lSNr.trim().isEmpty())
				this.netzgebiete.put(lSNr.trim(), new ZusatzdatenNetzgebietGas(lSNr.trim(), this.properties));
	}

	public String getInputFile() { return this.inputFile; }

	public String getLogin() { return this.get("login"); }

	public String getPassword() { return this.get("password"); }

	public String getBetriebsnummer() { return this.get("betriebsnummer"); }

	public String getKontrollnummer() { return this.get("kontrollnummer"); }

	public String getBerichtsjahr() { return this.get("berichtsjahr"); }

	public Collection<String> getNetzgebietsnummern() { return this.netzgebiete.keySet(); }

	/**
	 * @return die Daten des Netzgebiets, null fuer ein unbekanntes
	 */
	public ZusatzdatenNetzgebietGas getNetzgebiet(final String pSNetzgebietsnummer) {
		// Keys are stored trimmed, so " 1" finds nothing while "1" does.
		return this.netzgebiete.get(pSNetzgebietsnummer);
	}

	private String get(final String pSKey) {
		final String lSWert = this.properties.getProperty(pSKey);
		return lSWert == null ? null : lSWert.trim();
	}
}
