/*
 * Reads six keys prefixed with one area number (anzLV and five figures) from the net file's
 * properties and packs them into one Netzdaten, whose values the getters pass through unchanged.
 */
package de.lornerio.sea.wsclientGasDVGW;

import de.lornerio.sea.wsclientGasDVGW.stub.Netzdaten;

import java.math.BigDecimal;
import java.util.Properties;

/**
 * Netzdaten eines Netzgebiets, aus den Schluesseln "&lt;Nr&gt;.&lt;Feld&gt;" der Netzdatei
 */
public class ZusatzdatenNetzgebietGas {

	private final String netzgebietsnummer;

	private final Netzdaten netzDaten;

	public ZusatzdatenNetzgebietGas(final String pSNetzgebietsnummer, final Properties pProperties) {
		// Must be set before zahl is called, since zahl builds its key prefix from it.
		this.netzgebietsnummer = pSNetzgebietsnummer;
		final String lSAnzLV = pProperties.getProperty(pSNetzgebietsnummer + ".anzLV");
		// A missing anzLV becomes 0, while a present non-numeric one throws NumberFormatException
		// out of the constructor; "1.anzLV=1200" gives 1200 for area 1.
		this.netzDaten = new Netzdaten(lSAnzLV == null ? 0 : Integer.parseInt(lSAnzLV.trim()),
				this.zahl(pProperties, "nichtverfuegbarkeit_HD"),
				this.zahl(pProperties, "nichtverfuegbarkeit_ND"),
				this.zahl(pProperties, "sumLST"),
				this.zahl(pProperties, "sumKapVor"),
				this.zahl(pProperties, "sumKapNach"));
	}

	private BigDecimal zahl(final Properties pProperties, final String pSFeld) {
		final String lSWert = pProperties.getProperty(this.netzgebietsnummer + "." + pSFeld);
		// Missing figures stay null rather than zero. Present ones are parsed exactly, so "0.50"
		// keeps scale 2 and prints as 0.50, and non-numeric text throws NumberFormatException.
		return lSWert == null ? null : new BigDecimal(lSWert.trim());
	}

	public String getNetzgebietsnummer() { return this.netzgebietsnummer; }

	public Netzdaten getNetzDaten() { return this.netzDaten; }

	public int getAnzLV() { return this.netzDaten.getAnzLV(); }

	public BigDecimal getNichtverfuegbarkeit_HD() { return this.netzDaten.getNichtverfuegbarkeit_HD(); }

	public BigDecimal getNichtverfuegbarkeit_ND() { return this.netzDaten.getNichtverfuegbarkeit_ND(); }

	public BigDecimal getSumLST() { return this.netzDaten.getSumLST(); }

	public BigDecimal getSumKapVor() { return this.netzDaten.getSumKapVor(); }

	public BigDecimal getSumKapNach() { return this.netzDaten.getSumKapNach(); }
}
