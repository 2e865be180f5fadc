/*
 * Each call that creates an element (setStep, addSummaryInfo, addError, addNetzgebiet) appends it
 * straight to the root, while the details setters only store values in a map. That map reaches the
 * XML only when addDetails runs, so the caller decides where Details lands. Its content is a
 * snapshot: setters called afterwards change nothing unless addDetails runs again, which appends a
 * second Details element. addNetzgebiet and finalizeNetzgebiet share the netzgebiet field, so each
 * area is finalized after it is added and before the next one.
 */
package de.lornerio.sea.wsclient;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Sammelt, was der Client beim Senden festhaelt, als XML-Dokument: Schritte, Infos, Fehler und
 * Netzgebiete in der Reihenfolge ihres Eintrags, zuletzt die Details.
 */
public class WSClientErrorDoc {

	/**
	 * Attribute names matched by position to finalizeNetzgebiet's varargs; a sixth value would run
	 * past this array and throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[] KENNZAHLEN = { "HD", "ND", "LST", "KapVor", "KapNach" };

	private final Element root = new Element("WSClientErrorDoc");

	private final Document document = new Document(this.root);

	/**
	 * Insertion order is kept, and setting a key again replaces its value but keeps its first
	 * position.
	 */
	private final Map<String, Object> details = new LinkedHashMap<String, Object>();

	/**
	 * The Netzgebiet element added last, which finalizeNetzgebiet writes to; null until the first
	 * addNetzgebiet.
	 */
	private Element netzgebiet;

	public Document getDocument() {
		return this.document;
	}

	public void setStep(final String pSName, final String pSStatus) {
		this.root.addContent(new Element("Step").setAttribute("name", pSName).setAttribute("status", pSStatus));
	}

	public void addSummaryInfo(final String pSKey, final String pSInfo) {
		this.root.addContent(new Element("SummaryInfo").setAttribute("key", pSKey).setText(pSInfo));
	}

	/**
	 * Only the exception's toString, its class name and message, is stored; the stack trace is
	 * not.
	 */
	public void addError(final Exception pException) {
		this.root.addContent(new Element("Error").setText(pException.toString()));
	}

	public void addNetzgebiet(final String pSNetzgebietsnummer) {
		// Replacing the field leaves the previous area in the document with whatever attributes it
		// already had.
		this.netzgebiet = new Element("Netzgebiet").setAttribute("nr", pSNetzgebietsnummer);
		this.root.addContent(this.netzgebiet);
	}

	/**
	 * Traegt die Zahlen des zuletzt begonnenen Netzgebiets ein, ohne ein solches einen Eintrag ohne Nummer.
	 *
	 * @param pArBdKennzahlen HD, ND, LST, KapVor, KapNach, soweit angegeben
	 */
	public void finalizeNetzgebiet(final int piCntVU, final int piAnzLV, final BigDecimal... pArBdKennzahlen) {
		if (this.netzgebiet == null) this.addNetzgebiet("");
		// Attributes are set, not added, so finalizing the same area twice overwrites values; a
		// null figure is skipped and does not remove an earlier one. Example: (0, 1200, new
		// BigDecimal("0.5")) gives cntVU=0, anzLV=1200, HD=0.5 and no ND; toPlainString turns 1E+3
		// into 1000.
		this.netzgebiet.setAttribute("cntVU", Integer.toString(piCntVU)).setAttribute("anzLV", Integer.toString(piAnzLV));
		for (int i = 0; i < pArBdKennzahlen.length; i++)
			if (pArBdKennzahlen[i] != null) this.netzgebiet.setAttribute(KENNZAHLEN[i], pArBdKennzahlen[i].toPlainString());
	}

	public void addDetails() {
		final Element lDetails = new Element("Details");
		for (final Map.Entry<String, Object> lEntry : this.details.entrySet())
			lDetails.addContent(new Element(lEntry.getKey()).setText(String.valueOf(lEntry.getValue())));
		this.root.addContent(lDetails);
	}

	public void setFilenameNetz(final String pSFilename) { this.details.put("FilenameNetz", pSFilename); }

	public void setFilenameStoer(final String pSFilename) { this.details.put("FilenameStoer", pSFilename); }

	public void setBetriebsnummer(final String pSBetriebsnummer) { this.details.put("Betriebsnummer", pSBetriebsnummer); }

	public void setUsedProxyHost(final String pSHost) { this.details.put("UsedProxyHost", pSHost); }

	public void setUsedProxyPort(final String pSPort) { this.details.put("UsedProxyPort", pSPort); }

	public void setCntPakete(final int piCnt) { this.details.put("CntPakete", piCnt); }

	public void setTNummer(final String pSTNummer) { this.details.put("TNummer", pSTNummer); }

	public void setSendNetzdaten(final boolean pbSend) { this.details.put("SendNetzdaten", pbSend); }

	public void setSendStoerungen(final boolean pbSend) { this.details.put("SendStoerungen", pbSend); }

	public void setCntVUBNetzA(final int piCnt) { this.details.put("CntVUBNetzA", piCnt); }

	public void setTAnzahl(final int piAnzahl) { this.details.put("TAnzahl", piAnzahl); }
}
