/*
 * Dagger binding that fills LibraryApiMediator's @Inject fields on an instance built elsewhere.
 * attach looks up one binding per service field by its fully qualified class name, plus
 * JsApiMediator's members binding. getDependencies reports all of them as members dependencies.
 * injectMembers assigns each service field and then delegates to the JsApiMediator binding, which
 * sets _threadUtils. Renaming a service class or field requires these key strings and assignments
 * to match.
 */
package com.lorrarex.walsworth.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the generated class to Dagger's linked bindings graph. This
 * notifies Dagger of all statically reachable entry points on this class.
 */
public final class LibraryApiMediator$$InjectAdapter
  extends Binding<LibraryApiMediator> implements MembersInjector<LibraryApiMediator> {
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  /**
   * Members binding of JsApiMediator, used to inject the inherited fields.
   */
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    // The null provide key and the false singleton flag mean this binding only injects members.
    // LibraryApiMediator instances come from their own constructor, not from the graph.
    super(null, "members/com.lorrarex.walsworth.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Each key string must match the key under which that type's binding is registered.
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("com.lorrarex.walsworth.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding("com.lorrarex.walsworth.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.lorrarex.walsworth.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.lorrarex.walsworth.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.lorrarex.walsworth.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding("com.lorrarex.walsworth.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.lorrarex.walsworth.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.lorrarex.walsworth.jsapi.AnalyticsApi", LibraryApiMediator.class);
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.lorrarex.walsworth.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because no
    // constructor arguments are injected here.
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(LibraryApiMediator object) {
    // LibraryApi is bound as a singleton, so each mediator receives the same instance and becomes
    // one more entry in its _mediators set.
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // Inherited fields such as _threadUtils are filled by the JsApiMediator binding after the
    // service fields.
    supertype.injectMembers(object);
  }

}
