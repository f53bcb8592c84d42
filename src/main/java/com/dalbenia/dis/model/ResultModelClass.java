/*
 * Carries one row of an objective exam's result as plain strings: counts of correct, incorrect and
 * unattempted answers, marks, maximum marks and ranks. Nothing is computed here; any total or
 * ratio is worked out by the caller after parsing. Only the default constructor exists, so every
 * field is null until its setter runs.
 */
package com.dalbenia.dis.model;

/**
 * Result of one subject of an objective exam (or the TOTAL row). Every value is text; callers parse
 * the marks and ids.
 */
public class ResultModelClass {

    String subjectName;
    String subCorrect;
    String subInCorrect;
    String subUnAttempted;
    String wrongQns;
    /**
     * subMarks and maxMarks are both text, so a ratio needs both parsed first; for example "18"
     * and "25" give 18.0 / 25.0 = 0.72 after Double.parseDouble.
     */
    String subMarks;
    String subRank;
    String subORank;
    String maxMarks;
    /**
     * A caller that needs a number parses this, and Integer.parseInt throws NumberFormatException
     * on null or blank text.
     */
    String subjectId;
    /**
     * Kept beside subRank and subORank, and nothing links the two pairs. A row may carry either
     * pair while the other stays null.
     */
    String totalRank;
    String totalORank;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubCorrect() {
        return subCorrect;
    }

    public void setSubCorrect(String subCorrect) {
        this.subCorrect = subCorrect;
    }

    public String getSubInCorrect() {
        return subInCorrect;
    }

    public void setSubInCorrect(String subInCorrect) {
        this.subInCorrect = subInCorrect;
    }

    public String getSubUnAttempted() {
        return subUnAttempted;
    }

    public void setSubUnAttempted(String subUnAttempted) {
        this.subUnAttempted = subUnAttempted;
    }

    public String getWrongQns() {
        return wrongQns;
    }

    public void setWrongQns(String wrongQns) {
        this.wrongQns = wrongQns;
    }

    public String getSubMarks() {
        return subMarks;
    }

    public void setSubMarks(String subMarks) {
        this.subMarks = subMarks;
    }

    public String getSubRank() {
        return subRank;
    }

    public void setSubRank(String subRank) {
        this.subRank = subRank;
    }

    public String getSubORank() {
        return subORank;
    }

    public void setSubORank(String subORank) {
        this.subORank = subORank;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }

    public String getTotalORank() {
        return totalORank;
    }

    public void setTotalORank(String totalORank) {
        this.totalORank = totalORank;
    }
}
