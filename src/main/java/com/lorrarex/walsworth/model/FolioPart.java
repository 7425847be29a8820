/*
 * Holds an installed flag for one part of a folio. The constructor shares the folio's modification
 * key, so setInstalled accepts only that key.
 */
package com.lorrarex.walsworth.model;

import com.lorrarex.walsworth.utils.ModificationKey;

public class FolioPart extends ContentImpl {
    private boolean _installed;

    protected FolioPart(String id, Folio folio) {
        super(id, folio);
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        _installed = installed;
    }
}
