package com.lorrarex.walsworth.content;

import android.graphics.Bitmap;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.foliomodel.PdfAsset;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.pdf.PdfManager;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers that give asset views their bitmaps: image files are decoded, PDF assets
 * are drawn by the PDF engine.
 */
@Singleton
public class RendererFactory {
    /**
     * Makes the bitmap of one asset; called off the UI thread.
     */
    public interface Renderer {
        Bitmap render() throws Exception;
    }

    private final BitmapFactory _bitmapFactory;
    private final PdfManager _pdfManager;

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager) {
        _bitmapFactory = bitmapFactory;
        _pdfManager = pdfManager;
    }

    public Renderer rendererForAsset(Article article, final Asset asset) {
        if (asset instanceof PdfAsset) {
            return rendererForPdfAsset(article, (PdfAsset)asset, false, false);
        }
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                Bitmap bitmap = _bitmapFactory.decodeFile(asset.uri.getPath());
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + asset.uri);
                }
                return bitmap;
            }
        };
    }

    /**
     * isMulti: the page is one of several layers drawn over each other (an overlay), so it is drawn
     * transparent. forViewport: drawn sharper, for the viewport layer.
     */
    public Renderer rendererForPdfAsset(Article article, final PdfAsset asset, final boolean isMulti, final boolean forViewport) {
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                return _pdfManager.renderPage(asset, isMulti, forViewport);
            }
        };
    }

    /**
     * Closes the PDF documents kept open for rendering.
     */
    public void releaseResources() {
        try {
            _pdfManager.closeDocuments();
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.CONTENT, e);
        }
    }
}
