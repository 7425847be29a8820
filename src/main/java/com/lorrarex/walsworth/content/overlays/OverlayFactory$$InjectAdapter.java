/*
 * Supplies OverlayFactory instances to the Dagger object graph and fills their thirteen injected
 * fields. The linker calls attach first, which looks up one binding per dependency by its key
 * string and keeps it in a field. getDependencies reports those same bindings so the graph can be
 * checked for cycles. get builds a new OverlayFactory with its no-argument constructor and passes
 * it to injectMembers, which copies a value from each binding into the matching field. Because the
 * binding fields stay null until attach runs, get and injectMembers only work after linking.
 */
package com.lorrarex.walsworth.content.overlays;

import com.lorrarex.walsworth.content.MediaPlaybackManager;
import com.lorrarex.walsworth.content.RendererFactory;
import com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService;
import com.lorrarex.walsworth.folioview.controller.FolioViewUtils;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.pdf.PdfManager;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;
import com.lorrarex.walsworth.utils.BitmapUtils;
import com.lorrarex.walsworth.utils.MediaUtils;
import com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a class's dependencies.
 * The list of members may be empty if the class does not have injectable
 * dependencies.
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory>
    implements MembersInjector<OverlayFactory>, Provider<OverlayFactory>
{
    /**
     * Each field holds the linker's binding for one OverlayFactory dependency and stays null until
     * attach assigns it.
     */
    private Binding<RendererFactory> _rendererFactory;
    private Binding<FolioViewUtils> _folioViewUtils;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<PdfManager> _pdfManager;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<SignalFactory> _signalFactory;
    private Binding<ActivityLifecycleService> _activityLifecycleService;
    private Binding<OverlayBindingActionService> _bindingService;
    private Binding<BitmapUtils> _bitmapUtils;
    private Binding<BackgroundExecutor> _executor;
    private Binding<MediaPlaybackManager> _mediaManager;
    private Binding<MediaUtils> _mediaUtils;

    public OverlayFactory$$InjectAdapter()
    {
        // The first key is used when an OverlayFactory is requested and the members/ key when only
        // field injection is wanted. The true flag marks the binding as a singleton, which matches
        // the @Singleton annotation on OverlayFactory.
        super("com.lorrarex.walsworth.content.overlays.OverlayFactory", "members/com.lorrarex.walsworth.content.overlays.OverlayFactory", true, OverlayFactory.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // Each key is the dependency's fully qualified class name, and OverlayFactory.class names
        // the class that needs it. The casts are unchecked because requestBinding returns an
        // untyped binding.
        _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("com.lorrarex.walsworth.content.RendererFactory", OverlayFactory.class);
        _folioViewUtils = (Binding<FolioViewUtils>)linker.requestBinding("com.lorrarex.walsworth.folioview.controller.FolioViewUtils", OverlayFactory.class);
        _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("com.lorrarex.walsworth.image.BitmapFactory", OverlayFactory.class);
        _pdfManager = (Binding<PdfManager>)linker.requestBinding("com.lorrarex.walsworth.pdf.PdfManager", OverlayFactory.class);
        _folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("com.lorrarex.walsworth.folioview.model.FolioViewModel", OverlayFactory.class);
        _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("com.lorrarex.walsworth.utils.concurrent.ThreadUtils", OverlayFactory.class);
        _signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.lorrarex.walsworth.signal.SignalFactory", OverlayFactory.class);
        _activityLifecycleService = (Binding<ActivityLifecycleService>)linker.requestBinding("com.lorrarex.walsworth.utils.ActivityLifecycleService", OverlayFactory.class);
        _bindingService = (Binding<OverlayBindingActionService>)linker.requestBinding("com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService", OverlayFactory.class);
        _bitmapUtils = (Binding<BitmapUtils>)linker.requestBinding("com.lorrarex.walsworth.utils.BitmapUtils", OverlayFactory.class);
        _executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor", OverlayFactory.class);
        _mediaManager = (Binding<MediaPlaybackManager>)linker.requestBinding("com.lorrarex.walsworth.content.MediaPlaybackManager", OverlayFactory.class);
        _mediaUtils = (Binding<MediaUtils>)linker.requestBinding("com.lorrarex.walsworth.utils.MediaUtils", OverlayFactory.class);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependentBindings)
    {
        // Every dependency arrives through a field rather than the constructor, so all thirteen go
        // into dependentBindings and injectedBindings is left untouched.
        dependentBindings.add(_rendererFactory);
        dependentBindings.add(_folioViewUtils);
        dependentBindings.add(_bitmapFactory);
        dependentBindings.add(_pdfManager);
        dependentBindings.add(_folioViewModel);
        dependentBindings.add(_threadUtils);
        dependentBindings.add(_signalFactory);
        dependentBindings.add(_activityLifecycleService);
        dependentBindings.add(_bindingService);
        dependentBindings.add(_bitmapUtils);
        dependentBindings.add(_executor);
        dependentBindings.add(_mediaManager);
        dependentBindings.add(_mediaUtils);
    }

    /**
     * Returns the fully injected instance.
     *
     * If {@link #get()} is invoked during construction of the
     * requested object, this method must return an unresolved
     * instance. Such an instance is suitable only for storing in a
     * Provider field; it is not suitable for any other use.
     * Implementations of this method should never block.
     *
     * @return the fully injected instance
     */
    @Override
    public OverlayFactory get()
    {
        // The object is built with an empty constructor first and filled afterwards, so its
        // dependency fields are null until injectMembers returns.
        OverlayFactory result = new OverlayFactory();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields and methods on {@code object}.
     * Ignores the presence or absence of an injectable constructor.
     */
    @Override
    public void injectMembers(OverlayFactory object)
    {
        // Each get() asks the dependency's own binding for its instance, which may create it on
        // first use. The order of these assignments follows the field declarations and is not
        // required by the code.
        object._rendererFactory = _rendererFactory.get();
        object._folioViewUtils = _folioViewUtils.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._pdfManager = _pdfManager.get();
        object._folioViewModel = _folioViewModel.get();
        object._threadUtils = _threadUtils.get();
        object._signalFactory = _signalFactory.get();
        object._activityLifecycleService = _activityLifecycleService.get();
        object._bindingService = _bindingService.get();
        object._bitmapUtils = _bitmapUtils.get();
        object._executor = _executor.get();
        object._mediaManager = _mediaManager.get();
        object._mediaUtils = _mediaUtils.get();
    }
}
