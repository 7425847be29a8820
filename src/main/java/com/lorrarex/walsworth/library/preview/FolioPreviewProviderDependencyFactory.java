/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorrarex.walsworth.library.preview;

public class FolioPreviewProviderDependencyFactory {
}
