package com.lorrarex.walsworth.content;

import android.graphics.Bitmap;

import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.foliomodel.PdfAsset;
import com.lorrarex.walsworth.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 5)
@Singleton
public class RendererFactory {
    public interface Renderer {
        Bitmap render() throws Exception;
    }

    @Inject
    public RendererFactory() {
    }

    public Renderer rendererForAsset(Article article, Asset asset) {
        return null;
    }

    public Renderer rendererForPdfAsset(Article article, PdfAsset asset, boolean isMulti, boolean forViewport) {
        return null;
    }

    public void releaseResources() {
    }
}
