/*
 * Models a menu tab through a string id and an Observable reporting whether the tab has children.
 */
package com.solletix.core.viewmodels;

import rx.Observable;

public interface MenuItemTabViewModel {
  Observable<Boolean> hasChildren();
  String getId();
}
