/*
 * Wraps a volume's root folder. canWrite holds only while that root exists as a directory and the
 * process may write to it.
 */
package com.lorrarex.walsworth.utils;

import java.io.File;

/**
 * A storage volume holding folios.
 */
public class StorageLocation {
    private final File _root;

    public StorageLocation(File root) {
        _root = root;
    }

    public boolean canWrite() {
        return _root.isDirectory() && _root.canWrite();
    }
}
