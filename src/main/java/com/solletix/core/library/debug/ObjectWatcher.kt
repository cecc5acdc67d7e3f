/*
 * Exposes a watch call that takes any object and does nothing with it.
 */
package com.solletix.core.library.debug

class ObjectWatcher {
    fun watch(watchedObject: Any) { }
}
