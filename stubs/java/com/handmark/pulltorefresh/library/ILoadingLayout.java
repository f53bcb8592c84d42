/*
 * Part of the stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh): the
 * texts of the refresh indicator that the app may change.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** A second line under the indicator's text, such as when the list was last refreshed. */
    void setLastUpdatedLabel(CharSequence label);
}
