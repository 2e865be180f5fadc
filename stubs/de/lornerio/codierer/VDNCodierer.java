/*
 * Stand-in for the maker's codec library (de.lornerio.codierer), which can't be had here and is not
 * rebuilt. It decodes nothing: a missing resource throws FileNotFoundException, any stream IOException.
 */
package de.lornerio.codierer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class VDNCodierer {

	public static ByteArrayOutputStream read(final InputStream pIStream) throws IOException {
		if (pIStream == null) throw new FileNotFoundException("Ressource nicht vorhanden");
		throw new IOException("Stand-in: decodiert nichts");
	}
}
