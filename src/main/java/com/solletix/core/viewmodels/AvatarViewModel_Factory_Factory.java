/*
 * Supplies AvatarViewModel.Factory objects to Dagger's injection graph. The two providers are
 * stored at construction and read only in get(), so each get() call builds a new Factory from
 * whatever ImageService and ProfileImageManager those providers return at that moment. create() is
 * the static entry point that wraps the same constructor.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.util.ProfileImageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarViewModel_Factory_Factory implements Factory<AvatarViewModel.Factory> {
  private final Provider<ImageService> imageServiceProvider;

  private final Provider<ProfileImageManager> profileImageManagerProvider;

  public AvatarViewModel_Factory_Factory(Provider<ImageService> imageServiceProvider,
      Provider<ProfileImageManager> profileImageManagerProvider) {
    this.imageServiceProvider = imageServiceProvider;
    this.profileImageManagerProvider = profileImageManagerProvider;
  }

  @Override
  public AvatarViewModel.Factory get() {
    // Arguments follow the Factory constructor's order: image service first, then profile image
    // manager.
    return new AvatarViewModel.Factory(imageServiceProvider.get(), profileImageManagerProvider.get());
  }

  public static Factory<AvatarViewModel.Factory> create(
      Provider<ImageService> imageServiceProvider,
      Provider<ProfileImageManager> profileImageManagerProvider) {
    return new AvatarViewModel_Factory_Factory(imageServiceProvider, profileImageManagerProvider);
  }
}
