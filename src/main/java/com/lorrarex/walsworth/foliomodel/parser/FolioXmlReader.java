/*
 * Turns folio XML into model objects in two steps. readTopLevelFolioXml builds a Folio with one
 * Article per article element from a caller's stream. readArticleXml later opens that article's
 * Article.xml through the content resolver and passes its tiles, overlays and trusted flag to
 * Article.setContent. Overlays are read recursively, because each multistate state holds its own
 * overlay list. Static helpers share the rest: parse checks the root tag and closes the stream,
 * resolve maps an attribute to a Uri or null, and readBounds and readInt turn text into numbers.
 * Parse, bounds and number failures all surface as FolioReaderException. DOM reads a missing
 * attribute as an empty string, so empty means absent throughout.
 */
package com.lorrarex.walsworth.foliomodel.parser;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;

import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.foliomodel.AudioOverlay;
import com.lorrarex.walsworth.foliomodel.ButtonOverlay;
import com.lorrarex.walsworth.foliomodel.Dimension;
import com.lorrarex.walsworth.foliomodel.HtmlAsset;
import com.lorrarex.walsworth.foliomodel.HyperlinkOverlay;
import com.lorrarex.walsworth.foliomodel.ImageOverlay;
import com.lorrarex.walsworth.foliomodel.ImagePanOverlay;
import com.lorrarex.walsworth.foliomodel.ImageSequenceOverlay;
import com.lorrarex.walsworth.foliomodel.MultiStateOverlay;
import com.lorrarex.walsworth.foliomodel.OnEventOverlayBinding;
import com.lorrarex.walsworth.foliomodel.OpenLinkAction;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.foliomodel.PdfAsset;
import com.lorrarex.walsworth.foliomodel.RasterAsset;
import com.lorrarex.walsworth.foliomodel.ScrollableFrameOverlay;
import com.lorrarex.walsworth.foliomodel.SupportedOrientations;
import com.lorrarex.walsworth.foliomodel.Tile;
import com.lorrarex.walsworth.foliomodel.VideoOverlay;
import com.lorrarex.walsworth.foliomodel.WebviewOverlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a folio folder: Folio.xml for the folio and its articles, and each article's
 * "<id>/Article.xml" for its pages and overlays. Paths in Article.xml are relative to the article's
 * folder; the thumbnails in Folio.xml are relative to the folio's folder.
 */
@Singleton
public class FolioXmlReader {
    private final Context _context;

    @Inject
    public FolioXmlReader(Context context) {
        // The context is used only to open Article.xml through its content resolver.
        _context = context;
    }

    public Folio readTopLevelFolioXml(InputStream stream, Uri folioVolume) throws FolioReaderException {
        Element root = parse(stream, "folio");
        Folio folio = new Folio(root.getAttribute("id"), root.getAttribute("title"), folioVolume,
                readOrientations(root.getAttribute("orientation")), "right".equals(root.getAttribute("bindingDirection")));
        for (Element element : children(root, "article")) {
            // The id also names the article's folder, appended to the folio volume: id "a2" gives
            // the volume uri plus "/a2".
            String id = element.getAttribute("id");
            folio.addArticle(new Article(folio, id, element.getAttribute("title"),
                    resolve(folioVolume, element.getAttribute("thumbnail")), Uri.withAppendedPath(folioVolume, id)));
        }
        return folio;
    }

    /**
     * Reads the article's Article.xml and fills the article with its pages and overlays.
     */
    public void readArticleXml(Article article) throws FolioReaderException {
        Uri folder = article.getFolder();
        Element root;
        try {
            // openInputStream throws FileNotFoundException when the file is missing, and that
            // becomes a FolioReaderException naming the article. parse closes the stream it is
            // given.
            root = parse(_context.getContentResolver().openInputStream(Uri.withAppendedPath(folder, "Article.xml")), "article");
        } catch (java.io.FileNotFoundException e) {
            throw new FolioReaderException("No Article.xml for " + article.getId(), e);
        }
        List<Tile> tiles = new ArrayList<Tile>();
        for (Element tile : children(root, "tile")) {
            // A missing width or height reads as 0, and the same size goes to both the content
            // asset and its thumbnail.
            Dimension size = new Dimension(readInt(tile, "width"), readInt(tile, "height"));
            // An empty thumbnail attribute leaves the tile's thumbnail null instead of a raster
            // asset with a null uri.
            String thumbnail = tile.getAttribute("thumbnail");
            tiles.add(new Tile(readAsset(folder, tile.getAttribute("content"), size),
                    thumbnail.isEmpty() ? null : new RasterAsset(resolve(folder, thumbnail), size)));
        }
        // Only the exact text "true" marks the article trusted.
        article.setContent(tiles, readOverlays(root, folder), "true".equals(root.getAttribute("trusted")));
    }

    private List<Overlay> readOverlays(Element parent, Uri folder) throws FolioReaderException {
        List<Overlay> overlays = new ArrayList<Overlay>();
        // Only direct overlay children count, so overlays inside states are read by their
        // multistate and not a second time here.
        for (Element element : children(parent, "overlay")) {
            overlays.add(readOverlay(element, folder));
        }
        return overlays;
    }

    private Overlay readOverlay(Element element, Uri folder) throws FolioReaderException {
        String type = element.getAttribute("type");
        String id = element.getAttribute("id");
        Rect portrait = readBounds(element.getAttribute("portrait"));
        Rect landscape = readBounds(element.getAttribute("landscape"));
        // Size comes from the portrait bounds, else the landscape bounds, else 0 by 0: portrait
        // "10,20,300,200" gives width 300 and height 200.
        Rect bounds = (portrait != null) ? portrait : landscape;
        Dimension size = (bounds == null) ? new Dimension(0, 0) : new Dimension(bounds.width(), bounds.height());
        Overlay overlay;
        if ("image".equals(type)) {
            ImageOverlay image = new ImageOverlay(id);
            // Both orientations share one asset object, and an empty asset attribute gives a
            // raster asset with a null uri.
            image.portraitAsset = image.landscapeAsset = readAsset(folder, element.getAttribute("asset"), size);
            if (element.hasAttribute("thumbnail")) {
                image.portraitPdfThumbnail = image.landscapePdfThumbnail = new RasterAsset(resolve(folder, element.getAttribute("thumbnail")), size);
            }
            overlay = image;
        } else if ("hyperlink".equals(type)) {
            HyperlinkOverlay link = new HyperlinkOverlay(id);
            link.uri = resolve(folder, element.getAttribute("url"));
            link.requestNavigationConfirmation = "true".equals(element.getAttribute("confirm"));
            link.openInApplication = "true".equals(element.getAttribute("inApp"));
            // The up and down image uris are null when their attributes are empty.
            link.upStateAssetUri = resolve(folder, element.getAttribute("up"));
            link.downStateAssetUri = resolve(folder, element.getAttribute("down"));
            overlay = link;
        } else if ("button".equals(type)) {
            ButtonOverlay button = new ButtonOverlay(id);
            // The hasAttribute checks leave missing states null rather than making assets with
            // null uris.
            if (element.hasAttribute("up")) {
                button.portraitNormalAsset = button.landscapeNormalAsset = new RasterAsset(resolve(folder, element.getAttribute("up")), size);
            }
            if (element.hasAttribute("down")) {
                button.portraitDownAsset = button.landscapeDownAsset = new RasterAsset(resolve(folder, element.getAttribute("down")), size);
            }
            // A url gives one CLICK binding with confirmation and in-app opening both off.
            // OverlayBindingActionService runs it when handleEvent receives CLICK for this button.
            if (element.hasAttribute("url")) {
                OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
                binding.action = new OpenLinkAction(resolve(folder, element.getAttribute("url")), false, false);
                button.bindings.add(binding);
            }
            overlay = button;
        } else if ("multistate".equals(type)) {
            MultiStateOverlay multiState = new MultiStateOverlay(id);
            // States keep document order, and their overlays are read through readOverlays, so a
            // state may itself hold a multistate overlay.
            for (Element stateElement : children(element, "state")) {
                MultiStateOverlay.State state = new MultiStateOverlay.State(stateElement.getAttribute("id"));
                state.overlays.addAll(readOverlays(stateElement, folder));
                multiState.states.add(state);
            }
            // A missing slideshow attribute gives a delay of 0.
            multiState.slideshowDelay = readInt(element, "slideshow");
            overlay = multiState;
        } else if ("webview".equals(type)) {
            WebviewOverlay web = new WebviewOverlay(id);
            web.url = resolve(folder, element.getAttribute("url"));
            overlay = web;
        } else if ("video".equals(type)) {
            VideoOverlay video = new VideoOverlay(id);
            video.url = resolve(folder, element.getAttribute("url"));
            video.autoStart = "true".equals(element.getAttribute("autoStart"));
            // autoStart is set only by "true", and a missing delay reads as 0.
            video.autoStartDelay = readInt(element, "delay");
            overlay = video;
        } else if ("scrollable".equals(type)) {
            ScrollableFrameOverlay scrollable = new ScrollableFrameOverlay(id);
            scrollable.asset = readAsset(folder, element.getAttribute("asset"), size);
            overlay = scrollable;
        } else if ("sequence".equals(type)) {
            ImageSequenceOverlay sequence = new ImageSequenceOverlay(id);
            // Frames keep their listed order and are trimmed around the commas: "a.png, b.png"
            // gives two uris resolved against the article folder.
            for (String frame : element.getAttribute("frames").split(",")) {
                sequence.frames.add(resolve(folder, frame.trim()));
            }
            sequence.autoStart = "true".equals(element.getAttribute("autoStart"));
            sequence.autoStartDelay = readInt(element, "delay");
            overlay = sequence;
        } else if ("pan".equals(type)) {
            ImagePanOverlay pan = new ImagePanOverlay(id);
            pan.asset = readAsset(folder, element.getAttribute("asset"), size);
            overlay = pan;
        } else if ("audio".equals(type)) {
            AudioOverlay audio = new AudioOverlay(id);
            audio.url = resolve(folder, element.getAttribute("url"));
            audio.autoStart = "true".equals(element.getAttribute("autoStart"));
            overlay = audio;
        } else {
            // An unknown type fails the whole article read, not just this overlay.
            throw new FolioReaderException("Unknown overlay type " + type, null);
        }
        // Bounds are set after the branch, so every overlay type gets them the same way; either
        // one may be null.
        overlay.portraitBounds = portrait;
        overlay.landscapeBounds = landscape;
        return overlay;
    }

    private static Element parse(InputStream stream, String rootName) throws FolioReaderException {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
            if (!rootName.equals(root.getTagName())) {
                throw new FolioReaderException("Expected <" + rootName + "> but found <" + root.getTagName() + ">", null);
            }
            return root;
        } catch (FolioReaderException e) {
            throw e;
        } catch (Exception e) {
            throw new FolioReaderException("Cannot read <" + rootName + "> XML", e);
        } finally {
            // The stream is closed on success and on failure alike. A close error is dropped so it
            // cannot replace the parse result or exception.
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unlike getElementsByTagName, which searches the whole subtree, this returns only direct
     * child elements with the exact tag name, in document order.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equals(node.getNodeName())) {
                result.add((Element) node);
            }
        }
        return result;
    }

    /**
     * Matching is exact and case-sensitive, so "Portrait" gives NONE.
     */
    private static SupportedOrientations readOrientations(String orientation) {
        if ("portrait".equals(orientation)) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if ("landscape".equals(orientation)) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        } else if ("both".equals(orientation)) {
            return SupportedOrientations.BOTH;
        }
        return SupportedOrientations.NONE;
    }

    /**
     * The asset type follows the file's extension: PDF, HTML, or else raster.
     */
    private static Asset readAsset(Uri folder, String path, Dimension size) {
        Uri uri = resolve(folder, path);
        // Lower-casing with Locale.US makes ".PDF" match too, without locale-specific case rules
        // changing the letters.
        String lower = path.toLowerCase(java.util.Locale.US);
        if (lower.endsWith(".pdf")) {
            return new PdfAsset(uri, size);
        } else if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return new HtmlAsset(uri);
        }
        return new RasterAsset(uri, size);
    }

    /**
     * A path with a scheme (http:, navto:) stands as it is; any other is relative to the folder.
     * An empty one is null.
     */
    private static Uri resolve(Uri folder, String path) {
        if (path.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(path);
        // For example, "img/p1.png" under folder F becomes F/img/p1.png.
        return (uri.getScheme() != null) ? uri : Uri.withAppendedPath(folder, path);
    }

    private static Rect readBounds(String value) throws FolioReaderException {
        if (value.isEmpty()) {
            return null;
        }
        // The format is x,y,width,height: "10,20,300,200" gives Rect(10,20,310,220). Too few parts
        // or non-numbers throw a RuntimeException that becomes a FolioReaderException, and parts
        // past the fourth are ignored.
        String[] parts = value.split(",");
        try {
            int x = Integer.parseInt(parts[0].trim());
            int y = Integer.parseInt(parts[1].trim());
            return new Rect(x, y, x + Integer.parseInt(parts[2].trim()), y + Integer.parseInt(parts[3].trim()));
        } catch (RuntimeException e) {
            throw new FolioReaderException("Bad bounds " + value, e);
        }
    }

    private static int readInt(Element element, String name) throws FolioReaderException {
        String value = element.getAttribute(name);
        try {
            // Empty gives 0 and surrounding spaces are trimmed, so " 5 " reads as 5; any other
            // non-number throws.
            return value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new FolioReaderException("Bad " + name + " " + value, e);
        }
    }
}
