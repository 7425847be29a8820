/*
 * Turns a folio overlay model into the view that shows it, choosing the view class from the
 * overlay's runtime type and passing each view the services it needs. contentForOverlay is the
 * entry point. Image overlays become up to three ImageOverlayViews (thumbnail, full and
 * high-resolution PDF) wrapped in a crossfade view. Hyperlink overlays are rewritten as button
 * overlays carrying a click binding. Multi-state overlays are given the factory itself, so their
 * StateViews are built by calling back into createStateView. All services arrive by field
 * injection after construction, so no method should be called before injection has finished.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.R;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.LoadPriority;
import com.lorrarex.walsworth.content.MediaPlaybackManager;
import com.lorrarex.walsworth.content.RendererFactory;
import com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService;
import com.lorrarex.walsworth.content.overlays.web.WebOverlayView;
import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.foliomodel.AudioOverlay;
import com.lorrarex.walsworth.foliomodel.ButtonOverlay;
import com.lorrarex.walsworth.foliomodel.Dimension;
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
import com.lorrarex.walsworth.foliomodel.VideoOverlay;
import com.lorrarex.walsworth.foliomodel.WebviewOverlay;
import com.lorrarex.walsworth.folioview.controller.FolioViewUtils;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.folioview.model.VideoOverlayViewModel;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.pdf.PdfManager;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;
import com.lorrarex.walsworth.utils.BitmapUtils;
import com.lorrarex.walsworth.utils.MediaUtils;
import com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OverlayFactory
{
    /**
     * Checks the overlay types in a fixed order and casts to the first one that matches. It
     * returns null for any other type, and also when the image or hyperlink helpers find no asset
     * or bounds for the orientation, so callers must handle a null view.
     */
    public IOverlayView contentForOverlay(Context context, final Article article, final Overlay data, final IOverlayDataStore dataStore, final Orientation orientation)
    {
        if (data instanceof ImageOverlay)
        {
            return contentForImageOverlay(context, article, (ImageOverlay)data, orientation);
        }
        else if (data instanceof HyperlinkOverlay)
        {
            return contentForHyperlinkOverlay(context, article, (HyperlinkOverlay)data, dataStore, orientation);
        }
        else if (data instanceof MultiStateOverlay)
        {
            return contentForContainerOverlay(context, article, (MultiStateOverlay)data, dataStore, orientation);
        }
        else if (data instanceof ButtonOverlay)
        {
            return contentForButtonOverlay(context, article, (ButtonOverlay)data, dataStore, orientation);
        }
        else if (data instanceof WebviewOverlay)
        {
            return new WebOverlayView(context, article, (WebviewOverlay)data, dataStore, _activityLifecycleService, _signalFactory);
        }
        else if (data instanceof VideoOverlay)
        {
            // Video is the only branch that builds its view from a view model rather than from the
            // raw overlay. The view model is looked up by overlay and article and cast to
            // VideoOverlayViewModel.
            VideoOverlayViewModel videoVO = (VideoOverlayViewModel) _folioViewModel.getOverlay(data, article);
            return new VideoOverlayView(context, article, videoVO, orientation, _bindingService, _activityLifecycleService, _signalFactory);
        }
        else if (data instanceof ScrollableFrameOverlay)
        {
            return new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay)data, orientation, _signalFactory);
        }
        else if (data instanceof ImageSequenceOverlay)
        {
            return new ImageSequenceOverlayView(article, (ImageSequenceOverlay)data, context, orientation, _bitmapUtils, _activityLifecycleService);
        }
        else if (data instanceof ImagePanOverlay)
        {
            return new ImagePanOverlayView(context, article, (ImagePanOverlay)data, orientation, _signalFactory);
        }
        else if (data instanceof AudioOverlay)
        {
            // Audio views take the widest set of services, including the executor, the media
            // helpers and the bitmap helpers.
            return new AudioOverlayView(context, article, (AudioOverlay)data, orientation, _bindingService, _executor, _activityLifecycleService, _threadUtils, _mediaUtils, _mediaManager, _bitmapFactory, _bitmapUtils, _signalFactory);
        }
        else
        {
            return null;
        }
    }

    /**
     * Any orientation other than PORTRAIT takes the landscape asset and the landscape thumbnail.
     */
    private IOverlayView contentForImageOverlay(Context context, Article article, ImageOverlay data, Orientation orientation)
    {
        Asset fullAsset = null;
        Asset thumbAsset = null;

        if (orientation == Orientation.PORTRAIT)
        {
            fullAsset = data.portraitAsset;
            thumbAsset = data.portraitPdfThumbnail;
        }
        else
        {
            fullAsset = data.landscapeAsset;
            thumbAsset = data.landscapePdfThumbnail;
        }

        // Without a full asset nothing is shown, even if a thumbnail exists. A warning is logged
        // and null is returned.
        if (fullAsset == null)
        {
            DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s", orientation);
            return null;
        }

        ImageOverlayView thumbView = null;
        ImageOverlayView fullView = null;
        ImageOverlayView hiresView = null;

        // PdfAsset decides both the renderers and whether a high-resolution view is added. For
        // example, a raster asset with a thumbnail gives a thumbnail view and a full view. A PDF
        // asset with no thumbnail gives a full view and a high-resolution view. A raster asset
        // with no thumbnail gives the full view alone.
        boolean isPdfAsset = fullAsset instanceof PdfAsset;

        // If there is an available PDF thumbnail, create a background view for it.
        if (thumbAsset != null)
        {
            // The thumbnail view holds thumbAsset, but for a non-PDF full asset its renderer is
            // built from fullAsset. Only a PDF draws from the thumbnail asset itself.
            thumbView = new ImageOverlayView(context, article, data, thumbAsset, orientation,
                    isPdfAsset ? _rendererFactory.rendererForAsset(article, thumbAsset) : _rendererFactory.rendererForAsset(article, fullAsset),
                    LoadPriority.ContentType.OVERLAY_BACKGROUND, _signalFactory, !isPdfAsset);
        }

        // Create the actual view which will contain the full-resolution content.
        fullView = new ImageOverlayView(context, article, data, fullAsset, orientation,
                isPdfAsset ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset)fullAsset, true, false) : _rendererFactory.rendererForAsset(article, fullAsset),
                LoadPriority.ContentType.OVERLAY, _signalFactory, !isPdfAsset);

        // If this is a PdfAsset, it can also be rendered for the viewport at a higher resolution.
        if (isPdfAsset)
        {
            // This renderer differs from the full view's only in its last flag (true here, false
            // there), and it loads with OVERLAY_VIEWPORT priority. Because this branch runs only
            // for PDFs, the last argument is always false.
            hiresView = new ImageOverlayView(context, article, data, fullAsset, orientation,
                    _rendererFactory.rendererForPdfAsset(article, (PdfAsset)fullAsset, true, true),
                    LoadPriority.ContentType.OVERLAY_VIEWPORT, _signalFactory, !isPdfAsset);
        }

        // With no extra layers the plain full view is returned. Otherwise the crossfade view wraps
        // all three layers, and any missing layer is passed as null.
        IOverlayView returnView = fullView;

        if (hiresView != null || thumbView != null)
        {
            returnView = new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, thumbView, fullView, hiresView, _signalFactory, article, data, -1);
        }

        // The content description goes on the outermost view, which is the crossfade wrapper when
        // one was created.
        if (data.contentDescriptionForAutomation != null)
        {
            returnView.getView().setContentDescription(data.contentDescriptionForAutomation);
        }

        return returnView;
    }

    /**
     * Recasts a hyperlink as a button that has the same id, bounds and description, plus a click
     * binding that opens the link with the hyperlink's confirmation and in-app options.
     */
    private ButtonOverlayView contentForHyperlinkOverlay(Context context, Article article, HyperlinkOverlay data, IOverlayDataStore dataStore, Orientation orientation)
    {
        Rect bounds = null;

        if (orientation == Orientation.PORTRAIT)
        {
            bounds = data.portraitBounds;
        }
        else
        {
            bounds = data.landscapeBounds;
        }

        // Returns null before any button is built if the current orientation has no bounds.
        if (bounds == null)
        {
            return null;
        }
        else
        {
            ButtonOverlay buttonData = new ButtonOverlay(data.id);
            buttonData.portraitBounds = data.portraitBounds;
            buttonData.landscapeBounds = data.landscapeBounds;
            buttonData.contentDescriptionForAutomation = data.contentDescriptionForAutomation;

            OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
            binding.action = new OpenLinkAction(data.uri, data.requestNavigationConfirmation, data.openInApplication);
            buttonData.bindings.add(binding);

            if (data.upStateAssetUri != null)
            {
                // Both orientations share one raster asset sized to the current orientation's
                // bounds. For example, portrait bounds of 200x80 give Dimension(200, 80) for the
                // portrait and landscape normal assets alike.
                buttonData.portraitNormalAsset = buttonData.landscapeNormalAsset = new RasterAsset(data.upStateAssetUri, new Dimension(bounds.width(), bounds.height()));
            }

            if (data.downStateAssetUri != null)
            {
                buttonData.portraitDownAsset = buttonData.landscapeDownAsset = new RasterAsset(data.downStateAssetUri, new Dimension(bounds.width(), bounds.height()));
            }

            ButtonOverlayView view = contentForButtonOverlay(context, article, buttonData, dataStore, orientation);

            // Turns off the button view's own tracking for buttons made from hyperlinks.
            view.getTracker().setOwnTrackingEnabled(false);

            return view;
        }
    }

    private ButtonOverlayView contentForButtonOverlay(Context context, Article article, ButtonOverlay data, IOverlayDataStore dataStore, Orientation orientation)
    {
        return new ButtonOverlayView(article, data, dataStore, context, orientation, _bindingService, _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
    }

    private MultiStateOverlayView contentForContainerOverlay(Context context, Article article, MultiStateOverlay data, IOverlayDataStore dataStore, Orientation orientation)
    {
        // Passes this factory so the multi-state view can create its state views through
        // createStateView. Each multi-state view gets its own new PlaySlideshowTaskFactory.
        return new MultiStateOverlayView(article, data, dataStore, context, orientation, this, _activityLifecycleService, new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory, _threadUtils, _bindingService);
    }

    /**
     * Package-private so that multi-state views in this package can build each state's view with
     * the same injected helpers and the tracker they supply.
     */
    StateView createStateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore, Orientation orientation, OverlayTracker tracker)
    {
        return new StateView(context, article, state, dataStore, orientation, this, _folioViewUtils, _threadUtils, tracker, _signalFactory);
    }

    // Dependencies

    @Inject
    RendererFactory _rendererFactory;

    /**
     * These fields are package-private so the injection adapter in the same package can assign
     * them directly. They are null between construction and injection.
     */
    @Inject
    FolioViewUtils _folioViewUtils;

    @Inject
    FolioViewModel _folioViewModel;

    @Inject
    BitmapFactory _bitmapFactory;

    @Inject
    BitmapUtils _bitmapUtils;

    @Inject
    PdfManager _pdfManager;

    @Inject
    ThreadUtils _threadUtils;

    @Inject
    ActivityLifecycleService _activityLifecycleService;

    @Inject
    OverlayBindingActionService _bindingService;

    @Inject
    BackgroundExecutor _executor;

    @Inject
    MediaPlaybackManager _mediaManager;

    @Inject
    MediaUtils _mediaUtils;

    @Inject
    SignalFactory _signalFactory;

    // Notification Wrappers

    RemoteViews getViewForAudioNotification()
    {
        // Uses the application context's package name instead of a caller's context to build the
        // notification layout.
        return new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.audio_overlay_notification_layout);
    }

    NotificationCompat.Builder getBuilderForAudioNotification(Context context)
    {
        // Builds the notification builder from the caller's context.
        return new NotificationCompat.Builder(context);
    }
}
