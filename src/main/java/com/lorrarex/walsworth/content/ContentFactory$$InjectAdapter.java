/*
 * Builds ContentFactory instances for the dependency graph and fills in their injected fields.
 * attach asks the linker for one binding per field by its key string, and getDependencies hands
 * those same bindings back to the graph. get creates a ContentFactory through its empty
 * constructor and then copies each binding's value into the matching field. attach must run before
 * get, injectMembers or getDependencies, because until then every binding field is null.
 */
package com.lorrarex.walsworth.content;

import com.lorrarex.walsworth.folioview.controller.FolioViewUtils;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.pdf.PdfManager;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>, Provider<ContentFactory> {
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;

  public ContentFactory$$InjectAdapter() {
    // Passes the provide key and the members key for ContentFactory, true to mark the binding as a
    // singleton (matching the @Singleton on the class), and the class itself as the requester.
    super("com.lorrarex.walsworth.content.ContentFactory", "members/com.lorrarex.walsworth.content.ContentFactory", true, ContentFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified name of the field's type, so renaming or moving one of these
    // types without updating its key string leaves the binding unresolved at link time.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.lorrarex.walsworth.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("com.lorrarex.walsworth.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.lorrarex.walsworth.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.lorrarex.walsworth.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.lorrarex.walsworth.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.lorrarex.walsworth.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("com.lorrarex.walsworth.utils.ActivityLifecycleService", ContentFactory.class);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into injectMembersBindings and none into getBindings, because the
    // constructor takes no arguments and every dependency arrives through a field.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
  }

  /**
   * Each call here builds a fresh object; the constructor is empty, so the object is only usable
   * after injectMembers has filled its fields.
   */
  @Override public ContentFactory get() {
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Writes straight into ContentFactory's package-private fields, which is why this class sits in
   * the same package; each field receives whatever its binding's get returns at this moment.
   */
  @Override public void injectMembers(ContentFactory object) {
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }
}
