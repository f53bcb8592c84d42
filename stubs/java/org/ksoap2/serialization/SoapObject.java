// A small stand-in for ksoap2-android's SoapObject, written for this project.
// A named element with properties in order: the request of a call, or a parsed reply element
// whose properties are SoapPrimitive (leaf text) or nested SoapObject values.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
    /** The names of the element's XML attributes, for a parsed reply. */
    final List<String> attributes = new ArrayList<String>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(PropertyInfo property) {
        properties.add(property);
        return this;
    }

    /** The value of the first property with that name; throws when there is none. */
    public Object getProperty(String name) {
        for (PropertyInfo p : properties) {
            if (name != null && name.equals(p.name)) {
                return p.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public boolean hasAttribute(String name) {
        return attributes.contains(name);
    }

    /** The properties in the order they were added (used by the envelope). */
    List<PropertyInfo> properties() {
        return properties;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name == null ? "anyType" : name).append('{');
        for (PropertyInfo p : properties) {
            sb.append(p.name).append('=').append(p.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
