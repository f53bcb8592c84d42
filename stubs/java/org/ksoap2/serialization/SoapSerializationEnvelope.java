// A small stand-in for ksoap2-android's SoapSerializationEnvelope, written for this project.
// Writes a SoapObject request as the body element with its properties as child elements
// (in the request's namespace when dotNet is set) and reads the reply body into SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** When set, parameter elements take the request element's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        if (bodyOut instanceof SoapObject) {
            writeObject(sb, (SoapObject) bodyOut);
        } else {
            super.writeBody(sb);
        }
    }

    private void writeObject(StringBuilder sb, SoapObject obj) {
        String ns = obj.getNamespace() == null ? "" : obj.getNamespace();
        // Parameters are written with no xsi:type attribute in this stub, unlike ksoap2, which
        // adds one to each parameter unless implicitTypes is set.
        sb.append("<n0:").append(obj.getName()).append(" xmlns:n0=\"").append(escape(ns)).append("\">");
        for (PropertyInfo p : obj.properties()) {
            String pns = dotNet ? ns : (p.namespace == null ? "" : p.namespace);
            String tag = pns.equals(ns) ? "n0:" + p.name : p.name;
            sb.append('<').append(tag);
            if (!pns.equals(ns)) {
                sb.append(" xmlns=\"").append(escape(pns)).append('"');
            }
            if (p.value == null) {
                sb.append(" xsi:nil=\"true\"/>");
            } else {
                sb.append('>').append(escape(String.valueOf(p.value))).append("</").append(tag).append('>');
            }
        }
        sb.append("</n0:").append(obj.getName()).append('>');
    }

    @Override
    protected Object readBody(Element element) {
        return element == null ? null : readObject(element);
    }

    private static SoapObject readObject(Element element) {
        SoapObject obj = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (int i = 0; i < element.getAttributes().getLength(); i++) {
            // Only each attribute's local name is kept, without its value, whereas ksoap2 keeps
            // attribute values on the parsed SoapObject.
            obj.attributes.add(element.getAttributes().item(i).getLocalName());
        }
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element child = (Element) n;
            PropertyInfo p = new PropertyInfo();
            p.namespace = child.getNamespaceURI();
            p.name = child.getLocalName();
            if ("true".equals(child.getAttributeNS(XSI, "nil"))) {
                p.value = null;
            } else if (firstChild(child, null) != null) {
                p.value = readObject(child);
            } else {
                p.value = new SoapPrimitive(p.namespace, p.name, child.getTextContent());
            }
            obj.addProperty(p);
        }
        return obj;
    }
}
