/*
 * Supplies FolioActivity to the dependency graph and fills its injected fields. attach looks up
 * one binding per injected field of FolioActivity, plus the field-injection binding of its parent
 * DpsActivity. getDependencies reports those bindings so the graph can link and check them.
 * injectMembers then copies a value from each binding into the matching field and hands the same
 * object on to the parent binding. attach must therefore run before get or injectMembers, since
 * every binding field stays null until then.
 */
package com.lorrarex.walsworth.folioview;

import com.lorrarex.walsworth.content.ContentFactory;
import com.lorrarex.walsworth.content.MediaPlaybackManager;
import com.lorrarex.walsworth.content.RendererFactory;
import com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader;
import com.lorrarex.walsworth.folioview.controller.NavigationController;
import com.lorrarex.walsworth.folioview.controller.ViewControllerFactory;
import com.lorrarex.walsworth.folioview.gesture.FolioViewGestureDetector;
import com.lorrarex.walsworth.folioview.gesture.FolioViewGestureListener;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.image.BitmapPool;
import com.lorrarex.walsworth.library.model.LibraryModel;
import com.lorrarex.walsworth.library.operation.OperationFactory;
import com.lorrarex.walsworth.pdf.PdfManager;
import com.lorrarex.walsworth.persistence.PersistenceManager;
import com.lorrarex.walsworth.utils.DeviceUtils;
import com.lorrarex.walsworth.utils.DpsActivity;
import com.lorrarex.walsworth.utils.StorageUtils;
import com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves three roles at once: it is the graph's Binding for FolioActivity, the MembersInjector
 * that fills an existing instance, and the Provider that builds a new one.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
  /**
   * Each binding field is named after the FolioActivity field it fills, and it stays null until
   * attach runs.
   */
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;
  /**
   * Binding that injects the fields FolioActivity inherits from DpsActivity, so the parent's
   * dependencies are filled as well.
   */
  private Binding<DpsActivity> supertype;

  /**
   * The first key is the provide key and the second, with the "members/" prefix, is the members
   * key. The false flag means the binding is not a singleton, and the class is recorded as the
   * requirer of the binding.
   */
  public FolioActivity$$InjectAdapter() {
    super("com.lorrarex.walsworth.folioview.FolioActivity", "members/com.lorrarex.walsworth.folioview.FolioActivity", false, com.lorrarex.walsworth.folioview.FolioActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.lorrarex.walsworth.utils.DeviceUtils", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _navigationController = (Binding<NavigationController>) linker.requestBinding("com.lorrarex.walsworth.folioview.controller.NavigationController", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>) linker.requestBinding("com.lorrarex.walsworth.content.ContentFactory", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("com.lorrarex.walsworth.folioview.controller.ViewControllerFactory", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.lorrarex.walsworth.library.model.LibraryModel", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("com.lorrarex.walsworth.library.operation.OperationFactory", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>) linker.requestBinding("com.lorrarex.walsworth.folioview.model.FolioViewModel", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.lorrarex.walsworth.content.RendererFactory", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.lorrarex.walsworth.image.BitmapFactory", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.lorrarex.walsworth.image.BitmapPool", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.lorrarex.walsworth.pdf.PdfManager", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.lorrarex.walsworth.content.MediaPlaybackManager", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.lorrarex.walsworth.persistence.PersistenceManager", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.lorrarex.walsworth.utils.concurrent.ThreadUtils", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _storageUtils = (Binding<StorageUtils>) linker.requestBinding("com.lorrarex.walsworth.utils.StorageUtils", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("com.lorrarex.walsworth.folioview.gesture.FolioViewGestureDetector", com.lorrarex.walsworth.folioview.FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.lorrarex.walsworth.folioview.gesture.FolioViewGestureListener", com.lorrarex.walsworth.folioview.FolioActivity.class);
    // The "members/" key asks for DpsActivity's field-injection binding rather than a provider of
    // new DpsActivity objects. The two extra flags set how strictly the linker treats that
    // request.
    supertype = (Binding<DpsActivity>) linker.requestBinding("members/com.lorrarex.walsworth.utils.DpsActivity", com.lorrarex.walsworth.folioview.FolioActivity.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.lorrarex.walsworth.folioview.FolioActivity get() {
    com.lorrarex.walsworth.folioview.FolioActivity result = new com.lorrarex.walsworth.folioview.FolioActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.lorrarex.walsworth.folioview.FolioActivity object) {
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._storageUtils = _storageUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    // Runs after the subclass fields are set, so DpsActivity's injected fields are filled last on
    // the same object.
    supertype.injectMembers(object);
  }
}
