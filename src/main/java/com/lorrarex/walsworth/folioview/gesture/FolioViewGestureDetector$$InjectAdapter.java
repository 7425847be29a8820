/*
 * Supplies FolioViewGestureDetector instances to Dagger's runtime linker. attach looks up bindings
 * for a Context and a FolioViewGestureListener, getDependencies reports both of them, and get
 * builds a detector from their values. attach must run before get, because both fields stay null
 * until then.
 */
package com.lorrarex.walsworth.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.lorrarex.walsworth.folioview.gesture.FolioViewGestureDetector}
 */
public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements Provider<FolioViewGestureDetector> {
  private Binding<Context> context;
  private Binding<FolioViewGestureListener> listener;

  public FolioViewGestureDetector$$InjectAdapter() {
    super("com.lorrarex.walsworth.folioview.gesture.FolioViewGestureDetector", "members/com.lorrarex.walsworth.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
  }
  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
    listener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.lorrarex.walsworth.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies go to getBindings because they are constructor arguments, not injected
    // members.
    getBindings.add(context);
    getBindings.add(listener);
  }
  @Override
  public FolioViewGestureDetector get() {
    // Each call constructs a new detector, resolving both dependencies at call time.
    return new FolioViewGestureDetector(context.get(), listener.get());
  }
}
