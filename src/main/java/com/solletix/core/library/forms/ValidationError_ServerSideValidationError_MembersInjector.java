/*
 * Dagger members injector for ValidationError.ServerSideValidationError that sets its resources
 * field. injectMembers asks the Provider for a Resources on every call and passes it to the static
 * injectResources, which can also be called directly with a ready value.
 */
package com.solletix.core.library.forms;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ValidationError_ServerSideValidationError_MembersInjector implements MembersInjector<ValidationError.ServerSideValidationError> {
  private final Provider<Resources> resourcesProvider;

  public ValidationError_ServerSideValidationError_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<ValidationError.ServerSideValidationError> create(
      Provider<Resources> resourcesProvider) {
    return new ValidationError_ServerSideValidationError_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(ValidationError.ServerSideValidationError instance) {
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(ValidationError.ServerSideValidationError instance,
      Resources resources) {
    // This is a direct field write, so the resources field must stay non-private and non-final.
    instance.resources = resources;
  }
}
