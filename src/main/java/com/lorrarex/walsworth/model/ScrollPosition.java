package com.lorrarex.walsworth.model;

/**
 * Where a folio is being read: the index of the article in focus. BEGINNING is a folio not yet
 * read, which opens at its first article in binding order.
 */
public class ScrollPosition {
    public static final ScrollPosition BEGINNING = new ScrollPosition(0, true);

    private final int _focusIndex;
    private final boolean _atBeginning;

    public ScrollPosition(int focusIndex) {
        this(focusIndex, false);
    }

    private ScrollPosition(int focusIndex, boolean atBeginning) {
        _focusIndex = focusIndex;
        _atBeginning = atBeginning;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof ScrollPosition)
                && ((ScrollPosition) other)._focusIndex == _focusIndex
                && ((ScrollPosition) other)._atBeginning == _atBeginning;
    }

    @Override
    public int hashCode() {
        return _atBeginning ? -1 : _focusIndex;
    }
}
