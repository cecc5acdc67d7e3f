/*
 * Contract for fragments under bottom navigation. By default the navigation is shown, reset is not
 * handled and bottom insets are ignored.
 */
package com.solletix.core.fragments

import com.solletix.core.util.Optional

import rx.Observable

interface BottomNavigationFragmentInterface {

    fun bottomAccessoryViewHeight(): Observable<Optional<Int>>
    fun shouldDisplayBottomNavigation(): Observable<Boolean> = Observable.just(true)
    fun handleReset(): Observable<Boolean> = Observable.just(false)
    fun applyBottomNavigationTranslationY(translationY: Float)
    fun applyBottomInset(bottomPixels: Int) { }
}
