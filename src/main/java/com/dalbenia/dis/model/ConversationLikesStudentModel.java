package com.dalbenia.dis.model;

/**
 * One student who liked a conversation topic or comment, as Gson reads it from the
 * GET_SchoolConversationLikes and comment-likes replies. The list only goes to
 * StudentLikesListAdapter, so no field is read in the code here.
 */
public class ConversationLikesStudentModel {
}
