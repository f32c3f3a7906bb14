/*
 * Passes one bind or attach call to several binders in order. Binding goes through bindTo, so each
 * inner binder first takes this composite's holder, view and id.
 */
package com.almezo.mvp.binder;

public class CompositeViewBinder extends ViewBinder {

  private ViewBinder[] binders;

  public CompositeViewBinder(ViewBinder... binders) {
    this.binders = binders;
  }

  @Override
  public void onBind(Object o) {
    if (binders == null || binders.length == 0) return;
    for (ViewBinder binder : binders) {
      bindTo(binder, o);
    }
  }

  @Override
  public void onAttach() {
    if (binders == null || binders.length == 0) return;
    for (ViewBinder binder : binders) {
      binder.onAttach();
    }
  }
}
