/*
 * Turns a tile of an article into displayable content by checking the runtime type of the tile's
 * content asset. Raster and PDF assets become a CrossfadeView that stacks an optional
 * browse-thumbnail view under the foreground views, and HTML assets become an HtmlAssetView.
 * Renderers come from the injected RendererFactory, and every view receives the shared
 * SignalFactory. All fields are filled by injection after the empty constructor, so calling
 * contentForTile before injection fails on the null fields.
 */
package com.lorrarex.walsworth.content;

import android.content.Context;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.foliomodel.HtmlAsset;
import com.lorrarex.walsworth.foliomodel.PdfAsset;
import com.lorrarex.walsworth.foliomodel.RasterAsset;
import com.lorrarex.walsworth.foliomodel.Tile;
import com.lorrarex.walsworth.folioview.controller.FolioViewUtils;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.pdf.PdfManager;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public class ContentFactory {
	
	@Inject RendererFactory _rendererFactory;
	@Inject FolioViewUtils _folioViewUtils;
	@Inject BitmapFactory _bitmapFactory;
	@Inject PdfManager _pdfManager;
	@Inject FolioViewModel _folioViewModel;
	@Inject SignalFactory _signalFactory;
	@Inject ActivityLifecycleService _activityLifecycleService;
	
	@Inject public ContentFactory() {
	}
	
	/**
	 * Returns null when the tile is null or when its content is none of the three handled asset
	 * types; a null content fails every instanceof and also yields null.
	 */
	public IContent contentForTile(Article article, Tile tile, Context context) {
		IContent result = null;
		if (tile != null) {
			RasterAsset browseThumb = null;
			// A thumbnail that is not a RasterAsset, or is null, is treated as absent, so
			// browseThumb stays null.
			if (tile.browseThumbnail instanceof RasterAsset) {
				browseThumb = (RasterAsset)tile.browseThumbnail;
			}
			if (tile.content instanceof RasterAsset) {
				result = contentForRasterAsset(article, (RasterAsset)tile.content, browseThumb, context);
			} else if (tile.content instanceof PdfAsset) {
				result = contentForPdfAsset(article, (PdfAsset)tile.content, browseThumb, context);
			} else if (tile.content instanceof HtmlAsset) {
				result = contentForHtmlAsset(article, (HtmlAsset)tile.content, browseThumb, context);
			}
		}
		return result;
	}
	
	/**
	 * The background layer is null when there is no thumbnail, and the third layer is always null,
	 * so raster content has only background and foreground layers.
	 */
	private CrossfadeView contentForRasterAsset(Article article, RasterAsset asset, RasterAsset browse, Context context) {
		AssetView browseView = null;
		if (browse != null) {
			browseView = new AssetView(context, browse, _rendererFactory.rendererForAsset(article, browse), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		}
		AssetView assetView = new AssetView(context, asset, _rendererFactory.rendererForAsset(article, asset), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, browseView, assetView, null, _signalFactory, -1);
	}
	
	private CrossfadeView contentForPdfAsset(Article article, PdfAsset asset, RasterAsset browse, Context context) {
		// The thumbnail URI is read only when browse is non-null, while asset.uri must be non-null
		// or this log call throws.
		DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", asset.uri.toString(), (browse == null) ? null : browse.uri.toString());
		// Both PDF renderers below receive this same flag; the only argument that differs between
		// them is the final boolean.
		boolean isMulti = false;
		
		// Without a thumbnail the crossfade gets a null background layer, as for raster content.
		AssetView browseView = null;
		if (browse != null) {
			browseView = new AssetView(context, browse, _rendererFactory.rendererForAsset(article, browse), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		}
		// The same PDF asset backs two views: this one uses a renderer built with false at
		// foreground priority, and the next uses one built with true at viewport priority.
		AssetView foregroundView = new AssetView(context, asset, _rendererFactory.rendererForPdfAsset(article, asset, isMulti, false), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		AssetView viewportView = new AssetView(context, asset, _rendererFactory.rendererForPdfAsset(article, asset, isMulti, true), LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, browseView, foregroundView, viewportView, _signalFactory, -1);
	}
	
	/**
	 * The browse thumbnail is not used for HTML content; the view instead receives the article's
	 * named anchor, read through getAndResetNamedAnchor each time a view is built, along with the
	 * article's trust flag.
	 */
	private IContent contentForHtmlAsset(Article article, HtmlAsset asset, RasterAsset browse, Context context) {
		DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
		return new HtmlAssetView(context, asset, LoadPriority.ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService);
	}
	
}
