package com.dalbenia.dis.model;

/**
 * One subject of an online exam, as Gson reads it from the exam's onlineExamSubjects array. The
 * list only goes to OnlineExamSubjectAdapter, so no field is read in the code here.
 */
public class OnlineExamSubjectModelClass {
}
