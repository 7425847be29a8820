/*
 * Immutable link action: the target uri, whether to ask the reader before leaving, and whether to
 * open in the app. Buttons read by FolioXmlReader get false for both flags.
 */
package com.lorrarex.walsworth.foliomodel;

import android.net.Uri;

public class OpenLinkAction {
    public final Uri uri;
    public final boolean requestNavigationConfirmation;
    public final boolean openInApplication;

    public OpenLinkAction(Uri uri, boolean requestNavigationConfirmation, boolean openInApplication) {
        this.uri = uri;
        this.requestNavigationConfirmation = requestNavigationConfirmation;
        this.openInApplication = openInApplication;
    }
}
