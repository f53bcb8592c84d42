package com.dalbenia.dis.interfaces;

/**
 * The file picker screen, told by its list when a file is tapped. Files are identified by their
 * path.
 */
public interface SetSelectedFileCountInterface {

    /** Selects or unselects the file and updates the selected count. */
    void setSelectedFileCountInterface(String filePath);

    /** True when the file is currently selected. */
    boolean isFileSelected(String filePath);
}
