/*
 * Implements DownloadManager; its constructor takes the application but keeps nothing from it.
 */
package com.lorrarex.walsworth.library.operation;

import com.lorrarex.walsworth.MainApplication;

public class StackDownloadManager implements DownloadManager {
    public StackDownloadManager(MainApplication application) {
    }
}
