/*
 * Marker type for accounts view models; it adds no members to FragmentViewModel.
 */
package com.solletix.core.viewmodels.accounts

import com.solletix.core.viewmodels.base.FragmentViewModel

interface AccountsViewModel : FragmentViewModel
