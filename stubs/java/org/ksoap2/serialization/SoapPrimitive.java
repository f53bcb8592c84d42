// A small stand-in for ksoap2-android's SoapPrimitive, written for this project.
// A leaf element of a parsed reply; toString() gives its text.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
