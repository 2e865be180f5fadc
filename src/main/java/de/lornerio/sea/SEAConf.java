/*
 * Loads a properties file once in the constructor and serves its values; the four proxy getters
 * return the raw strings, null for a missing key, and leave trimming to callers such as
 * CertificateHelper.
 */
package de.lornerio.sea;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * SEA-Einstellungen aus einer Properties-Datei
 */
public class SEAConf {

	private final Properties properties = new Properties();

	public SEAConf(final String pSFilename) throws IOException {
		try (InputStream lIStream = new FileInputStream(pSFilename)) {
			this.properties.load(lIStream);
		}
	}

	public String getProxyHost() { return this.properties.getProperty("proxyHost"); }

	public String getProxyPort() { return this.properties.getProperty("proxyPort"); }

	public String getProxyUsername() { return this.properties.getProperty("proxyUsername"); }

	public String getProxyPassword() { return this.properties.getProperty("proxyPassword"); }

	/**
	 * Case is ignored, so TRUE or True count; a missing key or any other text gives false.
	 */
	public boolean isTest() { return Boolean.parseBoolean(this.properties.getProperty("test")); }
}
