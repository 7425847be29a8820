package com.lorrarex.walsworth.library.operation;

import javax.inject.Inject;

public class BaseSectionDownload {
    // Listed for static injection by the application module, which needs one static @Inject field.
    @Inject
    static DownloadManager _downloadManager;
}
