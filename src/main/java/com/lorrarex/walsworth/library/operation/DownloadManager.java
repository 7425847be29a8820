/*
 * An interface with no methods, implemented by StackDownloadManager.
 */
package com.lorrarex.walsworth.library.operation;

public interface DownloadManager {
}
