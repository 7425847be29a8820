package com.lorrarex.walsworth.pdf;

import android.graphics.Bitmap;

import com.lorrarex.walsworth.foliomodel.PdfAsset;
import com.lorrarex.walsworth.image.BitmapPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Draws the pages of PDF assets through the engine. Each document is opened once and kept open
 * for the other views of the same file until closeDocuments.
 */
@Singleton
public class PdfManager {
    // The viewport layer is drawn sharper than the page, for zooming.
    private static final int VIEWPORT_SCALE = 2;

    private final BitmapPool _bitmapPool;
    private final Map<String, MuPdfLibrary> _documents = new HashMap<String, MuPdfLibrary>();

    @Inject
    public PdfManager(BitmapPool bitmapPool) {
        _bitmapPool = bitmapPool;
    }

    /**
     * A page of the asset's size, or twice that for the viewport; transparent for a page drawn over
     * other content.
     */
    public Bitmap renderPage(PdfAsset asset, boolean transparent, boolean forViewport) throws IOException {
        int scale = forViewport ? VIEWPORT_SCALE : 1;
        int width = asset.size.width * scale;
        int height = asset.size.height * scale;
        Bitmap bitmap = _bitmapPool.get(width, height);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        openDocument(asset.uri.getPath()).drawPage(bitmap, transparent);
        return bitmap;
    }

    private synchronized MuPdfLibrary openDocument(String path) throws IOException {
        MuPdfLibrary document = _documents.get(path);
        if (document == null) {
            document = MuPdfLibrary.openDocument(path);
            _documents.put(path, document);
        }
        return document;
    }

    public synchronized void closeDocuments() throws IOException {
        for (MuPdfLibrary document : _documents.values()) {
            document.close();
        }
        _documents.clear();
    }
}
