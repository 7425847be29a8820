package com.lorrarex.walsworth.model;

import com.j256.ormlite.field.DatabaseField;
import com.lorrarex.walsworth.utils.ModificationKey;

/**
 * The base of folios and their parts. A part shares its folio's modification key, and the setters
 * that take a key refuse any other.
 */
public class ContentImpl {
    private ModificationKey modificationKey;

    /** A folio's key in its table. */
    @DatabaseField(id = true, columnName = "id")
    protected String _id;

    protected ContentImpl() {
        modificationKey = new ModificationKey();
    }

    /**
     * Content owned by another shares the owner's key; without an owner it gets a key of its own.
     */
    protected ContentImpl(String id, ContentImpl owner) {
        _id = id;
        modificationKey = (owner == null) ? new ModificationKey() : owner.modificationKey;
    }

    protected void checkKey(ModificationKey key) {
        if (key != modificationKey) {
            throw new IllegalArgumentException("Wrong modification key for " + _id);
        }
    }

    public String getId() {
        return _id;
    }

    public String getLocalStorageId() {
        return _id;
    }
}
