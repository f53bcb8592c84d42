package com.dalbenia.dis.interfaces;

import com.dalbenia.dis.model.MenuModelClass;

/**
 * Opens the screen (web view, redirect or built-in section) of a menu the user tapped.
 */
public interface MoveToMenu {

    void moveToMenu(MenuModelClass menu);
}
