package com.dalbenia.dis.interfaces;

import com.dalbenia.dis.model.GroupsConversationModel;

/**
 * Told when the user taps a conversation group in the groups list.
 */
public interface GroupConversationListener {

    void groupOnItemClick(GroupsConversationModel model);
}
