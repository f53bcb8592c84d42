// A small stand-in for ksoap2-android's PropertyInfo, written for this project.
// One named value of a SoapObject: a request parameter, or a child of a parsed reply.
package org.ksoap2.serialization;

public class PropertyInfo {

    public String namespace;
    public String name;
    public Object value;
    /** Recorded only; values are always sent as their String.valueOf text. */
    public Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
