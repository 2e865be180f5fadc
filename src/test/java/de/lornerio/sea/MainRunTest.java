/*
 * Exercises MainRun.run, SEAGasWSClientDVGW and StoerdatenGas on the files in the example folder,
 * writing logs into a JUnit temporary folder that is removed after each test. The first test runs
 * a full send with the example settings and expects it to fail while still writing a log with area
 * figures and details. The second expects a client built without data to return false before
 * writing any log. The third checks how fault lines are split by area.
 */
package de.lornerio.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lornerio.sea.wsclientGasDVGW.SEAGasWSClientDVGW;
import de.lornerio.sea.wsclientGasDVGW.StoerdatenGas;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainRunTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void echtSendenEndetAnDerLizenz() throws Exception {
		final File lLog = new File(this.tmp.getRoot(), "log.xml");
		assertFalse(MainRun.run(new String[] { "example/sea.properties", lLog.getPath(), "example/netz.properties", "example/stoer.csv" }));
		final String lSLog = new String(Files.readAllBytes(lLog.toPath()), StandardCharsets.UTF_8);
		// The log must hold the failure text together with the area figures and the Betriebsnummer
		// from netz.properties, so a failed send still leaves a full log.
		assertTrue(lSLog.contains("Konfigurationsdatei(SEA) nicht gefunden"));
		assertTrue(lSLog.contains("<Netzgebiet nr=\"1\" cntVU=\"0\" anzLV=\"1200\" HD=\"0.5\""));
		assertTrue(lSLog.contains("<Betriebsnummer>12345678</Betriebsnummer>"));
	}

	@Test
	public void clientOhneDatenSendetNicht() throws Exception {
		// run normally sets this shared static field; here it is set directly before the client is
		// built.
		MainRun.msSEAConf = new SEAConf("example/sea.properties");
		final File lLog = new File(this.tmp.getRoot(), "log.xml");
		assertFalse(new SEAGasWSClientDVGW(null, null).sendBNetzAFiles(lLog.getPath(), "example/netz.properties", "example/stoer.csv"));
		assertFalse(lLog.exists());
	}

	@Test
	public void stoerdateiNachNetzgebiet() throws Exception {
		final List<String> lListSZeilen = Files.readAllLines(Paths.get("example/stoer.csv"));
		final StoerdatenGas lStoerdaten = new StoerdatenGas("example/stoer.csv", lListSZeilen, "1");
		// Area 1 has two lines in the example file and they keep file order; area 2 has none,
		// which gives an empty list rather than an error.
		assertEquals(2, lStoerdaten.getUnterbrechungen().size());
		assertEquals("HD", lStoerdaten.getUnterbrechungen().get(1).getDruckstufe());
		assertEquals(30, lStoerdaten.getUnterbrechungen().get(1).getDauer());
		assertEquals(0, new StoerdatenGas("example/stoer.csv", lListSZeilen, "2").getUnterbrechungen().size());
	}
}
