/*
 * Builds a LookbookContainerViewModel from an injected LookbookRepository and passes it the
 * fragment and its saved state in onCreate.
 */
package com.solletix.core.fragments.navigation

import android.os.Bundle

import com.solletix.core.SolletixApplication
import com.solletix.core.repositories.LookbookRepository
import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel
import com.solletix.core.viewmodels.navigation.LookbookContainerViewModel

import javax.inject.Inject

class LookbookContainerFragment : ContentItemContainerFragment() {

    /**
     * Injection runs at construction, so lookbookRepository is set before vm, which reads it
     * lazily, can be built.
     */
    init {
        SolletixApplication.getComponent().inject(this)
    }

    @Inject
    internal lateinit var lookbookRepository: LookbookRepository

    val vm: LookbookContainerViewModel by lazy { LookbookContainerViewModel(lookbookRepository) }

    override fun getOrCreateVM(): ContentItemContainerViewModel = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.onCreate(this, savedInstanceState)
    }
}
