/*
 * Exercises the content factory's pages for raster, PDF, missing and HTML tiles. showPage puts one
 * tile into a shared article, builds its page through the graph's ContentFactory and attaches a
 * ContentReadyHandler whose listener records each show and hide in _shown. It then moves the page
 * near, into view and into focus. waitReady polls a page or layer out of LOADING while idling the
 * main looper. The checks then look at each layer's bitmap, alpha and ready state, and for HTML at
 * the URL it loaded and at its JavaScript interface.
 */
package com.lorrarex.walsworth.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.content.delegates.IContentLifecycle.ReadyState;
import com.lorrarex.walsworth.foliomodel.*;
import com.lorrarex.walsworth.folioview.FolioActivity;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.jsapi.JsApiMediator;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.model.ScrollPosition;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentFactoryTest {
    /**
     * The application's own graph, so the factory, view model and thread utilities are the same
     * instances the app uses.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    /**
     * The cache folder holds the written images and is also the base URI of the folio and the
     * article.
     */
    private final File _dir = RuntimeEnvironment.getApplication().getCacheDir();
    /**
     * Receives "show" and "hide" in the order the ready handler's listener is called; the checks
     * compare the whole list.
     */
    private final List<String> _shown = new ArrayList<String>();
    /**
     * Passed as the trusted flag to setContent on each showPage call; set to false only for the
     * second page in the HTML check.
     */
    private boolean _trusted = true;
    private final Folio _folio = new Folio("f", "F", Uri.fromFile(_dir), SupportedOrientations.BOTH, false);
    private final Article _article = new Article(_folio, "a", "A", null, Uri.fromFile(_dir));

    /**
     * Writes a w by h PNG filled with one colour into the cache folder and returns its file URI; a
     * second call with the same name overwrites the file.
     */
    private Uri png(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(_dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Builds the page as the reader does, with a ready handler over it, and brings it into view. */
    private IContent showPage(Asset content, Asset thumb) {
        // setContent replaces the article's tiles on each call, so each page is built from exactly
        // one tile and no overlays.
        _article.setContent(Collections.singletonList(new Tile(content, thumb)), Collections.<Overlay>emptyList(), _trusted);
        IContent page = _graph.get(ContentFactory.class).contentForTile(_article, _article.getTiles().get(0), RuntimeEnvironment.getApplication());
        // The handler is not kept in a variable; its listener is the only thing that writes to
        // _shown.
        new ContentReadyHandler("a", Collections.singletonList(page), new ContentReadyHandler.ContentReadyListener() {
            public void onShowContent(Object key) { _shown.add("show"); }
            public void onHideContent(Object key) { _shown.add("hide"); }
        }, ReadyState.READY_TO_DISPLAY, _graph.get(ThreadUtils.class));
        // The page is handed back right after these calls, before its layers finish loading; the
        // raster check sees _shown still empty at this point.
        page.getLifecycleDelegate().onNear(0, null);
        page.getLifecycleDelegate().onInView();
        page.getLifecycleDelegate().onFocus();
        return page;
    }

    private static void waitReady(IContent content) throws InterruptedException {
        ContentLifecycleDelegate delegate = content.getLifecycleDelegate();
        // Waits at most 500 rounds of 10 ms of real time, idling the main looper each round so
        // results posted from other threads arrive. It returns on any state but LOADING, NOT_READY
        // included, and asserts nothing, so the caller checks the outcome.
        for (int i = 0; i < 500 && delegate.getReadyState() == ReadyState.LOADING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Bitmap bitmapOf(android.view.View layer) {
        // The layer must be an AssetView whose drawable is a BitmapDrawable; any other view throws
        // a ClassCastException.
        return ((BitmapDrawable)((AssetView)layer).getDrawable()).getBitmap();
    }

    @Test
    public void rasterPageFadesInTheDecodedImageAndShowsOnceReady() throws Exception {
        // A 4x3 blue page image with a 2x2 red thumbnail.
        CrossfadeView page = (CrossfadeView)showPage(new RasterAsset(png("p.png", 4, 3, Color.BLUE), new Dimension(4, 3)), new RasterAsset(png("t.png", 2, 2, Color.RED), new Dimension(2, 2)));
        // Two layers: the checks below show child 0 holds the red thumbnail and child 1 the blue
        // page image.
        assertEquals(2, page.getChildCount());
        assertTrue(_shown.isEmpty());
        waitReady((IContent)page.getChildAt(0));
        waitReady((IContent)page.getChildAt(1));
        // The crossfade view is ready to display only once both layers are loaded, and the
        // listener is told to show exactly once.
        assertEquals(ReadyState.READY_TO_DISPLAY, page.getLifecycleDelegate().getReadyState());
        assertEquals(Collections.singletonList("show"), _shown);
        Bitmap image = bitmapOf(page.getChildAt(1));
        assertEquals(4, image.getWidth());
        assertEquals(Color.BLUE, image.getPixel(2, 1));
        assertEquals(Color.RED, bitmapOf(page.getChildAt(0)).getPixel(1, 1));
        // One second of looper time finishes the fade: the page image ends fully opaque and the
        // thumbnail fully transparent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, page.getChildAt(1).getAlpha(), 0f);
        assertEquals(0f, page.getChildAt(0).getAlpha(), 0f);

        // Leaving hides the content and gives the bitmaps back to the pool, for the next load to
        // decode into; closing the reader empties the pool.
        page.getLifecycleDelegate().onExitFar();
        assertEquals(ReadyState.NOT_READY, page.getLifecycleDelegate().getReadyState());
        assertEquals("hide", _shown.get(1));
        assertEquals(0f, page.getChildAt(1).getAlpha(), 0f);
        // Loading again returns the very same Bitmap object, decoded into again, and it still
        // holds the blue pixels.
        assertSame(image, reload(page));
        assertEquals(Color.BLUE, image.getPixel(2, 1));
        page.getLifecycleDelegate().onExitFar();
        // Creating and destroying a reader empties the pool, so the next load decodes into a new
        // Bitmap.
        Robolectric.buildActivity(FolioActivity.class).create().destroy();
        assertNotSame(image, reload(page));
    }

    /**
     * Moves the page near again and waits only for the page-image layer, child 1, before returning
     * its bitmap.
     */
    private static Bitmap reload(CrossfadeView page) throws InterruptedException {
        page.getLifecycleDelegate().onNear(0, null);
        waitReady((IContent)page.getChildAt(1));
        return bitmapOf(page.getChildAt(1));
    }

    @Test
    public void pdfPageGivesThumbnailPageAndViewportLayers() throws Exception {
        File pdf = new File(_dir, "p.pdf");
        // The file holds only four header bytes, yet the page layer still comes out at the asset's
        // 20x30 size with white at its centre.
        Files.write(pdf.toPath(), new byte[] { '%', 'P', 'D', 'F' });
        CrossfadeView page = (CrossfadeView)showPage(new PdfAsset(Uri.fromFile(pdf), new Dimension(20, 30)), new RasterAsset(png("t.png", 2, 3, Color.RED), new Dimension(2, 3)));
        // Three layers for a PDF with a thumbnail; child 1 is the page at the asset's size.
        assertEquals(3, page.getChildCount());
        for (int i = 0; i < 3; i++) {
            waitReady((IContent)page.getChildAt(i));
        }
        assertEquals(Collections.singletonList("show"), _shown);
        Bitmap foreground = bitmapOf(page.getChildAt(1));
        assertEquals(20, foreground.getWidth());
        assertEquals(30, foreground.getHeight());
        assertEquals(Color.WHITE, foreground.getPixel(10, 15));
        // The third layer's bitmap is 40 pixels wide, twice the asset's 20.
        assertEquals(40, bitmapOf(page.getChildAt(2)).getWidth());
        // A PDF page without a thumbnail keeps its page and viewport layers.
        assertEquals(2, ((CrossfadeView)showPage(new PdfAsset(Uri.fromFile(pdf), new Dimension(20, 30)), null)).getChildCount());
    }

    @Test
    public void missingImageLeavesThePageHidden() throws Exception {
        // none.png is never written, so decoding the page fails.
        IContent page = showPage(new RasterAsset(Uri.fromFile(new File(_dir, "none.png")), new Dimension(4, 3)), null);
        waitReady(page);
        // A failed load ends in NOT_READY rather than staying in LOADING, and the listener is
        // never told to show.
        assertEquals(ReadyState.NOT_READY, page.getLifecycleDelegate().getReadyState());
        assertTrue(_shown.isEmpty());
    }

    @Test
    public void htmlPageLoadsItsFileWithTheAnchorOnce() throws Exception {
        Uri html = Uri.fromFile(new File(_dir, "p.html"));
        // The anchor is set on the article before the page is built, so the first load can use it.
        _article.setNamedAnchor("part2");
        HtmlAssetView page = (HtmlAssetView)showPage(new HtmlAsset(html), null);
        // The anchor is added to the file URI as a fragment, e.g. the file's URI followed by
        // #part2.
        assertEquals(html + "#part2", shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface(HtmlAssetView.JS_INTERFACE_NAME));
        assertTrue(_shown.isEmpty());
        // An HTML page counts as shown only once its web client reports the page finished; the
        // call is made here by hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, html + "#part2");
        assertEquals(Collections.singletonList("show"), _shown);
        // Makes _folio the current folio before the page's JavaScript interface receives the
        // ReadingAPIReady event.
        _graph.get(FolioViewModel.class).setCurrentFolio(_folio);
        ((JsApiMediator)shadowOf(page).getJavascriptInterface(HtmlAssetView.JS_INTERFACE_NAME))
                .out("{\"event\":{\"type\":\"ReadingAPIReady\",\"version\":\"1.1\",\"id\":\"x\"}}");
        // Leaving and then a finished load of about:blank leave the page emptied and NOT_READY.
        page.getLifecycleDelegate().onExitFar();
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        assertEquals(ReadyState.NOT_READY, page.getLifecycleDelegate().getReadyState());
        // The emptied page's reading API gets no more updates.
        _folio.setScrollPosition(new ScrollPosition(1));
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());

        // A second view of the article gets no anchor; untrusted content gets no reading API.
        _trusted = false;
        // Built over the same article after the first page used the anchor, and with the trusted
        // flag now false.
        HtmlAssetView again = (HtmlAssetView)showPage(new HtmlAsset(html), null);
        assertEquals(html.toString(), shadowOf(again).getLastLoadedUrl());
        // With _trusted false the page registers no object under the interface name.
        assertNull(shadowOf(again).getJavascriptInterface(HtmlAssetView.JS_INTERFACE_NAME));
    }
}
