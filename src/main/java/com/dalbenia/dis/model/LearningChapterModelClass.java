package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chapter of a learning subject, as Gson reads it from the Get_SubjectChapters reply.
 */
public class LearningChapterModelClass {

    @Expose
    @SerializedName("ChapterName")
    private String chapterName;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
