/*
 * Fills the injectable fields of a SolletixApplication from a set of Provider objects. The
 * constructor and the equivalent create factory only store one provider per field; nothing is
 * obtained from them until injectMembers runs, which calls get() on each provider once and hands
 * the result to the matching static inject method. Each static method assigns a single field and
 * can also be called on its own to set just that dependency.
 */
package com.solletix.core;

import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.util.TopLevelNavigationManager;
import com.solletix.core.repositories.CategoryRepository;
import com.solletix.core.repositories.LookbookRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Assigns SolletixApplication fields directly, so it must stay in the same package, because
 * those fields are package-private or protected.
 */
public final class SolletixApplication_MembersInjector implements MembersInjector<SolletixApplication> {
  /**
   * One provider per injected field, listed in the same order as the fields in SolletixApplication
   * and as injectMembers uses them.
   */
  private final Provider<CatalogMenuController> menuControllerProvider;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<ThemingEngine> themingEngineProvider;
  private final Provider<CategoryRepository> categoryRepositoryProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<StorefrontApiController> storefrontApiControllerProvider;
  private final Provider<NotificationsApiController> notificationsApiControllerProvider;
  private final Provider<DeveloperPreferences> developerPreferencesProvider;
  private final Provider<LookbookRepository> lookbookRepositoryProvider;
  private final Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider;

  /**
   * Stores the providers without calling them, so building this object creates none of the
   * dependencies; null providers are not rejected here and would only fail once injectMembers
   * calls get() on them.
   */
  public SolletixApplication_MembersInjector(
      Provider<CatalogMenuController> menuControllerProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<LookbookRepository> lookbookRepositoryProvider,
      Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider) {
    this.menuControllerProvider = menuControllerProvider;
    this.httpClientProvider = httpClientProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.notificationsApiControllerProvider = notificationsApiControllerProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.lookbookRepositoryProvider = lookbookRepositoryProvider;
    this.topLevelNavigationManagerProvider = topLevelNavigationManagerProvider;
  }

  /**
   * Same as calling the constructor; because each Provider has a distinct type argument, passing
   * the ten arguments in the wrong order fails to compile.
   */
  public static MembersInjector<SolletixApplication> create(
      Provider<CatalogMenuController> menuControllerProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<LookbookRepository> lookbookRepositoryProvider,
      Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider) {
    return new SolletixApplication_MembersInjector(menuControllerProvider, httpClientProvider, themingEngineProvider, categoryRepositoryProvider, resourcesProvider, storefrontApiControllerProvider, notificationsApiControllerProvider, developerPreferencesProvider, lookbookRepositoryProvider, topLevelNavigationManagerProvider);
  }

  @Override
  public void injectMembers(SolletixApplication instance) {
    // Each call asks its provider for a value at injection time, so whether one object is shared
    // across injections depends on the provider. If a get() throws, fields assigned before it keep
    // their new values and later ones stay as they were.
    injectMenuController(instance, menuControllerProvider.get());
    injectHttpClient(instance, httpClientProvider.get());
    injectThemingEngine(instance, themingEngineProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
    injectNotificationsApiController(instance, notificationsApiControllerProvider.get());
    injectDeveloperPreferences(instance, developerPreferencesProvider.get());
    injectLookbookRepository(instance, lookbookRepositoryProvider.get());
    injectTopLevelNavigationManager(instance, topLevelNavigationManagerProvider.get());
  }

  /**
   * Plain assignment with no null check; a second call replaces the earlier value.
   */
  public static void injectMenuController(SolletixApplication instance,
      CatalogMenuController menuController) {
    instance.menuController = menuController;
  }

  /**
   * httpClient is protected, so subclasses of SolletixApplication see the value set here.
   */
  public static void injectHttpClient(SolletixApplication instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }

  public static void injectThemingEngine(SolletixApplication instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectCategoryRepository(SolletixApplication instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  /**
   * This Resources is the app's own com.solletix type, not android.content.res.Resources, even
   * though the target extends Application.
   */
  public static void injectResources(SolletixApplication instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectStorefrontApiController(SolletixApplication instance,
      StorefrontApiController storefrontApiController) {
    instance.storefrontApiController = storefrontApiController;
  }

  public static void injectNotificationsApiController(SolletixApplication instance,
      NotificationsApiController notificationsApiController) {
    instance.notificationsApiController = notificationsApiController;
  }

  public static void injectDeveloperPreferences(SolletixApplication instance,
      DeveloperPreferences developerPreferences) {
    instance.developerPreferences = developerPreferences;
  }

  public static void injectLookbookRepository(SolletixApplication instance,
      LookbookRepository lookbookRepository) {
    instance.lookbookRepository = lookbookRepository;
  }

  /**
   * Assigns directly like the other helpers; this is the last field injectMembers sets.
   */
  public static void injectTopLevelNavigationManager(SolletixApplication instance,
      TopLevelNavigationManager topLevelNavigationManager) {
    instance.topLevelNavigationManager = topLevelNavigationManager;
  }
}
