// A small stand-in for ksoap2-android's HttpTransportSE, written for this project.
// Sends a SOAP 1.1 envelope by HTTP POST (HttpURLConnection) and parses the reply into
// envelope.bodyIn. A soap:Fault reply becomes a SoapFault in bodyIn; any other HTTP error,
// or a reply that is not a SOAP envelope, throws IOException.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {

    private final String url;
    private final int timeout;
    /** Accepted for compatibility; it changes nothing here. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.writeRequest().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            out.write(request);
            out.close();

            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            if (code >= 400) {
                // Only a fault body is an answer; anything else is a transport error.
                try {
                    envelope.parseResponse(new ByteArrayInputStream(reply));
                } catch (IOException e) {
                    throw new IOException("HTTP " + code + " from " + url);
                }
                if (!(envelope.bodyIn instanceof org.ksoap2.SoapFault)) {
                    throw new IOException("HTTP " + code + " from " + url);
                }
                return;
            }
            envelope.parseResponse(new ByteArrayInputStream(reply));
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }
}
