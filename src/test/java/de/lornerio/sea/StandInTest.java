/*
 * Starts one local VersUnterbrechungGasServer on a free port for the whole class and writes a
 * settings file that names it as the HTTP proxy with test=true, so both tests reach it through the
 * proxy settings. The first test runs a full send and expects the log to record one accepted and
 * one refused test transaction. The second checks an unknown transaction number and an empty list
 * of numbers.
 */
package de.lornerio.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lornerio.sea.wsclientGasDVGW.SEAGasWSClientDVGW;
import de.lornerio.sea.wsclientGasDVGW.stub.PruefAntwort;
import de.lornerio.sea.wsclientGasDVGW.stub.TransStatusEnum;

import dvgw.VersUnterbrechungGasServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Gegen einen DVGW-Stand-in fuer den ganzen Lauf, denn Axis behaelt den ersten Proxy.
 */
public class StandInTest {

	/**
	 * A static class rule, so the folder already exists when starteStandIn runs and lasts for both
	 * tests.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File settings;

	@BeforeClass
	public static void starteStandIn() throws Exception {
		// Port 0 lets the operating system pick a free port, read back through getPort; nothing
		// here stops the server, so it runs until the JVM ends.
		final int liPort = new VersUnterbrechungGasServer(0).getPort();
		settings = tmp.newFile("sea.properties");
		Files.write(settings.toPath(), ("proxyHost=localhost\nproxyPort=" + liPort + "\ntest=true\n").getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void testSendenMeldetBeideErgebnisse() throws Exception {
		final File lLog = tmp.newFile("log.xml");
		assertTrue(MainRun.run(new String[] { settings.getPath(), lLog.getPath(), "example/netz.properties", "example/stoer.csv" }));
		final String lSLog = new String(Files.readAllBytes(lLog.toPath()), StandardCharsets.UTF_8);
		assertTrue(lSLog.contains("TestAkzeptiert: OK Akzeptiert"));
		assertTrue(lSLog.contains("TestNichtAkzeptiert: Verweigert"));
	}

	@Test
	public void pruefenUnbekannterUndKeinerNummer() throws Exception {
		MainRun.msSEAConf = new SEAConf(settings.getPath());
		final SEAGasWSClientDVGW lClient = new SEAGasWSClientDVGW(null, null);
		// The server numbers transactions from 1001 upward, so "0" is unknown and the answer is
		// Verweigert with Meldungscode 1.
		final PruefAntwort lAntwort = lClient.checkTransaktion(new String[] { "0" })[0];
		assertEquals(TransStatusEnum.Verweigert, lAntwort.getStatusWS());
		assertEquals(1, lAntwort.getMeldungscode());
		// No numbers give an empty array, not an error.
		assertEquals(0, lClient.checkTransaktion(new String[0]).length);
	}
}
