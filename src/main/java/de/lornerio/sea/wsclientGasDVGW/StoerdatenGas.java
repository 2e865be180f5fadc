package de.lornerio.sea.wsclientGasDVGW;

import de.lornerio.sea.wsclientGasDVGW.stub.Unterbrechung;

import java.util.List;
import java.util.Vector;

/**
 * Unterbrechungen eines Netzgebiets aus der Stoerdatei, eine je Zeile:
 * netzgebiet;beginn;dauer;druckstufe;anzLV. Ohne Zeile ist es eine Leermeldung.
 */
public class StoerdatenGas {

	private final String inputFile;

	private final String netzgebietsnummer;

	private final List<Unterbrechung> unterbrechungen = new Vector<Unterbrechung>();

	/**
	 * @param pListSZeilen die Zeilen der Stoerdatei pSFilename, einmal gelesen fuer alle Netzgebiete
	 */
	public StoerdatenGas(final String pSFilename, final List<String> pListSZeilen, final String pSNetzgebietsnummer) {
		this.inputFile = pSFilename;
		this.netzgebietsnummer = pSNetzgebietsnummer;
		for (final String lSZeile : pListSZeilen) {
			final String[] lArSFeld = lSZeile.split(";");
			if (lArSFeld[0].trim().equals(pSNetzgebietsnummer))
				this.unterbrechungen.add(new Unterbrechung(lArSFeld[1].trim(), Integer.parseInt(lArSFeld[2].trim()),
						lArSFeld[3].trim(), Integer.parseInt(lArSFeld[4].trim())));
		}
	}

	public String getInputFile() { return this.inputFile; }

	public String getNetzgebietsnummer() { return this.netzgebietsnummer; }

	public List<Unterbrechung> getUnterbrechungen() { return this.unterbrechungen; }
}
