/*
 * An empty public class that declares no fields or methods.
 */
package com.lorrarex.walsworth;

public class NativeLibraryFragment {
}
