/*
 * Stand-in for ExoPlayer 2's DefaultTrackSelector. See TrackSelector.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    private final TrackSelection.Factory mTrackSelectionFactory;

    /**
     * Only keeps the factory; nothing here selects tracks with it, unlike ExoPlayer's
     * DefaultTrackSelector.
     */
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        mTrackSelectionFactory = trackSelectionFactory;
    }
}
