package com.lorrarex.walsworth.library.model;

import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.signal.collection.SignalingHashMap;
import com.lorrarex.walsworth.signal.collection.SignalingMap;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 3)
@Singleton
public class LibraryModel {
    private final SignalingMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();

    @Inject
    public LibraryModel() {
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }
}
