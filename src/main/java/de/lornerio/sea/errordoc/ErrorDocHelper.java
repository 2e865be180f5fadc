package de.lornerio.sea.errordoc;

import de.lornerio.sea.wsclient.WSClientErrorDoc;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ErrorDocHelper {

	/**
	 * Der Helfer haelt nichts fest: Dokument und Datei kommen mit printErrors.
	 */
	public ErrorDocHelper(final WSClientErrorDoc pErrorDoc, final String pSLogFileName) {
	}

	/**
	 * Schreibt das Fehlerdokument als XML in die Datei; ein Fehler dabei wird nur ausgegeben.
	 */
	public void printErrors(final WSClientErrorDoc pErrorDoc, final String pSLogFileName) {
		try (OutputStream lOStream = new FileOutputStream(pSLogFileName)) {
			new XMLOutputter(Format.getPrettyFormat()).output(pErrorDoc.getDocument(), lOStream);
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
