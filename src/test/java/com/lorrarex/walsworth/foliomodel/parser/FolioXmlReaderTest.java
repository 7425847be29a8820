/*
 * Tests the folio XML reader, taken from the application's object graph, in two stages. First it
 * parses a top-level folio document from an in-memory string against a temporary folder. Then it
 * writes an Article.xml into that folder under the article's id and parses it into tiles and
 * overlays. Relative names resolve against the folio folder for folio attributes and against the
 * article's subfolder for article content. The second test checks orientation and binding mapping,
 * and checks that malformed folio or article input raises FolioReaderException and leaves the
 * article unparsed.
 */
package com.lorrarex.walsworth.foliomodel.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Rect;
import android.net.Uri;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.foliomodel.*;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolioXmlReaderTest {
    /**
     * The reader comes from the application graph, which Robolectric's runner has already set up
     * by the time each test instance is created.
     */
    private final FolioXmlReader _reader = MainApplication.getApplication().getApplicationGraph().get(FolioXmlReader.class);

    /**
     * The string is turned into bytes with the platform default charset and parsed as a top-level
     * folio; folder is the base that relative attribute values resolve against.
     */
    private Folio read(String xml, Uri folder) throws FolioReaderException {
        return _reader.readTopLevelFolioXml(new ByteArrayInputStream(xml.getBytes()), folder);
    }

    @Test
    public void readsTheFolioAndAnArticleOfEveryOverlayType() throws Exception {
        // A real directory is needed because readArticleXml reads the article file from disk under
        // this folder, not from a stream.
        File dir = Files.createTempDirectory("folio").toFile();
        Uri folder = Uri.fromFile(dir);
        // The value landscape maps to LANDSCAPE_ONLY, and bindingDirection right makes
        // isRightBinding true.
        Folio folio = read("<folio id='f1' title='Spring' orientation='landscape' bindingDirection='right'>"
                + "<article id='a1' title='One' thumbnail='t1.png'/><article id='a2' title='Two'/></folio>", folder);
        assertEquals("f1", folio.getId());
        assertEquals(SupportedOrientations.LANDSCAPE_ONLY, folio.getSupportedOrientations());
        assertTrue(folio.isRightBinding());
        Article article = folio.getArticles().get(0);
        assertEquals("a2", folio.getArticles().get(1).getId());
        // The parts map is keyed by article id and holds an article equal to the first entry of
        // the list.
        assertEquals(folio.getPartsMap().get("a1"), article);
        // The thumbnail t1.png resolves to the folio folder plus t1.png.
        assertEquals(Uri.withAppendedPath(folder, "t1.png"), article.getThumbnail());

        // The article file is read from the folder named by the article id, so a1 must exist
        // before Article.xml is written into it.
        new File(dir, "a1").mkdir();
        try (FileWriter out = new FileWriter(new File(dir, "a1/Article.xml"))) {
            // The tiles cover three content kinds, chosen by file extension: pdf, html and jpg.
            // The ten overlays appear in the same order as the expected types in the class array
            // below.
            out.write("<article trusted='true'>"
                    + "<tile content='p.pdf' thumbnail='p.png' width='768' height='1024'/><tile content='h.html'/><tile content='r.jpg'/>"
                    + "<overlay type='image' id='i' portrait='1,2,30,40' asset='i.png'/>"
                    + "<overlay type='hyperlink' id='h' landscape='0,0,10,10' url='navto://a2' confirm='true' inApp='true'/>"
                    + "<overlay type='button' id='b' portrait='0,0,10,10' up='u.png' url='http://example.invalid/'/>"
                    + "<overlay type='multistate' id='m' slideshow='500'><state id='s1'><overlay type='image' id='i2' asset='x.pdf'/></state><state id='s2'/></overlay>"
                    + "<overlay type='webview' id='w' url='page.html'/><overlay type='video' id='v' url='v.mp4' autoStart='true' delay='300'/>"
                    + "<overlay type='scrollable' id='s' asset='long.png'/><overlay type='sequence' id='q' frames='f1.png, f2.png' autoStart='true'/>"
                    + "<overlay type='pan' id='p' asset='big.png'/><overlay type='audio' id='au' url='a.mp3'/></article>");
        }
        // Parsing fills this same Article object with its trusted flag, tiles and overlays.
        _reader.readArticleXml(article);
        assertTrue(article.isTrustedContent());
        List<Tile> tiles = article.getTiles();
        assertTrue(tiles.get(0).content instanceof PdfAsset);
        // The tile's width and height attributes become the PdfAsset size, so its height is 1024.
        assertEquals(1024, ((PdfAsset) tiles.get(0).content).size.height);
        assertTrue(tiles.get(0).browseThumbnail instanceof RasterAsset);
        assertTrue(tiles.get(1).content instanceof HtmlAsset);
        assertTrue(tiles.get(2).content instanceof RasterAsset);
        Uri articleFolder = Uri.withAppendedPath(folder, "a1");
        // Tile content resolves against the article folder, so r.jpg becomes folder/a1/r.jpg.
        assertEquals(Uri.withAppendedPath(articleFolder, "r.jpg"), tiles.get(2).content.uri);

        List<Overlay> overlays = article.getOverlays();
        Class<?>[] types = {ImageOverlay.class, HyperlinkOverlay.class, ButtonOverlay.class, MultiStateOverlay.class, WebviewOverlay.class,
                VideoOverlay.class, ScrollableFrameOverlay.class, ImageSequenceOverlay.class, ImagePanOverlay.class, AudioOverlay.class};
        // The check compares exact classes, so a subclass of the expected type would fail it.
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], overlays.get(i).getClass());
        }
        // The portrait bounds are read as x, y, width, height: '1,2,30,40' gives Rect(1, 2, 1+30,
        // 2+40), which is (1, 2, 31, 42).
        assertEquals(new Rect(1, 2, 31, 42), overlays.get(0).portraitBounds);
        HyperlinkOverlay link = (HyperlinkOverlay) overlays.get(1);
        assertEquals(Uri.parse("navto://a2"), link.uri);
        assertTrue(link.requestNavigationConfirmation && link.openInApplication);
        // A button's url becomes the action uri of its first binding.
        assertEquals(Uri.parse("http://example.invalid/"), ((ButtonOverlay) overlays.get(2)).bindings.get(0).action.uri);
        MultiStateOverlay multiState = (MultiStateOverlay) overlays.get(3);
        assertEquals(500, multiState.slideshowDelay);
        // Overlays nested in a state are parsed the same way as top-level ones, and the asset kind
        // follows the extension, so x.pdf gives a PdfAsset.
        assertTrue(((ImageOverlay) multiState.states.get(0).overlays.get(0)).portraitAsset instanceof PdfAsset);
        // A state with no children yields an empty overlay list rather than an error.
        assertEquals(0, multiState.states.get(1).overlays.size());
        assertEquals(Uri.withAppendedPath(articleFolder, "page.html"), ((WebviewOverlay) overlays.get(4)).url);
        assertEquals(300, ((VideoOverlay) overlays.get(5)).autoStartDelay);
        // Frames are comma-separated with surrounding spaces dropped, so the second frame is
        // f2.png in the article folder.
        assertEquals(Uri.withAppendedPath(articleFolder, "f2.png"), ((ImageSequenceOverlay) overlays.get(7)).frames.get(1));
        // autoStart is false when the attribute is absent.
        assertFalse(((AudioOverlay) overlays.get(9)).autoStart);
    }

    @Test
    public void mapsOrientationsAndRejectsBadFiles() throws Exception {
        Uri folder = Uri.fromFile(Files.createTempDirectory("folio").toFile());
        // Each pair maps an attribute value to the expected constant; an unknown word and the
        // empty string both give NONE.
        String[][] orientations = {{"portrait", "PORTRAIT_ONLY"}, {"both", "BOTH"}, {"sideways", "NONE"}, {"", "NONE"}};
        for (String[] orientation : orientations) {
            Folio folio = read("<folio id='f' orientation='" + orientation[0] + "'/>", folder);
            assertEquals(SupportedOrientations.valueOf(orientation[1]), folio.getSupportedOrientations());
            // Without a bindingDirection attribute the folio is not right-bound.
            assertFalse(folio.isRightBinding());
        }
        // Both an unclosed root element and a root other than folio must throw.
        for (String bad : new String[] {"<folio id='f'>", "<notfolio/>"}) {
            try {
                read(bad, folder);
                fail(bad);
            } catch (FolioReaderException expected) {
            }
        }
        File dir = new File(folder.getPath());
        Article article = read("<folio id='f'><article id='a'/></folio>", folder).getArticles().get(0);
        new File(dir, "a").mkdir();
        // The null case writes no file, so the first read fails because Article.xml is missing.
        // The later cases are an unknown overlay type, bounds with only two numbers, and a
        // non-numeric width.
        for (String bad : new String[] {null, "<article><overlay type='sparkle' id='x'/></article>",
                "<article><overlay type='image' id='x' portrait='1,2' asset='a.png'/></article>", "<article><tile content='a.png' width='wide'/></article>"}) {
            // Each non-null case overwrites the same Article.xml before the read.
            if (bad != null) {
                try (FileWriter out = new FileWriter(new File(dir, "a/Article.xml"))) {
                    out.write(bad);
                }
            }
            try {
                _reader.readArticleXml(article);
                fail(bad);
            } catch (FolioReaderException expected) {
            }
        }
        // Even after these failed reads, the article is still marked unparsed.
        assertFalse(article.isParsed());
    }
}
