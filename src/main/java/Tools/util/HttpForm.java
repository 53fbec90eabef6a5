/*
 * Collects form parameters and sends them to a fixed URL, either as a query string for GET or as a
 * URL-encoded body for POST, and returns the response text or null on any failure. keys and values
 * are parallel lists that addParam keeps in step. encodeParams turns them into the name=value&...
 * form that each send method uses. The secure variant builds its own TLS context, whose trust
 * comes from a certificate file loaded on each call instead of the JVM's default trust store.
 */
package Tools.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class HttpForm {

	/**
	 * keys.get(i) belongs to values.get(i); both are only ever appended together, and duplicate
	 * keys are kept and sent repeatedly.
	 */
	private final ArrayList keys = new ArrayList();
	private final ArrayList values = new ArrayList();
	private final String url;

	public HttpForm(String url) {
		this.url = url;
	}

	public final String buildUrl() {
		try {
			StringBuilder url = new StringBuilder(this.url);
			String q;
			// With no parameters the base URL is returned unchanged; otherwise ? and the query are
			// appended, e.g. the base followed by ?q=a+b&n=1.
			if (TextUtil.isBlank(q = encodeParams()) == false) {
				url.append("?" + q);
			}
			return url.toString();
		} catch (UnsupportedEncodingException e) {
			// A null here also makes sendGet and toString yield null.
			return null;
		}
	}
	public final void addParam(String key, String value) {
		// A pair with a blank key or value is dropped as a whole, which keeps the two lists the
		// same length.
		if (TextUtil.allOrAnyBlank(false, key, value)) {
			return;
		}
		keys.add(key);
		values.add(value);
	}
	private String encodeParams() throws UnsupportedEncodingException {
		StringBuilder b = new StringBuilder();
		String key, val;
		for (int i = 0; i < keys.size(); i++) {
				// The separator goes only between pairs, so the result has no leading or trailing
				// &.
				if (b.length() != 0)
						b.append('&');
			key = (String) keys.get(i);
			val = (String) values.get(i);
			// URLEncoder uses form encoding: spaces become + and reserved characters become
			// percent escapes, so the pair (q, a b) becomes q=a+b.
			b.append(URLEncoder.encode(key, "UTF-8"));
			b.append('=');
			b.append(URLEncoder.encode(val, "UTF-8"));
		}
		return b.toString();
	}
	/**
	 * 
	 * @return the answer of the url as String
	 */
	public final String sendGet() {
		try {
			URL url = new URL(this.buildUrl());
			URLConnection connection = url.openConnection();
			// Get the response
			InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
			int c;
			StringBuffer buf = new StringBuffer(512);
			// The body is read one char at a time and decoded as UTF-8, whatever charset the
			// server declares.
			while ((c = reader.read()) != -1) {
				buf.append((char) c);
			}
			return new String(buf);
		} catch (Exception ex) {
			// Malformed URLs, connection errors and HTTP error statuses, which make getInputStream
			// throw, all end here as null.
			System.err.println("url connection error: " + ex);
			return null;
		}
	}
	public final String sendPost() {
		try {
			URL url = new URL(this.url);
			// Parameters travel in the request body, so this.url is used without a query string;
			// Content-Length is the UTF-8 byte count of that body.
			byte[] postData = this.encodeParams().getBytes("UTF-8");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			con.setRequestProperty("accept-charset", "UTF-8");
			con.setRequestProperty("Content-Length", String.valueOf(postData.length));
			con.setDoOutput(true);
			OutputStream os = con.getOutputStream();
			os.write(postData);
			// Get the response
			InputStreamReader reader = new InputStreamReader(con.getInputStream(), "UTF-8");
			int c;
			StringBuffer buf = new StringBuffer(512);
			while ((c = reader.read()) != -1) {
				buf.append((char) c);
			}
			return new String(buf);
		} catch (Exception ex) {
			System.err.println("url connection error: " + ex);
			return null;
		}
	}
	/**
	 * sends the parameters as POST over HTTPS, trusting the certificate loaded by
	 * {@link #loadTrustStore()}
	 * 
	 * @return the answer of the url as String
	 */
	public final String sendSecurePost() {
		try {
			URL url = new URL(this.url);
			byte[] postData = this.encodeParams().getBytes("UTF-8");
			String surl = this.url;
			// The key store is rebuilt from the certificate file on every call, and any read or
			// parse failure lands in the catch and returns null.
			KeyStore keyStore = loadTrustStore();
			String algo = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algo);
			trustManagerFactory.init(keyStore);

			SSLContext sc = SSLContext.getInstance("TLS");
			// Only trust managers are supplied, with no client key managers and the default random
			// source.
			sc.init(null, trustManagerFactory.getTrustManagers(), null);
			URL httpURL = new URL(surl);
			// The cast fails for a non-HTTPS URL, and that ClassCastException is also caught and
			// turned into null.
			HttpsURLConnection con = (HttpsURLConnection) httpURL.openConnection();
			con.setSSLSocketFactory(sc.getSocketFactory());
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			con.setRequestProperty("accept-charset", "UTF-8");
			con.setDoOutput(true);
			OutputStream os = con.getOutputStream();
			os.write(postData);
			InputStreamReader reader = new InputStreamReader(con.getInputStream(), "UTF-8");
			int c;
			StringBuffer buf = new StringBuffer(512);
			while ((c = reader.read()) != -1) {
				buf.append((char) c);
			}
			return new String(buf);
		} catch (Exception ex) {
			System.err.println("url connection error: " + ex);
			return null;
		}
	}
	private static KeyStore loadTrustStore()
			throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with null creates an empty store, which must happen before any entry can be set.
		trustStore.load(null);

		FileInputStream fcaStream = new FileInputStream(
				"C:\\develop\\Projekte\\ConnectionTest2\\src\\certs/service_example.crt");
		BufferedInputStream fcaStreamBuffered = new BufferedInputStream(fcaStream);
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		// Certificates are parsed one after another while the buffered stream still reports unread
		// bytes.
		while (fcaStreamBuffered.available() > 0) {
			Certificate cert = cf.generateCertificate(fcaStreamBuffered);
			trustStore.setCertificateEntry("ca", cert);

		}
		return trustStore;
	}

	@Override
	public final String toString() {
		// May return null, as buildUrl does when encoding fails.
		return this.buildUrl();
	}
}
