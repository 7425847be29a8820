package com.lorrarex.walsworth.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its states at a time; with a slideshow delay it steps through them on auto start.
 */
public class MultiStateOverlay extends Overlay {
    public static class State {
        public final String id;
        public final List<Overlay> overlays = new ArrayList<Overlay>();

        public State(String id) {
            this.id = id;
        }
    }

    public final List<State> states = new ArrayList<State>();
    public int slideshowDelay;

    public MultiStateOverlay(String id) {
        super(id);
    }
}
