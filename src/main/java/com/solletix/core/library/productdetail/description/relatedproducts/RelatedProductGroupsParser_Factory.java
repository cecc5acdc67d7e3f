/*
 * Supplies RelatedProductGroupsParser instances for dependency injection: each get() call asks the
 * held ProductParser provider for a parser and wraps it in a new RelatedProductGroupsParser, so no
 * parser instance is cached here.
 */
package com.solletix.core.library.productdetail.description.relatedproducts;

import com.solletix.core.library.datacore.ProductParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelatedProductGroupsParser_Factory implements Factory<RelatedProductGroupsParser> {
  private final Provider<ProductParser> parserProvider;

  public RelatedProductGroupsParser_Factory(Provider<ProductParser> parserProvider) {  
    this.parserProvider = parserProvider;
  }

  @Override
  public RelatedProductGroupsParser get() {  
    // A parser is pulled from the provider on every call, so whether it is shared depends on how
    // that provider is scoped.
    return new RelatedProductGroupsParser(parserProvider.get());
  }

  public static Factory<RelatedProductGroupsParser> create(Provider<ProductParser> parserProvider) {  
    return new RelatedProductGroupsParser_Factory(parserProvider);
  }
}
