/*
 * Stand-in for the DVGW web service WS_VersUnterbrechungGas, which can't be had here: a small SOAP
 * server that keeps the transactions in memory and answers in the WSDL's document/literal form.
 * It answers on any path, since the client reaches it as the HTTP proxy of the SEA settings.
 */
package dvgw;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class VersUnterbrechungGasServer {

	private static final Namespace NS = Namespace.getNamespace("http://ws.dvgw.invalid/");

	private static final Namespace SOAP = Namespace.getNamespace("soap", "http://schemas.xmlsoap.org/soap/envelope/");

	/** Angekuendigte und empfangene Zahlen einer Transaktion */
	private static class Transaktion {
		int anzPakete, anzVU, anzVUProPaket, pakete, vus;
		boolean netzdaten, abgeschlossen;
	}

	private final Map<String, Transaktion> transaktionen = new ConcurrentHashMap<String, Transaktion>();

	private final AtomicInteger letzteNr = new AtomicInteger(1000);

	private final HttpServer server;

	public VersUnterbrechungGasServer(final int piPort) throws IOException {
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", piPort), 0);
		this.server.createContext("/", this::handle);
		this.server.start();
	}

	public int getPort() {
		return this.server.getAddress().getPort();
	}

	public static void main(final String[] pArSArgs) throws IOException {
		final int liPort = new VersUnterbrechungGasServer(pArSArgs.length > 0 ? Integer.parseInt(pArSArgs[0]) : 8080).getPort();
		System.out.println("DVGW-Stand-in auf Port " + liPort);
	}

	private void handle(final HttpExchange pExchange) throws IOException {
		final Element lBody = new Element("Body", SOAP);
		int liStatus = 200;
		try {
			final Element lAnfrage = (Element)new SAXBuilder().build(pExchange.getRequestBody()).getRootElement().getChild("Body", SOAP).getChildren().get(0);
			lBody.addContent(new Element(lAnfrage.getName() + "Response", NS).addContent(this.bearbeite(lAnfrage).setName(lAnfrage.getName() + "Result")));
		}
		catch (final Exception e) {
			liStatus = 500;
			lBody.addContent(new Element("Fault", SOAP).addContent(new Element("faultcode").setText("soap:Server")).addContent(new Element("faultstring").setText(e.toString())));
		}
		final ByteArrayOutputStream lBAOStream = new ByteArrayOutputStream();
		new XMLOutputter().output(new Document(new Element("Envelope", SOAP).addContent(lBody)), lBAOStream);
		pExchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		pExchange.sendResponseHeaders(liStatus, lBAOStream.size());
		pExchange.getResponseBody().write(lBAOStream.toByteArray());
		pExchange.close();
	}

	private Element bearbeite(final Element pAnfrage) {
		if (pAnfrage.getName().equals("beginnTransaktion")) return this.beginnTransaktion(pAnfrage);

		final Transaktion lT = this.transaktionen.get(pAnfrage.getChildTextTrim("transNr", NS));
		if (pAnfrage.getName().equals("ergebnisPruefung")) {
			if (lT == null) return antwort("Transaktion unbekannt").addContent(element("Meldungscode", 1));
			if (!lT.abgeschlossen) return antwort("Transaktion nicht abgeschlossen").addContent(element("Meldungscode", 2));
			return antwort(null).addContent(element("Meldungscode", 0)).addContent(1, element("Meldung", "Unterbrechungen empfangen: " + lT.vus));
		}
		if (lT == null || lT.abgeschlossen) return antwort("Transaktion unbekannt oder abgeschlossen");

		switch (pAnfrage.getName()) {
			case "transNetzdaten":
				if (zahl(pAnfrage.getChild("netzdaten", NS), "AnzLV") <= 0) return antwort("Netzdaten ohne AnzLV");
				lT.netzdaten = true;
				return antwort(null);
			case "transUnterbrechungen":
				final int liAnzahl = pAnfrage.getChildren("unterbrechungen", NS).size();
				if (!lT.netzdaten) return antwort("Netzdaten fehlen");
				if (zahl(pAnfrage, "paket") != lT.pakete + 1) return antwort("Paket " + (lT.pakete + 1) + " erwartet");
				if (liAnzahl > lT.anzVUProPaket) return antwort("mehr als " + lT.anzVUProPaket + " Unterbrechungen im Paket");
				lT.pakete++;
				lT.vus += liAnzahl;
				return antwort(null);
			case "abschlussTransaktion":
				if (!lT.netzdaten) return antwort("Netzdaten fehlen");
				if (lT.pakete != lT.anzPakete || lT.vus != lT.anzVU) return antwort("Pakete oder Unterbrechungen nicht wie angekuendigt");
				lT.abgeschlossen = true;
				return antwort(null);
			default:
				throw new IllegalArgumentException("unbekannte Operation " + pAnfrage.getName());
		}
	}

	private Element beginnTransaktion(final Element pAnfrage) {
		final Transaktion lT = new Transaktion();
		lT.anzPakete = zahl(pAnfrage, "anzPakete");
		lT.anzVU = zahl(pAnfrage, "anzVU");
		lT.anzVUProPaket = zahl(pAnfrage, "anzVUProPaket");
		if ("TestNichtAkzeptiert".equals(pAnfrage.getChildTextTrim("art", NS))) return antwort("Testtransaktion nicht akzeptiert");
		if (Boolean.parseBoolean(pAnfrage.getChildTextTrim("leermeldung", NS))) {
			if (lT.anzPakete != 0 || lT.anzVU != 0) return antwort("Leermeldung mit Paketen oder Unterbrechungen");
		}
		else if (lT.anzVU <= 0) return antwort("keine Unterbrechung angekuendigt");
		else if (lT.anzVUProPaket <= 0 || lT.anzPakete != (lT.anzVU + lT.anzVUProPaket - 1) / lT.anzVUProPaket)
			return antwort("Paketzahl passt nicht zu anzVU und anzVUProPaket");

		final String lSTransNr = Integer.toString(this.letzteNr.incrementAndGet());
		this.transaktionen.put(lSTransNr, lT);
		System.out.println("TransNr: " + lSTransNr);
		return antwort(null).addContent(element("TransNr", lSTransNr));
	}

	/** Antwort ohne Meldung ist Akzeptiert, mit Meldung Verweigert */
	private static Element antwort(final String pSMeldung) {
		final Element lAntwort = new Element("Antwort", NS).addContent(element("StatusWS", pSMeldung == null ? "Akzeptiert" : "Verweigert"));
		return pSMeldung == null ? lAntwort : lAntwort.addContent(element("Meldung", pSMeldung));
	}

	private static Element element(final String pSName, final Object pWert) {
		return new Element(pSName, NS).setText(String.valueOf(pWert));
	}

	private static int zahl(final Element pElement, final String pSName) {
		final String lSWert = pElement == null ? null : pElement.getChildTextTrim(pSName, NS);
		return lSWert == null || lSWert.isEmpty() ? 0 : Integer.parseInt(lSWert);
	}
}
