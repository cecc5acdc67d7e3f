package com.solletix.core.viewmodels.base

/**
 * Marks the view model that drives an activity.
 */
interface ActivityViewModel
