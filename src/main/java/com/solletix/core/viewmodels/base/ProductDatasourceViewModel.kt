package com.solletix.core.viewmodels.base

/**
 * Marks a view model whose items come from a product datasource.
 */
interface ProductDatasourceViewModel
