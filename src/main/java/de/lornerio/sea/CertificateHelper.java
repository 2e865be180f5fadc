package de.lornerio.sea;

public class CertificateHelper {

	/**
	 * Gibt den Proxy der SEA-Einstellungen an die JVM weiter, wenn pbProxy gesetzt ist und einer genannt ist.
	 */
	public static void setProperties(final String pSProxyUsername, final String pSProxyPassword, final boolean pbProxy) {
		if (!pbProxy || !isGesetzt(MainRun.msSEAConf.getProxyHost())) return;
		setProperty("http.proxyHost", MainRun.msSEAConf.getProxyHost());
		setProperty("http.proxyPort", MainRun.msSEAConf.getProxyPort());
		setProperty("http.proxyUser", pSProxyUsername);
		setProperty("http.proxyPassword", pSProxyPassword);
	}

	private static void setProperty(final String pSName, final String pSWert) {
		if (isGesetzt(pSWert)) System.setProperty(pSName, pSWert.trim());
	}

	private static boolean isGesetzt(final String pSWert) {
		return pSWert != null && !pSWert.trim().isEmpty();
	}
}
