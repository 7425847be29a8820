/*
 * Maps a volume id to a StorageLocation and relays system media broadcasts through one signal. The
 * receiver is registered in the constructor, so the signal works from the moment the singleton is
 * injected. Handlers learn only that something changed. They must call getLocation again to see
 * which volumes are present.
 */
package com.lorrarex.walsworth.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.SignalFactory;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds storage volumes by id and signals when media are mounted or removed.
 */
@Singleton
public class StorageUtils {
    /**
     * The only id not compared with a path. It selects the app's internal files folder.
     */
    public static final String INTERNAL = "internal";

    private final Context _context;
    private final Signal<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory) {
        _context = context;
        _storageChangedSignal = signalFactory.createSignal();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media broadcasts carry file: data URIs, and a filter without this scheme would match
        // none of them.
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The payload is null because the signal says only that the set of volumes may
                // have changed.
                _storageChangedSignal.dispatch(null);
            }
        }, filter);
    }

    /**
     * "internal" is the application's files folder; any other id names an external files folder.
     * Returns null when no such volume is there.
     */
    public StorageLocation getLocation(String volumeId) {
        // Calling equals on the constant lets a null id fall through to the external search, where
        // it matches nothing.
        if (INTERNAL.equals(volumeId)) {
            return new StorageLocation(_context.getFilesDir());
        }
        // Android leaves null entries here for volumes that are not available, which is why each
        // entry is checked before use.
        File[] roots = _context.getExternalFilesDirs(null);
        for (File root : roots) {
            // The id is the absolute path of the app's folder on that volume. An id saved for
            // removed media finds no match here.
            if (root != null && root.getAbsolutePath().equals(volumeId)) {
                return new StorageLocation(root);
            }
        }
        // Reached when the volume is unmounted or the id names no known volume.
        return null;
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
