/*
 * Declares the application-wide Dagger 1 module. Its annotation lists the entry-point types the
 * graph may member-inject and the classes whose statics it fills. Its @Provides methods supply
 * platform objects and shared services. Most providers read the MainApplication held in _app, and
 * three of them reach back into the application's graph to inject or look up objects, so they
 * depend on that graph already being set on the application. Providers marked @Singleton run once
 * per graph, while the others run again on each request.
 */
package com.lorrarex.walsworth;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lorrarex.walsworth.analytics.AnalyticsAppStartCloseMonitor;
import com.lorrarex.walsworth.analytics.AnalyticsFolioController;
import com.lorrarex.walsworth.analytics.AnalyticsOverlayTrackingMonitor;
import com.lorrarex.walsworth.analytics.OmnitureTracker;
import com.lorrarex.walsworth.analytics.TrackerService;
import com.lorrarex.walsworth.analytics.TrackerServiceUtils;
import com.lorrarex.walsworth.analytics.overlays.OverlayStartTracker;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.analytics.overlays.VideoOverlayTracker;
import com.lorrarex.walsworth.auth.AuthProgressDialogFactory;
import com.lorrarex.walsworth.auth.AuthenticationFragment;
import com.lorrarex.walsworth.auth.AuthenticationHandler;
import com.lorrarex.walsworth.auth.AuthenticationHandlerFactory;
import com.lorrarex.walsworth.auth.AuthenticationProvider;
import com.lorrarex.walsworth.configuration.SettingsService;
import com.lorrarex.walsworth.content.AssetView;
import com.lorrarex.walsworth.content.ContentFactory;
import com.lorrarex.walsworth.content.CrossfadeView;
import com.lorrarex.walsworth.content.HtmlAssetView;
import com.lorrarex.walsworth.content.MediaPlaybackManager;
import com.lorrarex.walsworth.content.MemoryManager;
import com.lorrarex.walsworth.content.RendererFactory;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegateFactory;
import com.lorrarex.walsworth.content.overlays.AnimatorSetFactory;
import com.lorrarex.walsworth.content.overlays.BackgroundAudioService;
import com.lorrarex.walsworth.content.overlays.ButtonOverlayView;
import com.lorrarex.walsworth.content.overlays.CrossfadeOverlayView;
import com.lorrarex.walsworth.content.overlays.CustomVideoControls;
import com.lorrarex.walsworth.content.overlays.CustomVideoView;
import com.lorrarex.walsworth.content.overlays.FullscreenCustomVideoControls;
import com.lorrarex.walsworth.content.overlays.FullscreenVideoActivity;
import com.lorrarex.walsworth.content.overlays.ImageOverlayView;
import com.lorrarex.walsworth.content.overlays.ImagePanOverlayView;
import com.lorrarex.walsworth.content.overlays.ImageSequenceOverlayView;
import com.lorrarex.walsworth.content.overlays.MultiStateOverlayView;
import com.lorrarex.walsworth.content.overlays.ScrollableFrameOverlayView;
import com.lorrarex.walsworth.content.overlays.SlideshowAnimator;
import com.lorrarex.walsworth.content.overlays.VideoOverlayView;
import com.lorrarex.walsworth.content.overlays.binding.OverlayActionTasks;
import com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService;
import com.lorrarex.walsworth.content.overlays.web.WebOverlayView;
import com.lorrarex.walsworth.distribution.DistributionService;
import com.lorrarex.walsworth.entitlement.DirectEntitlementParser;
import com.lorrarex.walsworth.entitlement.DirectEntitlementService;
import com.lorrarex.walsworth.entitlement.EntitlementService;
import com.lorrarex.walsworth.entitlement.EntitlementXmlParser;
import com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader;
import com.lorrarex.walsworth.folioview.FolioActivity;
import com.lorrarex.walsworth.folioview.controller.ArticleContentViewController;
import com.lorrarex.walsworth.folioview.controller.ArticleViewController;
import com.lorrarex.walsworth.folioview.controller.FolioViewController;
import com.lorrarex.walsworth.folioview.controller.FolioViewUtils;
import com.lorrarex.walsworth.folioview.controller.NavigationController;
import com.lorrarex.walsworth.folioview.controller.ViewControllerFactory;
import com.lorrarex.walsworth.folioview.model.ContentViewModel;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.folioview.model.VideoOverlayViewModel;
import com.lorrarex.walsworth.folioview.toc.TocListAdapter;
import com.lorrarex.walsworth.folioview.toc.TocListItemView;
import com.lorrarex.walsworth.folioview.toc.TocListView;
import com.lorrarex.walsworth.folioview.view.ArticleInfoView;
import com.lorrarex.walsworth.folioview.view.ScrollView2D;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.image.BitmapPool;
import com.lorrarex.walsworth.jsapi.AnalyticsApi;
import com.lorrarex.walsworth.jsapi.ConfigurationApi;
import com.lorrarex.walsworth.jsapi.DeviceApi;
import com.lorrarex.walsworth.jsapi.DialogApi;
import com.lorrarex.walsworth.jsapi.FolioDataApi;
import com.lorrarex.walsworth.jsapi.JsApiMediator;
import com.lorrarex.walsworth.jsapi.LibraryApi;
import com.lorrarex.walsworth.jsapi.LibraryApiMediator;
import com.lorrarex.walsworth.jsapi.ReadingApi;
import com.lorrarex.walsworth.jsapi.ReadingApiMediator;
import com.lorrarex.walsworth.jsapi.SettingsApi;
import com.lorrarex.walsworth.jsapi.TransactionApi;
import com.lorrarex.walsworth.library.CoverGridView;
import com.lorrarex.walsworth.library.CoverView;
import com.lorrarex.walsworth.library.EntitlementBannerView;
import com.lorrarex.walsworth.library.FolioOpenController;
import com.lorrarex.walsworth.library.HtmlLibraryView;
import com.lorrarex.walsworth.library.PreviewCachingStrategyFactory;
import com.lorrarex.walsworth.library.model.LibraryModel;
import com.lorrarex.walsworth.library.model.LibraryViewModel;
import com.lorrarex.walsworth.library.operation.ArticleParse;
import com.lorrarex.walsworth.library.operation.BaseFolioDownload;
import com.lorrarex.walsworth.library.operation.BaseSectionDownload;
import com.lorrarex.walsworth.library.operation.DownloadManager;
import com.lorrarex.walsworth.library.operation.FolioArchive;
import com.lorrarex.walsworth.library.operation.FolioDownload;
import com.lorrarex.walsworth.library.operation.FolioParse;
import com.lorrarex.walsworth.library.operation.FolioPurchase;
import com.lorrarex.walsworth.library.operation.FolioUpdate;
import com.lorrarex.walsworth.library.operation.GetFolioInfo;
import com.lorrarex.walsworth.library.operation.LibraryUpdate;
import com.lorrarex.walsworth.library.operation.LoadPreview;
import com.lorrarex.walsworth.library.operation.OperationFactory;
import com.lorrarex.walsworth.library.operation.OperationManager;
import com.lorrarex.walsworth.library.operation.PartDownload;
import com.lorrarex.walsworth.library.operation.PersistenceUtils;
import com.lorrarex.walsworth.library.operation.RegisterReceipt;
import com.lorrarex.walsworth.library.operation.SectionDownload;
import com.lorrarex.walsworth.library.operation.SectionUpdate;
import com.lorrarex.walsworth.library.operation.SignIn;
import com.lorrarex.walsworth.library.operation.SignOut;
import com.lorrarex.walsworth.library.operation.StackDownloadManager;
import com.lorrarex.walsworth.library.operation.Subscribe;
import com.lorrarex.walsworth.library.operation.ViewFolio;
import com.lorrarex.walsworth.library.preview.FolioPreviewProvider;
import com.lorrarex.walsworth.library.preview.FolioPreviewProviderDependencyFactory;
import com.lorrarex.walsworth.library.settings.SettingsActivity;
import com.lorrarex.walsworth.library.settings.SettingsFragment;
import com.lorrarex.walsworth.library.settings.StorageSelectorFragment;
import com.lorrarex.walsworth.logging.LoggingService;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.model.FolioFactory;
import com.lorrarex.walsworth.model.OtherFolioPart;
import com.lorrarex.walsworth.model.Section;
import com.lorrarex.walsworth.model.Subscription;
import com.lorrarex.walsworth.net.HttpUrlConnectionFactory;
import com.lorrarex.walsworth.pdf.MuPdfLibrary;
import com.lorrarex.walsworth.pdf.PdfManager;
import com.lorrarex.walsworth.persistence.ApplicationOpenHelper;
import com.lorrarex.walsworth.persistence.ModelObjectCache;
import com.lorrarex.walsworth.persistence.PersistenceManager;
import com.lorrarex.walsworth.persistence.UpgradeHelper;
import com.lorrarex.walsworth.placeholder.SdcardBrowserActivity;
import com.lorrarex.walsworth.purchasing.PurchasingServiceFactory;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.signal.collection.SignalingArrayList;
import com.lorrarex.walsworth.signal.collection.SignalingHashMap;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;
import com.lorrarex.walsworth.utils.AlertUtils;
import com.lorrarex.walsworth.utils.BitmapUtils;
import com.lorrarex.walsworth.utils.DeviceUtils;
import com.lorrarex.walsworth.utils.ExternalIntentHandler;
import com.lorrarex.walsworth.utils.FileUtils;
import com.lorrarex.walsworth.utils.FolioDescriptorUtils;
import com.lorrarex.walsworth.utils.HttpUtils;
import com.lorrarex.walsworth.utils.JsonUtils;
import com.lorrarex.walsworth.utils.MediaUtils;
import com.lorrarex.walsworth.utils.NetworkUtils;
import com.lorrarex.walsworth.utils.NotificationHelper;
import com.lorrarex.walsworth.utils.PreferencesService;
import com.lorrarex.walsworth.utils.RenditionUtils;
import com.lorrarex.walsworth.utils.SharedPreferencesFactory;
import com.lorrarex.walsworth.utils.StorageLocation;
import com.lorrarex.walsworth.utils.StorageLocationFactory;
import com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;
import com.lorrarex.walsworth.utils.factories.ScrollerFactory;
import com.lorrarex.walsworth.utils.factories.StreamFactory;
import com.lorrarex.walsworth.utils.factories.ViewFactory;
import com.lorrarex.walsworth.web.WebViewUtils;
import com.lorrarex.walsworth.webview.DpsAbstractWebView;
import com.lorrarex.walsworth.webview.DpsWebViewClient;
import com.lorrarex.walsworth.webview.DpsWebViewGestureListener;
import com.lorrarex.walsworth.webview.DpsWebViewJavascriptInterface;
import com.lorrarex.walsworth.webview.InAppBrowserFragment;
import com.lorrarex.walsworth.webview.JavascriptEventToViewerGesture;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * Several classes, such as HtmlAssetView, SettingsService and PreviewCachingStrategyFactory, are
 * listed more than once in injects; the adapter's key table holds each only once. Classes named in
 * both staticInjections and injects, such as Article and Folio, can have static fields filled by
 * injectStatics and instance fields filled by inject.
 */
@SuppressWarnings("EmptyMethod")
@dagger.Module(
		staticInjections = {
				BitmapFactory.class
				, FolioViewUtils.class
				, BaseFolioDownload.class
				, BaseSectionDownload.class
				, FolioArchive.class
				, Article.class
				, Folio.class
				, MuPdfLibrary.class
				, OtherFolioPart.class
				, Section.class
				, SignalingHashMap.class
				, SignalingArrayList.class
				, Subscription.class
				, ARApp.class
		}
		, injects = {
				// View classes
				LibraryActivity.class, HtmlLibraryView.class, CoverView.class
				, CoverGridView.class, EntitlementBannerView.class
				, HtmlLibraryFragment.class, NativeLibraryFragment.class
				, WebViewActivity.class, InAppBrowserFragment.class
				, TocListItemView.class, TocListView.class, TocListAdapter.class, FolioActivity.class
				, ArticleInfoView.class, FullscreenVideoActivity.class
				, SdcardBrowserActivity.class
				, AssetView.class, HtmlAssetView.class, ScrollView2D.class
				, ImagePanOverlayView.class, WebOverlayView.class
				, ImageOverlayView.class, ImageSequenceOverlayView.class
				, VideoOverlayView.class
				, ButtonOverlayView.class, CustomVideoView.class
				, FullscreenCustomVideoControls.class, CustomVideoControls.class
				, ScrollableFrameOverlayView.class, MultiStateOverlayView.class
				, CrossfadeOverlayView.class
				, AuthenticationFragment.class
				, SettingsActivity.class, SettingsFragment.class
				, StorageSelectorFragment.class
				
				// JS API classes
				, ConfigurationApi.class, DialogApi.class, DeviceApi.class
				, SettingsApi.class, LibraryApi.class, ReadingApi.class
				, JsApiMediator.class, LibraryApiMediator.class
				, ReadingApiMediator.class, FolioDataApi.class
				, AnalyticsApi.class, TransactionApi.class
				
				// Model objects
				, Article.class, Section.class, Folio.class
				, OtherFolioPart.class, FileUtils.class, DirectEntitlementService.class
				, LibraryModel.class, LibraryViewModel.class
				, FolioViewModel.class, FolioDownload.class, FolioArchive.class
				, SectionDownload.class, PartDownload.class
				, DistributionService.class, EntitlementService.class
				, EntitlementXmlParser.class, DirectEntitlementParser.class
				, AuthenticationHandlerFactory.class, AuthenticationHandler.class
				, Subscription.class, ContentViewModel.class, VideoOverlayViewModel.class
				
				// Content classes
				, PdfManager.class, RendererFactory.class
				, HtmlAssetView.class, MemoryManager.class, AssetView.class
				, BackgroundAudioService.class, MediaPlaybackManager.class
				, CrossfadeView.class
				
				// Other classes
				, ApplicationOpenHelper.class
				, StorageLocationFactory.class, OmnitureTracker.class
				, BitmapFactory.class, StorageLocation.class
				, SignalFactory.class, AuthProgressDialogFactory.class
				, FolioDescriptorUtils.class, BitmapUtils.class
				, LoggingService.class, FolioActivity.class
				, FolioPreviewProviderDependencyFactory.class
				, ArticleViewController.class, FolioViewController.class
				, ArticleContentViewController.class, ThreadUtils.class
				, DeviceUtils.class, LoadPreview.class, GetFolioInfo.class
				, ReadingApi.class, HttpUtils.class, PersistenceManager.class
				, ViewFactory.class, PersistenceUtils.class, FolioFactory.class
				, BackgroundExecutor.class, ViewFolio.class
				, ArticleParse.class, FolioViewUtils.class, PreferencesService.class
				, LibraryUpdate.class, FolioUpdate.class, Subscribe.class
				, RenditionUtils.class, FolioOpenController.class, FolioPurchase.class
				, RegisterReceipt.class, StreamFactory.class, ActivityLifecycleService.class
				, OperationManager.class, AlertUtils.class, ModelObjectCache.class
				, SectionUpdate.class, FolioParse.class, FolioXmlReader.class, BitmapPool.class
				, ContentFactory.class, MediaUtils.class, NotificationHelper.class
				, AnalyticsFolioController.class, ViewControllerFactory.class
				, SettingsService.class, WebViewUtils.class
				, NavigationController.class, FullscreenCustomVideoControls.class
				, ScrollerFactory.class, UpgradeHelper.class, OperationFactory.class
				, SharedPreferencesFactory.class, SignIn.class, SignOut.class
				, ExternalIntentHandler.class, NetworkUtils.class, JsonUtils.class
				, OverlayBindingActionService.class, ScrollableFrameOverlayView.class
				, DpsWebViewGestureListener.class, PurchasingServiceFactory.class
				, ContentLifecycleDelegateFactory.class, JavascriptEventToViewerGesture.class
				, DpsWebViewJavascriptInterface.class, HttpUrlConnectionFactory.class
				, DpsAbstractWebView.class, DpsWebViewClient.class, DistributionService.class
				, DirectEntitlementParser.class, TrackerService.class, TrackerServiceUtils.class
				, SettingsService.class, AnalyticsAppStartCloseMonitor.class, StorageUtils.class
				, PreviewCachingStrategyFactory.class, SlideshowAnimator.class
				, OverlayTracker.class, OverlayStartTracker.class
				, AnalyticsOverlayTrackingMonitor.class, VideoOverlayTracker.class
				, OverlayActionTasks.ParallelActionTask.class
				, OverlayActionTasks.OpenLinkActionTask.class
				, PreviewCachingStrategyFactory.class
				,FolioPreviewProvider.class
				, StackDownloadManager.class
				, ViewerSdkService.class, ViewerSdkService.SdkBinder.class
				
		}
		, library = true
)
public class ApplicationModule {
	// This is the application every _app-reading provider returns or delegates to. Only the
	// one-argument constructor sets it.
	private MainApplication _app;
	
	public ApplicationModule(MainApplication application) {
		this._app = application;
	}
	
	// Leaves _app null. On an instance made this way, provideApplication, provideMainApplication
	// and provideContext return null, and the other providers that dereference _app throw
	// NullPointerException.
	public ApplicationModule() {
		// used by the module adapter's newModule()
		
	}
	
	// This method and the next two return the very same object, so Application, MainApplication
	// and Context injections all resolve to one application instance.
	@Provides
	Application provideApplication() {
		return _app;
	}
	
	@Provides
	MainApplication provideMainApplication() {
		return _app;
	}
	
	@Provides
	Context provideContext() {
		return _app;
	}
	
	// Returns the graph the application holds rather than caching one here. Because this provider
	// is not a singleton, each request reads the application's current graph.
	@Provides
	ObjectGraph provideGraph() {
		return _app.getApplicationGraph();
	}

	// Not a singleton: each injection calls getResources on the application again.
	@Provides
	Resources provideResources() {
		return _app.getResources();
	}

	@SuppressWarnings("unchecked")
	@Provides
	@Singleton
	ApplicationOpenHelper providesApplicationOpenHelper(final Context appContext) {
		// OrmLite's OpenHelperManager must be told the helper class before getHelper, so that it
		// constructs an ApplicationOpenHelper rather than looking the class up by other means.
		OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
		// OpenHelperManager keeps one shared helper and counts the getHelper calls made on it.
		// Because of @Singleton, this graph takes one reference at first use.
		ApplicationOpenHelper helper = OpenHelperManager.getHelper(
				appContext
				, ApplicationOpenHelper.class);
		// OrmLite constructed the helper, not Dagger, so its @Inject fields are filled here. This
		// works because ApplicationOpenHelper is listed as an entry point in injects.
		_app.getApplicationGraph().inject(helper);
		return helper;
	}
	
	@Provides
	@Singleton
	DownloadManager provideDownloadManager() {
		// Consumers asking for DownloadManager receive this StackDownloadManager built with the
		// application. StackDownloadManager is also an injects entry, so it can be member-injected
		// on its own.
		return new StackDownloadManager(_app);
	}
	
	@Provides
	@Singleton
	AnimatorSetFactory provideAnimatorSetFactory() {
		return new AnimatorSetFactory();
	}
	
	@Provides
	@Singleton
	ConnectivityManager provideConnectivityManager() {
		// Reads the context from the static MainApplication.getAppContext() rather than from _app.
		// The cast is needed because getSystemService returns Object.
		return (ConnectivityManager) MainApplication.getAppContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}
	
	@Provides
	@Singleton
	AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
		// When isAdobeContentViewer() is true, DistributionService is returned; otherwise
		// EntitlementService is. Both are entry points, which graph.get needs. Because of
		// @Singleton, the flag is read once, and later changes to the setting do not switch
		// providers within this graph.
		return settingsService.isAdobeContentViewer()
			? _app.getApplicationGraph().get(DistributionService.class)
			: _app.getApplicationGraph().get(EntitlementService.class);
	}
	
	@Provides
	@Singleton
	ImageLoader provideImageLoader() {
		// Like provideConnectivityManager, this reads the static application context rather than
		// _app.
		Context appContext = MainApplication.getAppContext();
		
		// Images are cached on disc only. With cacheInMemory(false) as the default, each display
		// reloads from disc unless a caller passes its own options.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(false)
				.build();
		// Thread priority is Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal. LIFO
		// processing makes the most recently requested images load first. The unlimited disc cache
		// lives in the app's individual cache directory, with file names hashed by the MD5
		// generator below.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				appContext)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.defaultDisplayImageOptions(defaultOptions)
				.discCache(new UnlimitedDiscCache(
						StorageUtils.getIndividualCacheDirectory(appContext)
						,new Md5FileNameGenerator() {
							// cache file names ignore the query string
							@Override
							public String generate(String imageUri) {
								// Strips everything from the first "?" onwards before hashing. For
								// example, "img/a.png?v=2" and "img/a.png?v=3" both hash
								// "img/a.png" and share one cache file. Without a "?", indexOf
								// returns -1 and the whole URI is hashed.
								int queryStart = imageUri.indexOf("?");
								return super.generate(queryStart < 0 ? imageUri : imageUri.substring(0, queryStart));
							}
						}))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// ImageLoader.getInstance() is a process-wide instance. It is configured here and then
		// returned itself, so every consumer shares the same loader, and @Singleton keeps this
		// graph from calling init more than once.
		ImageLoader.getInstance().init(config);
		return ImageLoader.getInstance();
	}

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // Six core threads, named through ThreadUtils' factory with the "ScheduledExecutor" label.
        // Because of @Singleton, all consumers in the graph share this one pool.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
	
}
