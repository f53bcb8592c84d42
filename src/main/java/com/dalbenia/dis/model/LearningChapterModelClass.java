package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chapter of a learning subject, as Gson reads it from the Get_SubjectChapters reply.
 */
public class LearningChapterModelClass {

    /**
     * The chapter's id; the learning operations send it as SubjectSyllabusID.
     */
    @Expose
    @SerializedName(value = "SubjectSyllabusID", alternate = {"ChapterID", "ChapterId"})
    private int chapterId;

    @Expose
    @SerializedName("ChapterName")
    private String chapterName;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
