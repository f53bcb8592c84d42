// A small stand-in for ksoap2-android's SoapEnvelope, written for this project.
// It writes a SOAP 1.1 request envelope around bodyOut and parses a reply into bodyIn
// (a SoapFault when the reply body holds a soap:Fault).
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public int version;
    public Object bodyIn;
    public Object bodyOut;
    public String encodingStyle;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document, UTF-8 text. */
    public String writeRequest() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV)
          .append("\" xmlns:xsi=\"").append(XSI)
          .append("\" xmlns:xsd=\"").append(XSD).append("\"><soap:Body>");
        writeBody(sb);
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /** Writes bodyOut; subclasses know how. */
    protected void writeBody(StringBuilder sb) {
        if (bodyOut != null) {
            sb.append(escape(String.valueOf(bodyOut)));
        }
    }

    /** Parses a reply document and sets bodyIn. Throws IOException when it is not a SOAP envelope. */
    public void parseResponse(InputStream in) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder db = f.newDocumentBuilder();
            db.setErrorHandler(new DefaultHandler()); // throws on fatal errors, prints nothing
            doc = db.parse(in);
        } catch (Exception e) {
            throw new IOException("reply is not XML: " + e, e);
        }
        Element root = doc.getDocumentElement();
        Element body = "Envelope".equals(root.getLocalName()) ? firstChild(root, "Body") : null;
        if (body == null) {
            throw new IOException("reply is not a SOAP envelope");
        }
        Element first = firstChild(body, null);
        if (first != null && "Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
            SoapFault fault = new SoapFault(textOf(first, "faultcode"), textOf(first, "faultstring"));
            fault.faultactor = textOf(first, "faultactor");
            bodyIn = fault;
        } else {
            bodyIn = readBody(first);
        }
    }

    /** Turns the first element of the reply body into bodyIn; subclasses know how. */
    protected Object readBody(Element element) {
        return element == null ? null : element.getTextContent();
    }

    /** First child element with that local name (any name when null). */
    protected static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String textOf(Element parent, String localName) {
        Element e = firstChild(parent, localName);
        return e == null ? null : e.getTextContent();
    }

    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
