/*
 * Checked exception FolioXmlReader throws for unreadable XML, bad numbers or unknown overlay
 * types.
 */
package com.lorrarex.walsworth.foliomodel.parser;

public class FolioReaderException extends Exception {
    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
