package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attachment of a conversation topic (an element of the topic's Docs array).
 */
public class Doc {

    @Expose
    @SerializedName("FileName")
    private String fileName;

    @Expose
    @SerializedName("FilePath")
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
