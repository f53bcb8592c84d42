package com.dalbenia.dis.utils;

/**
 * Splits a file path or URL into its name and extension, for example
 * new Filename("http://host/files/report.final.pdf", '/', '.') gives filename() "report.final"
 * and extension() "pdf".
 */
public class Filename {

    private final String fullPath;
    private final char pathSeparator;
    private final char extensionSeparator;

    public Filename(String str, char sep, char ext) {
        fullPath = str == null ? "" : str;
        pathSeparator = sep;
        extensionSeparator = ext;
    }

    /** The text after the last separator of the name, or "" when the name has none. */
    public String extension() {
        String name = nameWithExtension();
        int dot = name.lastIndexOf(extensionSeparator);
        if (dot < 0) {
            return "";
        }
        return name.substring(dot + 1);
    }

    /** The name after the last path separator, without its extension. */
    public String filename() {
        String name = nameWithExtension();
        int dot = name.lastIndexOf(extensionSeparator);
        if (dot < 0) {
            return name;
        }
        return name.substring(0, dot);
    }

    private String nameWithExtension() {
        int sep = fullPath.lastIndexOf(pathSeparator);
        return fullPath.substring(sep + 1);
    }
}
