/*
 * Parses the command line, loads the SEA settings into the static msSEAConf that CertificateHelper
 * reads its proxy from, and then either checks transactions or sends one report. Check mode prints
 * one line per answer with status, message code and message. Send mode loads the net file and
 * splits the fault file into one StoerdatenGas per area number, in the net file's order. It then
 * hands both, with the three file names, to sendBNetzAFiles, whose result decides success.
 */
package de.lornerio.sea;

import de.lornerio.sea.wsclientGasDVGW.SEAGasWSClientDVGW;
import de.lornerio.sea.wsclientGasDVGW.StoerdatenGas;
import de.lornerio.sea.wsclientGasDVGW.ZusatzdatenGas;
import de.lornerio.sea.wsclientGasDVGW.stub.PruefAntwort;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class MainRun {

	public static SEAConf msSEAConf;

	/**
	 * MainRun &lt;settings&gt; &lt;logfile&gt; &lt;netzfile&gt; &lt;stoerfile&gt; sendet, MainRun &lt;settings&gt; check &lt;TransNr&gt;... prueft.
	 */
	public static void main(final String[] pArSArgs) throws Exception {
		// Exit status is 0 only when run returns true; a usage error or a failed send gives 1, and
		// exceptions are not caught here.
		System.exit(run(pArSArgs) ? 0 : 1);
	}

	public static boolean run(final String[] pArSArgs) throws Exception {
		// Check mode needs just the settings file and the word check, so two arguments are enough
		// and checkTransaktion then gets an empty array; any other second argument means send
		// mode, which needs the settings, log, net and fault files.
		final boolean lbCheck = pArSArgs.length > 1 && "check".equals(pArSArgs[1]);
		if (pArSArgs.length < (lbCheck ? 2 : 4)) {
			System.out.println("Aufruf: MainRun <settings> <logfile> <netzfile> <stoerfile> | MainRun <settings> check <TransNr>...");
			return false;
		}
		msSEAConf = new SEAConf(pArSArgs[0]);

		if (lbCheck) {
			final SEAGasWSClientDVGW lClient = new SEAGasWSClientDVGW(msSEAConf.getProxyUsername(), msSEAConf.getProxyPassword());
			for (final PruefAntwort lAntwort : lClient.checkTransaktion(Arrays.copyOfRange(pArSArgs, 2, pArSArgs.length)))
				System.out.println(lAntwort.getStatusWS() + " " + lAntwort.getMeldungscode() + " " + lAntwort.getMeldung());
			// Returns true whatever StatusWS the answers carry.
			return true;
		}

		final ZusatzdatenGas lZusatzdaten = new ZusatzdatenGas(pArSArgs[2]);
		// The fault file is read once and every StoerdatenGas filters the same line list; lines
		// whose area number is not listed in the net file end up in none of them, and a listed
		// area without lines gets an empty list.
		final List<String> lListSZeilen = Files.readAllLines(Paths.get(pArSArgs[3]));
		final Vector<StoerdatenGas> lStoerdaten = new Vector<StoerdatenGas>();
		for (final String lSNetzgebiet : lZusatzdaten.getNetzgebietsnummern())
			lStoerdaten.add(new StoerdatenGas(pArSArgs[3], lListSZeilen, lSNetzgebiet));

		final SEAGasWSClientDVGW lClient = new SEAGasWSClientDVGW(lStoerdaten, lZusatzdaten, msSEAConf.getProxyUsername(), msSEAConf.getProxyPassword());
		return lClient.sendBNetzAFiles(pArSArgs[1], pArSArgs[2], pArSArgs[3]);
	}
}
