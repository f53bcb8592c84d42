package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Generic envelope of the REST (Retrofit) replies: a status code and a list of results. Callers
 * treat status 1 as success. The key names are guessed; both capitalisations are accepted.
 */
public class ApiResponse<T> {

    @Expose
    @SerializedName(value = "status", alternate = {"Status"})
    private int status;

    /**
     * Null when the key is absent, so check it before calling size().
     */
    @Expose
    @SerializedName(value = "result", alternate = {"Result", "data", "Data"})
    private List<T> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
