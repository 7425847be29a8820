/*
 * Registers ApplicationModule's providers with the Dagger 1 runtime under string keys so the
 * object graph can find, link and call them. The constructor gives the base ModuleAdapter three
 * tables: member-injection keys for entry-point types, classes whose static fields get injected,
 * and an empty include list. getBindings maps each provided type's fully qualified name to a small
 * nested Binding. During linking, a binding that has a dependency resolves it in attach and
 * reports it in getDependencies. Each binding's get() then calls the matching ApplicationModule
 * method on the shared module instance, passing in any resolved dependency values.
 */
package com.lorrarex.walsworth;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrarex.walsworth.auth.AuthenticationProvider;
import com.lorrarex.walsworth.configuration.SettingsService;
import com.lorrarex.walsworth.content.overlays.AnimatorSetFactory;
import com.lorrarex.walsworth.folioview.controller.FolioViewUtils;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.library.operation.BaseFolioDownload;
import com.lorrarex.walsworth.library.operation.BaseSectionDownload;
import com.lorrarex.walsworth.library.operation.DownloadManager;
import com.lorrarex.walsworth.library.operation.FolioArchive;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.model.OtherFolioPart;
import com.lorrarex.walsworth.model.Section;
import com.lorrarex.walsworth.model.Subscription;
import com.lorrarex.walsworth.pdf.MuPdfLibrary;
import com.lorrarex.walsworth.persistence.ApplicationOpenHelper;
import com.lorrarex.walsworth.signal.collection.SignalingArrayList;
import com.lorrarex.walsworth.signal.collection.SignalingHashMap;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
	private static final String[] INJECTS = new String[] {
			"members/com.lorrarex.walsworth.utils.ActivityLifecycleService",
			"members/com.lorrarex.walsworth.utils.AlertUtils",
			"members/com.lorrarex.walsworth.analytics.AnalyticsAppStartCloseMonitor",
			"members/com.lorrarex.walsworth.jsapi.AnalyticsApi",
			"members/com.lorrarex.walsworth.analytics.AnalyticsFolioController",
			"members/com.lorrarex.walsworth.analytics.AnalyticsOverlayTrackingMonitor",
			"members/com.lorrarex.walsworth.persistence.ApplicationOpenHelper",
			"members/com.lorrarex.walsworth.model.Article",
			"members/com.lorrarex.walsworth.folioview.controller.ArticleContentViewController",
			"members/com.lorrarex.walsworth.folioview.view.ArticleInfoView",
			"members/com.lorrarex.walsworth.library.operation.ArticleParse",
			"members/com.lorrarex.walsworth.folioview.controller.ArticleViewController",
			"members/com.lorrarex.walsworth.content.AssetView",
			"members/com.lorrarex.walsworth.auth.AuthenticationFragment",
			"members/com.lorrarex.walsworth.auth.AuthenticationHandler",
			"members/com.lorrarex.walsworth.auth.AuthenticationHandlerFactory",
			"members/com.lorrarex.walsworth.auth.AuthProgressDialogFactory",
			"members/com.lorrarex.walsworth.content.overlays.BackgroundAudioService",
			"members/com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor",
			"members/com.lorrarex.walsworth.image.BitmapFactory",
			"members/com.lorrarex.walsworth.image.BitmapPool",
			"members/com.lorrarex.walsworth.utils.BitmapUtils",
			"members/com.lorrarex.walsworth.content.overlays.ButtonOverlayView",
			"members/com.lorrarex.walsworth.configuration.SettingsService",
			"members/com.lorrarex.walsworth.content.ContentFactory",
			"members/com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegateFactory",
			"members/com.lorrarex.walsworth.folioview.model.ContentViewModel",
			"members/com.lorrarex.walsworth.library.CoverGridView",
			"members/com.lorrarex.walsworth.library.CoverView",
			"members/com.lorrarex.walsworth.content.overlays.CrossfadeOverlayView",
			"members/com.lorrarex.walsworth.content.CrossfadeView",
			"members/com.lorrarex.walsworth.content.overlays.CustomVideoControls",
			"members/com.lorrarex.walsworth.content.overlays.CustomVideoView",
			"members/com.lorrarex.walsworth.jsapi.DeviceApi",
			"members/com.lorrarex.walsworth.jsapi.ConfigurationApi",
			"members/com.lorrarex.walsworth.utils.DeviceUtils",
			"members/com.lorrarex.walsworth.jsapi.DialogApi",
			"members/com.lorrarex.walsworth.entitlement.DirectEntitlementParser",
			"members/com.lorrarex.walsworth.entitlement.DirectEntitlementService",
			"members/com.lorrarex.walsworth.distribution.DistributionService",
			"members/com.lorrarex.walsworth.webview.DpsAbstractWebView",
			"members/com.lorrarex.walsworth.webview.DpsWebViewClient",
			"members/com.lorrarex.walsworth.webview.DpsWebViewGestureListener",
			"members/com.lorrarex.walsworth.webview.DpsWebViewJavascriptInterface",
			"members/com.lorrarex.walsworth.library.EntitlementBannerView",
			"members/com.lorrarex.walsworth.entitlement.EntitlementService",
			"members/com.lorrarex.walsworth.entitlement.EntitlementXmlParser",
			"members/com.lorrarex.walsworth.utils.ExternalIntentHandler",
			"members/com.lorrarex.walsworth.utils.FileUtils",
			"members/com.lorrarex.walsworth.model.Folio",
			"members/com.lorrarex.walsworth.folioview.FolioActivity",
			"members/com.lorrarex.walsworth.library.operation.FolioArchive",
			"members/com.lorrarex.walsworth.utils.FolioDescriptorUtils",
			"members/com.lorrarex.walsworth.model.FolioFactory",
			"members/com.lorrarex.walsworth.jsapi.FolioDataApi",
			"members/com.lorrarex.walsworth.library.operation.FolioDownload",
			"members/com.lorrarex.walsworth.library.FolioOpenController",
			"members/com.lorrarex.walsworth.library.operation.FolioParse",
			"members/com.lorrarex.walsworth.library.preview.FolioPreviewProvider",
			"members/com.lorrarex.walsworth.library.preview.FolioPreviewProviderDependencyFactory",
			"members/com.lorrarex.walsworth.library.operation.FolioPurchase",
			"members/com.lorrarex.walsworth.library.operation.FolioUpdate",
			"members/com.lorrarex.walsworth.folioview.controller.FolioViewController",
			"members/com.lorrarex.walsworth.folioview.model.FolioViewModel",
			"members/com.lorrarex.walsworth.folioview.controller.FolioViewUtils",
			"members/com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader",
			"members/com.lorrarex.walsworth.library.operation.GetFolioInfo",
			"members/com.lorrarex.walsworth.content.overlays.FullscreenCustomVideoControls",
			"members/com.lorrarex.walsworth.content.overlays.FullscreenVideoActivity",
			"members/com.lorrarex.walsworth.HtmlLibraryFragment",
			"members/com.lorrarex.walsworth.library.HtmlLibraryView",
			"members/com.lorrarex.walsworth.content.HtmlAssetView",
			"members/com.lorrarex.walsworth.net.HttpUrlConnectionFactory",
			"members/com.lorrarex.walsworth.utils.HttpUtils",
			"members/com.lorrarex.walsworth.content.overlays.ImageOverlayView",
			"members/com.lorrarex.walsworth.content.overlays.ImagePanOverlayView",
			"members/com.lorrarex.walsworth.content.overlays.ImageSequenceOverlayView",
			"members/com.lorrarex.walsworth.webview.JavascriptEventToViewerGesture",
			"members/com.lorrarex.walsworth.jsapi.JsApiMediator",
			"members/com.lorrarex.walsworth.utils.JsonUtils",
			"members/com.lorrarex.walsworth.LibraryActivity",
			"members/com.lorrarex.walsworth.jsapi.LibraryApi",
			"members/com.lorrarex.walsworth.jsapi.LibraryApiMediator",
			"members/com.lorrarex.walsworth.library.model.LibraryModel",
			"members/com.lorrarex.walsworth.library.operation.LibraryUpdate",
			"members/com.lorrarex.walsworth.library.model.LibraryViewModel",
			"members/com.lorrarex.walsworth.library.operation.LoadPreview",
			"members/com.lorrarex.walsworth.logging.LoggingService",
			"members/com.lorrarex.walsworth.content.MediaPlaybackManager",
			"members/com.lorrarex.walsworth.utils.MediaUtils",
			"members/com.lorrarex.walsworth.content.MemoryManager",
			"members/com.lorrarex.walsworth.persistence.ModelObjectCache",
			"members/com.lorrarex.walsworth.content.overlays.MultiStateOverlayView",
			"members/com.lorrarex.walsworth.NativeLibraryFragment",
			"members/com.lorrarex.walsworth.folioview.controller.NavigationController",
			"members/com.lorrarex.walsworth.utils.NetworkUtils",
			"members/com.lorrarex.walsworth.utils.NotificationHelper",
			"members/com.lorrarex.walsworth.analytics.OmnitureTracker",
			"members/com.lorrarex.walsworth.library.operation.OperationFactory",
			"members/com.lorrarex.walsworth.library.operation.OperationManager",
			"members/com.lorrarex.walsworth.model.OtherFolioPart",
			"members/com.lorrarex.walsworth.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
			"members/com.lorrarex.walsworth.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
			"members/com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService",
			"members/com.lorrarex.walsworth.analytics.overlays.OverlayStartTracker",
			"members/com.lorrarex.walsworth.analytics.overlays.OverlayTracker",
			"members/com.lorrarex.walsworth.library.operation.PartDownload",
			"members/com.lorrarex.walsworth.pdf.PdfManager",
			"members/com.lorrarex.walsworth.persistence.PersistenceManager",
			"members/com.lorrarex.walsworth.library.operation.PersistenceUtils",
			"members/com.lorrarex.walsworth.library.PreviewCachingStrategyFactory",
			"members/com.lorrarex.walsworth.utils.PreferencesService",
			"members/com.lorrarex.walsworth.purchasing.PurchasingServiceFactory",
			"members/com.lorrarex.walsworth.jsapi.ReadingApi",
			"members/com.lorrarex.walsworth.jsapi.ReadingApiMediator",
			"members/com.lorrarex.walsworth.library.operation.RegisterReceipt",
			"members/com.lorrarex.walsworth.content.RendererFactory",
			"members/com.lorrarex.walsworth.utils.RenditionUtils",
			"members/com.lorrarex.walsworth.content.overlays.ScrollableFrameOverlayView",
			"members/com.lorrarex.walsworth.utils.factories.ScrollerFactory",
			"members/com.lorrarex.walsworth.folioview.view.ScrollView2D",
			"members/com.lorrarex.walsworth.placeholder.SdcardBrowserActivity",
			"members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
			"members/com.lorrarex.walsworth.model.Section",
			"members/com.lorrarex.walsworth.library.operation.SectionDownload",
			"members/com.lorrarex.walsworth.library.operation.SectionUpdate",
			"members/com.lorrarex.walsworth.library.settings.SettingsActivity",
			"members/com.lorrarex.walsworth.jsapi.SettingsApi",
			"members/com.lorrarex.walsworth.library.settings.SettingsFragment",
			"members/com.lorrarex.walsworth.utils.SharedPreferencesFactory",
			"members/com.lorrarex.walsworth.signal.SignalFactory",
			"members/com.lorrarex.walsworth.library.operation.SignIn",
			"members/com.lorrarex.walsworth.library.operation.SignOut",
			"members/com.lorrarex.walsworth.utils.StorageLocation",
			"members/com.lorrarex.walsworth.utils.StorageLocationFactory",
			"members/com.lorrarex.walsworth.library.settings.StorageSelectorFragment",
			"members/com.nostra13.universalimageloader.utils.StorageUtils",
			"members/com.lorrarex.walsworth.webview.InAppBrowserFragment",
			"members/com.lorrarex.walsworth.content.overlays.SlideshowAnimator",
			"members/com.lorrarex.walsworth.library.operation.StackDownloadManager",
			"members/com.lorrarex.walsworth.utils.factories.StreamFactory",
			"members/com.lorrarex.walsworth.model.Subscription",
			"members/com.lorrarex.walsworth.library.operation.Subscribe",
			"members/com.lorrarex.walsworth.jsapi.TransactionApi",
			"members/com.lorrarex.walsworth.utils.concurrent.ThreadUtils",
			"members/com.lorrarex.walsworth.folioview.toc.TocListAdapter",
			"members/com.lorrarex.walsworth.folioview.toc.TocListView",
			"members/com.lorrarex.walsworth.folioview.toc.TocListItemView",
			"members/com.lorrarex.walsworth.analytics.TrackerService",
			"members/com.lorrarex.walsworth.analytics.TrackerServiceUtils",
			"members/android.support.v4.util.TimeUtils",
			"members/com.lorrarex.walsworth.persistence.UpgradeHelper",
			"members/com.lorrarex.walsworth.analytics.overlays.VideoOverlayTracker",
			"members/com.lorrarex.walsworth.content.overlays.VideoOverlayView",
			"members/com.lorrarex.walsworth.folioview.model.VideoOverlayViewModel",
			"members/com.lorrarex.walsworth.folioview.controller.ViewControllerFactory",
			"members/com.adobe.dps.sdk.ViewerSdkService",
			"members/com.lorrarex.walsworth.utils.factories.ViewFactory",
			"members/com.lorrarex.walsworth.library.operation.ViewFolio",
			"members/com.lorrarex.walsworth.content.overlays.web.WebOverlayView",
			"members/com.lorrarex.walsworth.WebViewActivity",
			"members/com.lorrarex.walsworth.web.WebViewUtils"
	};
	private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
			BitmapFactory.class,
			FolioViewUtils.class,
			BaseFolioDownload.class,
			BaseSectionDownload.class,
			FolioArchive.class,
			Article.class,
			Folio.class,
			MuPdfLibrary.class,
			OtherFolioPart.class,
			Section.class,
			SignalingHashMap.class,
			SignalingArrayList.class,
			Subscription.class,
			ARApp.class
	};
	/**
	 * This module includes no other modules. Dependencies it requests but does not provide, such
	 * as SettingsService, must be resolvable elsewhere in the graph.
	 */
	private static final Class<?>[] INCLUDES = new Class<?>[] {
	};
	
	public ApplicationModule$$ModuleAdapter() {
		// In Dagger 1's ModuleAdapter signature the arguments are, in order: entry points, static
		// injections, overrides=false, includes, complete=true, library=true. With complete=true,
		// every dependency requested here must resolve when the graph is validated. With
		// library=true, bindings that no one consumes are not reported, which matches library =
		// true on the annotation.
		super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
	}

	/**
	 * Builds the module through the no-argument constructor, which sets no application. Providers
	 * that read the application only work on a module created with the MainApplication
	 * constructor.
	 */
	@Override protected ApplicationModule newModule() {
		return new ApplicationModule();
	}
	
	/**
	 * Registers twelve provision bindings keyed by bare type name, without the "members/" prefix,
	 * so they answer requests for the type itself rather than for member injection. All twelve
	 * adapters share the one module instance. A key put twice would replace the earlier binding in
	 * the map.
	 */
	@Override public void getBindings(Map<String, Binding<?>> bindings) {
		bindings.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
		bindings.put("com.lorrarex.walsworth.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
		bindings.put("android.content.Context", new ProvideContextProvidesAdapter(module));
		// Exposing dagger.ObjectGraph as a binding lets injected classes receive the application's
		// own graph and pull further objects from it at runtime.
		bindings.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
		bindings.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
		// The key holds "ApplicationOpenHelper", while the module method and adapter are named
		// "providesApplicationOpenHelper", with an "s". The key is what consumers request.
		bindings.put("com.lorrarex.walsworth.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
		bindings.put("com.lorrarex.walsworth.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
		bindings.put("com.lorrarex.walsworth.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
		bindings.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
		bindings.put("com.lorrarex.walsworth.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
		bindings.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
		bindings.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
	}
	
	/**
	 * This adapter has no dependencies, so it overrides neither attach nor getDependencies.
	 * Because the singleton flag is true, the graph builds the thread pool once and hands out that
	 * same pool afterwards.
	 */
	public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
		private final ApplicationModule module;
		
		public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
			// Dagger 1's Binding constructor takes, in order: the provision key, a null members
			// key (nothing is member-injected through this binding), the singleton flag mirroring
			// @Singleton on the provider, and a requiredBy string naming the source method for
			// diagnostics.
			super("java.util.concurrent.ScheduledExecutorService", null, true, "com.lorrarex.walsworth.ApplicationModule.provideScheduledExecutor()");
			this.module = module;
			// Marks the binding as a library binding, so graph validation does not flag it when
			// nothing injects a ScheduledExecutorService.
			setLibrary(true);
		}

		@Override public ScheduledExecutorService get() {
			// Creates a new pool on each call. Only the singleton wrapper the graph puts around
			// this binding makes the pool shared.
			return module.provideScheduledExecutor();
		}
	}
	
	/**
	 * This binding is a singleton, so provideImageLoader, which configures the global loader, runs
	 * once per graph rather than on every injection.
	 */
	public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
		private final ApplicationModule module;
		
		public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
			// The singleton flag is true here because provideImageLoader carries @Singleton.
			super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.lorrarex.walsworth.ApplicationModule.provideImageLoader()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ImageLoader get() {
			return module.provideImageLoader();
		}
	}
	
	/**
	 * This is one of only two adapters in the module with a dependency. The settingsService field
	 * stays null until attach runs, so get() must not be called before the graph has linked this
	 * binding.
	 */
	public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
		private Binding<SettingsService> settingsService;
		private final ApplicationModule module;
		
		public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
			super("com.lorrarex.walsworth.auth.AuthenticationProvider", null, true, "com.lorrarex.walsworth.ApplicationModule.provideAuthenticationProvider()");
			this.module = module;
			setLibrary(true);
		}

		/**
		 * The linker resolves SettingsService by its key. Passing ApplicationModule.class as
		 * requiredBy lets a missing binding be reported against this module. The cast is unchecked
		 * because requestBinding returns an untyped binding.
		 */
		@Override public void attach(Linker linker) {
			settingsService = (Binding<SettingsService>) linker.requestBinding("com.lorrarex.walsworth.configuration.SettingsService", ApplicationModule.class);
		}

		/**
		 * Reporting SettingsService lets graph validation confirm it can be provided before this
		 * binding is used. injectMembersBindings is left alone because nothing is member-injected
		 * here.
		 */
		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(settingsService);
		}

		@Override public AuthenticationProvider get() {
			// Fetches SettingsService through its own binding at call time. Since this binding is
			// a singleton, the choice of provider made from that settings value is fixed at first
			// use.
			return module.provideAuthenticationProvider(settingsService.get());
		}
	}
	
	/**
	 * This adapter has no dependencies. The singleton flag means the system service is looked up
	 * once per graph.
	 */
	public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
		private final ApplicationModule module;
		
		public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
			super("android.net.ConnectivityManager", null, true, "com.lorrarex.walsworth.ApplicationModule.provideConnectivityManager()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ConnectivityManager get() {
			return module.provideConnectivityManager();
		}
	}
	
	/**
	 * A singleton with no dependencies, so the whole graph shares one AnimatorSetFactory.
	 */
	public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
		private final ApplicationModule module;
		
		public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
			super("com.lorrarex.walsworth.content.overlays.AnimatorSetFactory", null, true, "com.lorrarex.walsworth.ApplicationModule.provideAnimatorSetFactory()");
			this.module = module;
			setLibrary(true);
		}

		@Override public AnimatorSetFactory get() {
			return module.provideAnimatorSetFactory();
		}
	}
	
	/**
	 * Binds the DownloadManager type. Consumers get whatever concrete class provideDownloadManager
	 * returns, and with the singleton flag they all share one instance.
	 */
	public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
		private final ApplicationModule module;
		
		public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
			super("com.lorrarex.walsworth.library.operation.DownloadManager", null, true, "com.lorrarex.walsworth.ApplicationModule.provideDownloadManager()");
			this.module = module;
			setLibrary(true);
		}

		@Override public DownloadManager get() {
			return module.provideDownloadManager();
		}
	}
	
	/**
	 * Depends on the android.content.Context key, which this module supplies itself through
	 * ProvideContextProvidesAdapter. The helper is therefore built from the application object.
	 */
	public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
		private Binding<Context> appContext;
		private final ApplicationModule module;
		
		public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
			super("com.lorrarex.walsworth.persistence.ApplicationOpenHelper", null, true, "com.lorrarex.walsworth.ApplicationModule.providesApplicationOpenHelper()");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// Context is resolved by key during linking. The resulting binding is non-singleton,
			// so each get() asks provideContext again.
			appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// Declaring Context as a dependency lets validation check it before the singleton
			// helper is first created.
			getBindings.add(appContext);
		}

		@Override public ApplicationOpenHelper get() {
			// This runs once per graph because of the singleton flag, which also prevents the
			// OrmLite helper setup from repeating for every consumer.
			return module.providesApplicationOpenHelper(appContext.get());
		}
	}
	
	/**
	 * The singleton flag is false, so every injection of Resources calls provideResources, and
	 * with it getResources on the application, again.
	 */
	public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
		private final ApplicationModule module;
		
		public ProvideResourcesProvidesAdapter(ApplicationModule module) {
			// false here matches the absence of @Singleton on provideResources.
			super("android.content.res.Resources", null, false, "com.lorrarex.walsworth.ApplicationModule.provideResources()");
			this.module = module;
			setLibrary(true);
		}

		@Override public Resources get() {
			return module.provideResources();
		}
	}
	
	/**
	 * The binding is not a singleton. Each request re-reads the graph from the application, so the
	 * value reflects whatever graph the application currently holds.
	 */
	public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
		private final ApplicationModule module;
		
		public ProvideGraphProvidesAdapter(ApplicationModule module) {
			super("dagger.ObjectGraph", null, false, "com.lorrarex.walsworth.ApplicationModule.provideGraph()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ObjectGraph get() {
			return module.provideGraph();
		}
	}
	
	/**
	 * Not a singleton, yet provideContext always returns the same application field, so every
	 * consumer still gets the same object.
	 */
	public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
		private final ApplicationModule module;
		
		public ProvideContextProvidesAdapter(ApplicationModule module) {
			super("android.content.Context", null, false, "com.lorrarex.walsworth.ApplicationModule.provideContext()");
			this.module = module;
			setLibrary(true);
		}

		@Override public Context get() {
			return module.provideContext();
		}
	}
	
	/**
	 * This binding and the next two return the same MainApplication instance typed as
	 * MainApplication, Application and Context, letting consumers request whichever type they
	 * need.
	 */
	public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
		private final ApplicationModule module;
		
		public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
			super("com.lorrarex.walsworth.MainApplication", null, false, "com.lorrarex.walsworth.ApplicationModule.provideMainApplication()");
			this.module = module;
			setLibrary(true);
		}

		@Override public MainApplication get() {
			return module.provideMainApplication();
		}
	}
	
	/**
	 * The singleton flag is false, but the value is fixed anyway because provideApplication
	 * returns the stored application field.
	 */
	public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
		private final ApplicationModule module;
		
		public ProvideApplicationProvidesAdapter(ApplicationModule module) {
			super("android.app.Application", null, false, "com.lorrarex.walsworth.ApplicationModule.provideApplication()");
			this.module = module;
			setLibrary(true);
		}

		@Override public Application get() {
			return module.provideApplication();
		}
	}
}
