/*
 * Reports gas supply interruptions to a SOAP web service, one transaction per network area.
 * sendBNetzAFiles walks the interruption data in order, finds each area's supplementary data and
 * calls doSend. doSend checks the license, begins a transaction, sends the area's network data
 * once, sends the interruptions in packets and closes the transaction. The shared clientErrorDoc
 * collects every step's status and error and is printed at the end whether sending succeeded or
 * not. The transaction number is stored in a field between beginnTransaktion and the packet calls
 * in sendStoerungen, so those calls only work after a transaction has begun.
 */
package de.lornerio.sea.wsclientGasDVGW;

import de.lornerio.codierer.VDNCodierer;
import de.lornerio.sea.CertificateHelper;
import de.lornerio.sea.MainRun;
import de.lornerio.sea.errordoc.ErrorDocHelper;
import de.lornerio.sea.tools.WSSendException2008;
import de.lornerio.sea.wsclient.SEAWSClientInterface;
import de.lornerio.sea.wsclient.VUHelper;
import de.lornerio.sea.wsclient.WSClientErrorDoc;
import de.lornerio.sea.wsclientGasDVGW.stub.Antwort;
import de.lornerio.sea.wsclientGasDVGW.stub.BeginnTransAntwort;
import de.lornerio.sea.wsclientGasDVGW.stub.Netzdaten;
import de.lornerio.sea.wsclientGasDVGW.stub.PruefAntwort;
import de.lornerio.sea.wsclientGasDVGW.stub.TransBeginnArtEnum;
import de.lornerio.sea.wsclientGasDVGW.stub.TransStatusEnum;
import de.lornerio.sea.wsclientGasDVGW.stub.TransUnterbrechungenAntwort;
import de.lornerio.sea.wsclientGasDVGW.stub.Unterbrechung;
import de.lornerio.sea.wsclientGasDVGW.stub.WS_VersUnterbrechungGasLocator;
import de.lornerio.sea.wsclientGasDVGW.stub.WS_VersUnterbrechungGasSoap;
import de.lornerio.sea.wsclientGasDVGW.stub.WS_VersUnterbrechungGasSoapStub;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.xml.rpc.ServiceException;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class SEAGasWSClientDVGW implements SEAWSClientInterface {

	/**
	 * Only isLegal logs through this logger; the other methods write their progress to standard
	 * output.
	 */
	protected static Logger LOGGER = Logger.getLogger(SEAGasWSClientDVGW.class);

	/**
	 * Overwritten by each doSend with the number the service returns, then read by sendStoerungen
	 * for every packet of that transaction.
	 */
	private String transaktNr = "";

	/**
	 * One error document for the client's whole lifetime; it gathers results across all network
	 * areas sent by one sendBNetzAFiles call.
	 */
	private final WSClientErrorDoc clientErrorDoc;

	private final Vector<StoerdatenGas> stoerdaten;

	private final ZusatzdatenGas zusatzDaten;

	/**
	 * @param pColStDGas
	 * @param pZDGas
	 * @param pSProxyUsername
	 * @param pSProxyPassword
	 */
	public SEAGasWSClientDVGW(final Collection<StoerdatenGas> pColStDGas, final ZusatzdatenGas pZDGas, final String pSProxyUsername, final String pSProxyPassword) {
		// The Vector copies the collection's element references, so later changes to the caller's
		// collection do not change which areas are sent.
		this.stoerdaten = new Vector<StoerdatenGas>(pColStDGas);
		this.zusatzDaten = pZDGas;
		// Proxy credentials are handed to CertificateHelper at construction, before any web
		// service call is made.
		CertificateHelper.setProperties(pSProxyUsername, pSProxyPassword, true);

		this.clientErrorDoc = new WSClientErrorDoc();
	}

	/**
	 * @param pSProxyUsername
	 * @param pSProxyPassword
	 */
	public SEAGasWSClientDVGW(final String pSProxyUsername, final String pSProxyPassword) {
		// With no interruption or supplementary data, sendBNetzAFiles returns false at once;
		// checkTransaktion needs neither field.
		this.stoerdaten = null;
		this.zusatzDaten = null;
		CertificateHelper.setProperties(pSProxyUsername, pSProxyPassword, true);

		this.clientErrorDoc = new WSClientErrorDoc();
	}

	/**
	 * Hauptverarbeitung
	 *
	 * @return Anzahl gesendeter Unterbrechungen
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws WSSendException2008
	 */
	private int doSend(final ZusatzdatenNetzgebietGas zusatzdatenNetzgebiet, final StoerdatenGas stoerDaten) throws RemoteException, ServiceException, WSSendException2008 {
		// Diagnostic output goes to standard output, not to the logger.
		System.out.println("doSend(): ");
		System.out.println("\tzusatzdatenNetzgebiet: " + zusatzdatenNetzgebiet);
		System.out.println("\tstoerDaten: " + stoerDaten);

		// The license check comes before any service call, so an unlicensed login aborts before a
		// transaction is begun; it is given the login, not the Betriebsnummer.
		if (!isLegal(this.zusatzDaten.getLogin())) throw new WSSendException2008("keine g\u00fcltige Lizenz f\u00fcr Betriebsnummer '" + this.zusatzDaten.getBetriebsnummer() + "'");

		this.clientErrorDoc.setFilenameStoer(stoerDaten.getInputFile());
		// An area with no interruptions is sent as an empty report: the transaction and network
		// data are still sent, but no interruption packets, and all counts stay 0.
		final boolean isLeermeldung = (stoerDaten.getUnterbrechungen().size() <= 0);
		int countPackete = 0;
		int countVU = 0;
		int countVUProPacket = 0;

		final int MAX = VUHelper.getMaxCountForSending();

		if (!isLeermeldung) {
			countVU = stoerDaten.getUnterbrechungen().size();
			// Ceiling division; for example, 250 interruptions with MAX 100 give (250+99)/100 = 3
			// packets.
			countPackete = (countVU + MAX - 1)/MAX;
			// Announced packet size is MAX when there are more than MAX interruptions, otherwise
			// the count itself, e.g. 100 for 250 and 40 for 40.
			countVUProPacket = (countVU > MAX?MAX:countVU);

			System.out.println("DVGW-VUs:" + countVU + " Pakete:"+ countPackete + " VUs/Paket:" + countVUProPacket);
		}
		else System.out.println("Array: "+stoerDaten.getUnterbrechungen().size());
		this.clientErrorDoc.setCntPakete(countPackete);

		// Einstieg Web Service
		final WS_VersUnterbrechungGasLocator gasLocator = new WS_VersUnterbrechungGasLocator();
        // Verbindungsaufbau
        final WS_VersUnterbrechungGasSoapStub gasSoap  = (WS_VersUnterbrechungGasSoapStub)gasLocator.getWS_VersUnterbrechungGasSoap();
        // The stub authenticates with the login and password from the supplementary data on each
        // call.
        gasSoap.setUsername(this.zusatzDaten.getLogin());
        gasSoap.setPassword(this.zusatzDaten.getPassword());
        System.out.println("Verbindung wird aufgebaut...");

        // Betriebsnummer is parsed first so that non-digit input gets a specific message;
        // Netzgebietsnummer and Berichtsjahr are parsed inside the call without that wrapping, so
        // their NumberFormatException reaches the generic handler in sendBNetzAFiles.
        Integer betriebsnummerInt = null;
        try {
        	betriebsnummerInt = Integer.parseInt(this.zusatzDaten.getBetriebsnummer());
        } catch (final NumberFormatException e) {
        	throw new WSSendException2008("Die eingegebene Betriebsnummer \"" + this.zusatzDaten.getBetriebsnummer() + "\" ist nicht zul\u00e4ssig!" +
        			" Bitte verwenden Sie f\u00fcr die Betriebsnummer ausschlie\u00dflich Ziffern!\n" +
        			e.getMessage());
        }

        // Webservice Beginn Transaktion anfordern
        final BeginnTransAntwort transaktionAntwort = gasSoap.beginnTransaktion(betriebsnummerInt,
        		this.zusatzDaten.getKontrollnummer (),
        		Integer.parseInt(zusatzdatenNetzgebiet.getNetzgebietsnummer()),
        		Integer.parseInt(this.zusatzDaten.getBerichtsjahr()),
        		isLeermeldung, countPackete, countVU, countVUProPacket, TransBeginnArtEnum.EchtDaten);
        System.out.println("Transaktion gestartet - Status: " + transaktionAntwort.getStatusWS());
        // The step status is recorded before it is checked, so the error document shows the
        // refused step too.
        this.clientErrorDoc.setStep("BeginTransaktion", transaktionAntwort.getStatusWS().toString());

        // Any status other than Akzeptiert ends this area's send with the service's message.
        if (transaktionAntwort.getStatusWS() != TransStatusEnum.Akzeptiert) {
        	throw new WSSendException2008("Beginn der Transaktion: " +
        			transaktionAntwort.getMeldung());
        }

        // Kept in the field because sendStoerungen reads it instead of taking it as a parameter.
        this.transaktNr = transaktionAntwort.getTransNr();
        if (this.transaktNr == null) {
        	this.clientErrorDoc.setSendNetzdaten(false);
        	System.out.println("keine Transaktionsnummer >" + this.transaktNr + "<");
			throw new WSSendException2008("keine Transaktionsnummer erhalten");
        }
        System.out.println("Transaktionsnummer: >" + this.transaktNr + "<");
        this.clientErrorDoc.setTNummer(this.transaktNr);

        // Network data goes exactly once per transaction and must be accepted before any
        // interruption packet is sent.
        Antwort antwortNetz = gasSoap.transNetzdaten(this.transaktNr, zusatzdatenNetzgebiet.getNetzDaten());
        this.clientErrorDoc.setStep("SendenEinmaldaten", antwortNetz.getStatusWS().toString());

        if (antwortNetz.getStatusWS() != TransStatusEnum.Akzeptiert) {
        	// sind alle Felder im Netzgebiet mit empty Tags belegt ?????
        	// TODO testen, ob Aufbereitung der Netzgebietsdaten
        	// die empty Tags korrekt ausfuellt
        	this.clientErrorDoc.setSendNetzdaten(false);
        	System.out.println("Einmaldaten:" + zusatzdatenNetzgebiet.getNetzDaten ());
        	throw new WSSendException2008("Netzdaten Senden: " + antwortNetz.getMeldung());
        }

        this.clientErrorDoc.setSendNetzdaten(true);

        if (!isLeermeldung) {
        	countVU = 0;
        	int indexSendung = 1;
        	// Up to MAX interruptions go as a single packet numbered 1 over the whole list.
        	if (stoerDaten.getUnterbrechungen().size() <= MAX)
        		this.sendStoerungen(stoerDaten.getUnterbrechungen(), gasSoap, indexSendung, 0, stoerDaten.getUnterbrechungen().size()-1);
        	else
        		for (countVU=0;countVU<stoerDaten.getUnterbrechungen().size();countVU+=MAX) {
	        		// Builds the next packet; with 250 items and MAX 100, countVU takes 0, 100 and
	        		// 200, and the last packet holds the remaining 50.
	        		final Vector<Unterbrechung> unterbrechungen = new Vector<Unterbrechung>(MAX);
	        		// The second condition stops the last, shorter packet at the end of the list.
	        		for (int i=0;(i<MAX && (countVU+i)<stoerDaten.getUnterbrechungen().size());i++) {
	        			unterbrechungen.add(stoerDaten.getUnterbrechungen().get(countVU+i));
	        			System.out.println("doSend: "+countVU+"-"+(countVU+i));
	        		}

	        		// Packet numbers start at 1 and rise by one per packet; start and end are only
	        		// used in the log line.
	        		this.sendStoerungen(unterbrechungen, gasSoap, indexSendung++, countVU, countVU + MAX - 1);
	        	}

        	// Reached only if every packet was accepted, since a refused packet throws out of
        	// sendStoerungen.
        	this.clientErrorDoc.setCntVUBNetzA(stoerDaten.getUnterbrechungen().size());
        	this.clientErrorDoc.setSendStoerungen(true);
        }
        else {
        	// An empty report records "none" as the interruption file name.
        	this.clientErrorDoc.setFilenameStoer("none");
        	this.clientErrorDoc.setSendStoerungen(false);
        }

        // The transaction is closed only after the network data and all packets were accepted.
        Antwort antwortAbschluss = gasSoap.abschlussTransaktion(this.transaktNr);
        this.clientErrorDoc.setStep("EndeTransaktion", antwortAbschluss.getStatusWS().toString());

        if (antwortAbschluss.getStatusWS() != TransStatusEnum.Akzeptiert) {
        	throw new WSSendException2008("Ende der Transaktion");
        }

		// The transaction count is set only after a successful close.
		this.clientErrorDoc.setTAnzahl(1);

        // Returns the number of interruptions sent, 0 for an empty report.
        return stoerDaten.getUnterbrechungen().size();
	}

	/**
	 * Methode zum Prüfen der Sendung
	 *
	 * @param pArSTransNr
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws WSSendException2008
	 */
	public PruefAntwort [] checkTransaktion(final String[] pArSTransNr) throws RemoteException, ServiceException, WSSendException2008 {
		System.out.println("checkTransaktion(): ");
		final WS_VersUnterbrechungGasLocator service = new WS_VersUnterbrechungGasLocator();
		final WS_VersUnterbrechungGasSoap port = service.getWS_VersUnterbrechungGasSoap();

		// One answer per transaction number, in input order; an empty array makes no service call
		// and returns an empty array.
		final PruefAntwort[] lArPruefAntwort = new PruefAntwort[pArSTransNr.length];
		for(int i=0; i<pArSTransNr.length; i++) {
			// A RemoteException on any number aborts the loop, and no answers are returned.
			lArPruefAntwort[i] = port.ergebnisPruefung(pArSTransNr[i]);
			System.out.println("... erfolgreich aufgerufen (Transaktionsnr.: " + pArSTransNr[i]
			                   + ", Antwort statusWS: " + lArPruefAntwort[i].getStatusWS()
			                   + ", meldungscode: " + lArPruefAntwort[i].getMeldungscode()
			                   + ", meldung: " + lArPruefAntwort[i].getMeldung() + ")");
		}

		return lArPruefAntwort;
    }

	/**
	 *
	 * @param unterbrechungen
	 * @param unterbrechungGasSoap
	 * @param piPaket
	 * @throws RemoteException
	 * @throws WSSendException2008
	 */
	private void sendStoerungen(final List<Unterbrechung> unterbrechungen, final WS_VersUnterbrechungGasSoap unterbrechungGasSoap, int piPaket, final int piStart, final int piEnde) throws RemoteException, WSSendException2008 {
		// The stub takes an array, so the list is copied into one of the same size in iteration
		// order.
		final Unterbrechung[] vus = new Unterbrechung[unterbrechungen.size()];
		int i=0;
		for(final Unterbrechung u : unterbrechungen)
			vus[i++] = u;

		final TransUnterbrechungenAntwort unterbrechungenAntwort = unterbrechungGasSoap.transUnterbrechungen(
				this.transaktNr,
				piPaket,
				vus
				);

		// The index range in this message comes from the caller and is for logging only.
		System.out.println("Ergebnis Senden Stoerungen: ["+piStart+","+piEnde+"] >" + unterbrechungenAntwort.getStatusWS().toString() + "<");

		if (unterbrechungenAntwort.getStatusWS() != TransStatusEnum.Akzeptiert) {
			// The error document is marked before throwing so the failed interruption step is
			// visible in the final output.
			this.clientErrorDoc.setSendStoerungen(false);
			throw new WSSendException2008("Stoerungsdaten Senden: " +
					unterbrechungenAntwort.getMeldung());
		}
	}

	/**
	 *
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws WSSendException2008
	 */
	private void doTest() throws RemoteException, ServiceException, WSSendException2008 {
    	// Test mode uses fixed test values only, no user data; its file name is recorded as
    	// "Test".
    	this.clientErrorDoc.setFilenameNetz("Test");
    	final WS_VersUnterbrechungGasLocator lWSLocator = new WS_VersUnterbrechungGasLocator();
        // Verbindungsaufbau
        final WS_VersUnterbrechungGasSoapStub lWS = (WS_VersUnterbrechungGasSoapStub)lWSLocator.getWS_VersUnterbrechungGasSoap();
        lWS.setUsername(this.zusatzDaten.getLogin());
        lWS.setPassword(this.zusatzDaten.getPassword());

        BeginnTransAntwort lBTAnt = lWS.beginnTransaktion(99999999, "1234567A", 1, 2012, true, 0, 0, 0, TransBeginnArtEnum.TestAkzeptiert);
        this.clientErrorDoc.addSummaryInfo("test", "Ergebnis TestAkzeptiert: OK " + lBTAnt.getStatusWS());
        if (lBTAnt.getStatusWS() != TransStatusEnum.Verweigert)
        	this.clientErrorDoc.addSummaryInfo("test", "Ergebnis TestAkzeptiert: OK " + lBTAnt.getStatusWS().toString());

        // The second call asks for a refused transaction; network data is sent only if the service
        // accepts it anyway, and then with an empty Netzdaten object.
        lBTAnt = lWS.beginnTransaktion(99999999, "1234567A", 1, 2007, true, 0, 0, 0, TransBeginnArtEnum.TestNichtAkzeptiert);
        this.clientErrorDoc.addSummaryInfo("test", "Ergebnis TestNichtAkzeptiert: " + lBTAnt.getStatusWS().toString());
        if (lBTAnt.getStatusWS() == TransStatusEnum.Akzeptiert) {
        	final Antwort lTAntEinmalig = lWS.transNetzdaten(lBTAnt.getTransNr(), new Netzdaten());
        	this.clientErrorDoc.addSummaryInfo("test", "Ergebnis TestSenden: " + lTAntEinmalig.getStatusWS().toString());

        	if (lTAntEinmalig.getStatusWS() != TransStatusEnum.Akzeptiert) {
	        	this.clientErrorDoc.setSendNetzdaten(false);
	        	final String lSMsg = "Einmaldaten Senden: " + lTAntEinmalig.getMeldung();
	        	this.clientErrorDoc.addSummaryInfo("test", lSMsg);
				throw new WSSendException2008(lSMsg);
	        }
	        this.clientErrorDoc.setSendNetzdaten(true);
        }
	}

    /* (non-Javadoc)
	 * @see de.lornerio.sea.wsclient.SEAWSClientInterface#sendBNetzAFiles(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean sendBNetzAFiles(final String logFileName, final String netzFilename, final String stoerungFilename) {
		System.out.println("sendBNetzAFiles(): Log-File: " + logFileName);

		// Both checks return false before an ErrorDocHelper is made, so nothing is printed to the
		// log file in these cases.
		if (this.stoerdaten == null) {
			System.out.println("sendBNetzAFiles(): keine St\u00f6rungsdaten vorhanden");
			return false;
		}

		if (this.zusatzDaten == null) {
			System.out.println("sendBNetzAFiles(): keine Zusatzdaten vorhanden");
			return false;
		}

		// The helper is made before any sending so that the finally block can always print to the
		// log file.
		final ErrorDocHelper lEDocHelper = new ErrorDocHelper(this.clientErrorDoc, logFileName);

		this.clientErrorDoc.setUsedProxyHost(MainRun.msSEAConf.getProxyHost());
		this.clientErrorDoc.setUsedProxyPort(MainRun.msSEAConf.getProxyPort());

		this.clientErrorDoc.setFilenameNetz(this.zusatzDaten.getInputFile());
		this.clientErrorDoc.setBetriebsnummer(this.zusatzDaten.getBetriebsnummer());

		// Starts true and is set false by any caught exception; the finally block uses it to
		// choose how to close the error document.
		boolean lbOK = true;
		// Declared outside the try so the finally block can finalize the area that was in progress
		// when an error happened.
		ZusatzdatenNetzgebietGas lZdNG = null;
		try {
			// The configuration decides whether only the service test runs or the real data is
			// sent.
			if (MainRun.msSEAConf.isTest())
				this.doTest();
			else {
				for (final StoerdatenGas stoerDaten : this.stoerdaten) {
					this.clientErrorDoc.addNetzgebiet(stoerDaten.getNetzgebietsnummer());
					lZdNG = this.zusatzDaten.getNetzgebiet(stoerDaten.getNetzgebietsnummer());
		            // An exception in one area stops the loop, so later areas are not sent, and
		            // the finally block handles the rest.
		            final int countVUs = this.doSend(lZdNG, stoerDaten);
		            this.clientErrorDoc.finalizeNetzgebiet(countVUs, lZdNG.getAnzLV(),
		            		lZdNG.getNichtverfuegbarkeit_HD(),
		            		lZdNG.getNichtverfuegbarkeit_ND(),
		            		lZdNG.getSumLST(),
		            		lZdNG.getSumKapVor(),
		            		lZdNG.getSumKapNach());
				}
				// The area count is added only after every area was sent without an exception.
				this.clientErrorDoc.addSummaryInfo("Netzgebiete", Integer.toString(this.stoerdaten.size()));
			}
		}
		catch (final RemoteException re) {
			// A RemoteException is logged and added as an error, with no summary line, unlike the
			// other two handlers.
			re.printStackTrace();
			System.out.println(this.getErrorMessage(re));

			this.clientErrorDoc.addError(re);
			lbOK = false;
		}
		catch (final ServiceException se) {
			se.printStackTrace();

			this.clientErrorDoc.addError(se);
			this.clientErrorDoc.addSummaryInfo("Fehler Erzeugung Service", this.getErrorMessage(se));
			lbOK = false;
		}
		catch (final Exception e) {
			e.printStackTrace();

			this.clientErrorDoc.addError(e);
			this.clientErrorDoc.addSummaryInfo("Fehler", this.getErrorMessage(e));
			lbOK = false;
		}
		finally {
			// On failure the current area is finalized with 0 interruptions; without any area's
			// data (test mode or failure before the first lookup), a shorter form with zero values
			// is used.
			if (!lbOK) {
				if (lZdNG != null)
					this.clientErrorDoc.finalizeNetzgebiet(0, lZdNG.getAnzLV(),
							lZdNG.getNichtverfuegbarkeit_HD(),
							lZdNG.getNichtverfuegbarkeit_ND(),
		            		lZdNG.getSumLST(),
		            		lZdNG.getSumKapVor(),
		            		lZdNG.getSumKapNach());
				else
					this.clientErrorDoc.finalizeNetzgebiet(0, 0, BigDecimal.ZERO);
			}

			// Runs on success and failure alike, so a log file is written for every call that got
			// past the null checks.
			this.clientErrorDoc.addDetails();
			lEDocHelper.printErrors(this.clientErrorDoc, logFileName);
		}

		return lbOK;
	}

	/**
	 * Holen der Fehlermeldung
	 *
	 * @param e
	 * @return
	 */
	private String getErrorMessage(final Exception e) {
		// Falls back in order: message, cause's localized message, own localized message, then the
		// stack trace array's toString.
		return (e.getMessage() != null ? e.getMessage() :
			(e.getCause() != null ? e.getCause().getLocalizedMessage() :
        		(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : (e.getStackTrace().toString()))));
	}

    public static boolean isLegal(final String pSBetriebsnummer) throws WSSendException2008 {
    	LOGGER.info("isLegal?");
		try {
			LOGGER.info("isLegal?0.");
			// Reads a bundled resource through VDNCodierer into a byte buffer; a missing or
			// unreadable resource ends in one of the catch blocks below.
			final ByteArrayOutputStream lBAOStream = VDNCodierer.read(SEAGasWSClientDVGW.class.getResourceAsStream("/resources/sea_user.hx"));
	    	LOGGER.info("isLegal?1.");
	    	// new String(byte[]) decodes with the platform default charset.
	    	final StringReader lSRXml = new StringReader(new String(lBAOStream.toByteArray()));
	    	LOGGER.info("isLegal?2.");
	    	final SAXBuilder lSxBuilder = new SAXBuilder();
	    	final Document lDXml = lSxBuilder.build(lSRXml);
	    	LOGGER.info("isLegal?3.");
	    	// Schluessel als XPath-Variable, nicht als Teil des Ausdrucks
	    	final XPath lXPath = XPath.newInstance("/LizenzDaten//Produkt[@ID='DVGW_GAS']//Lizenzen//Lizenz[Key=$key]");
	    	// The key is trimmed, so surrounding blanks do not affect the match; a null argument
	    	// would throw NullPointerException at trim, which none of these catch blocks handles.
	    	lXPath.setVariable("key", pSBetriebsnummer.trim());
			// Selects the Lizenz elements under the DVGW_GAS product whose Key child equals the
			// given key.
			final List<?> lList = lXPath.selectNodes(lDXml);
	    	LOGGER.info("isLegal?4.");
	    	// One matching license is enough; no match falls through to return false.
	    	if (lList.size() > 0) {
	    		LOGGER.info("Lizenz ist g\u00fcltig!");
	    		return true;
	    	}
		}
		catch (final FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it must be caught first to
			// get its own message.
			LOGGER.error("FileNotFoundException", e);
			throw new WSSendException2008("Konfigurationsdatei(SEA) nicht gefunden");
		}
		catch (final IOException e) {
			LOGGER.error("IOException", e);
			throw new WSSendException2008("Konfigurationsdatei(SEA) konnten nicht gelesen werden");
		}
		catch (final JDOMException e) {
			LOGGER.error("JDOMException", e);
			throw new WSSendException2008("Konfigurationsdatei(SEA) nicht im erwarteten Format");
		}
		// Reached only when the document parsed but held no matching license.
		return false;
    }
}
