/*
 * Drives a storefront picker screen: it loads the storefront list from the API and flattens it
 * into one selectable item per storefront country, plus an optional fallback entry at the top,
 * then tracks which item is selected. Item clicks and the computed initial selection feed one
 * selection stream that clears the flag on the old item and sets it on the new one. The done
 * button compares the selection with the current storefront and the account state. From that it
 * chooses between going back, relaunching into settings, or first asking for confirmation, and it
 * saves the choice to preferences before each back or relaunch it produces.
 */
package com.solletix.core.viewmodels;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.jsonmodels.Storefront_;
import com.solletix.core.jsonmodels.Storefronts;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.deeplinks.DeeplinkUri;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.reactive.helpers.WithPrevious;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.viewmodels.base.BaseViewModel;
import com.solletix.core.viewmodels.base.CollectionViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.RelaunchNavigationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class StorefrontPickerViewModel extends BaseViewModel<StorefrontPickerViewModel.Dependencies,
    Unit, StorefrontPickerViewModel.Bindings>
    implements CollectionViewModel<StorefrontItemViewModel>, FragmentViewModel {

  static private final String TAG = "storefront";

  private List<StorefrontItemViewModel> viewModels = new ArrayList<>();
  /**
   * A single intent for the settings deep link is reused for every relaunch, both after a
   * confirmed dialog and after a guest or invalid account picks a different storefront.
   */
  private RelaunchNavigationRequest relaunchNavigationRequest =
      new RelaunchNavigationRequest(new Intent()
          .setAction(Intent.ACTION_VIEW)
          .setData(DeeplinkUri.Settings.uri()));

  private Dependencies dependencies;
  private Bindings bindings;

  private final Observable<NavigationRequest> doneClick;
  private final Observable<Object> dialogConfirmations;
  private final Observable<Storefronts> storefronts;
  private Observable<Account> account;
  /**
   * Hold the initial selection and its list position from the latest list build; as
   * BehaviorSubjects they replay that value to subscribers that arrive later.
   */
  private BehaviorSubject<StorefrontItemViewModel> initialSelection;
  private BehaviorSubject<Integer> initialPosition;
  private Observable<StorefrontItemViewModel> selectedVM;

  public static class Dependencies {
    private final AccountManager accountManager;
    private final StorefrontApiController storefrontApiController;
    private final ApiService apiService;
    private final Preferences androidPreferences;
    private final Resources resources;

    public Dependencies(StorefrontApiController storefrontApiController,
                        ApiService apiService,
                        Preferences androidPreferences,
                        AccountManager accountManager,
                        Resources resources) {
      this.accountManager = accountManager;
      this.storefrontApiController = storefrontApiController;
      this.apiService = apiService;
      this.androidPreferences = androidPreferences;
      this.resources = resources;
    }
  }

  public static class Bindings {
    private final Observable<Object> toolbarNavigationItemClicks;
    private final Observable<Object> doneButtonClick;
    private final Observable<Integer> itemClick;
    private final Observable<ConfirmationDialogViewModel> confirmationVM;


    public Bindings(Observable<Object> toolbarNavigationItemClicks,
                    Observable<Integer> itemClick,
                    Observable<Object> doneButtonClick,
                    Observable<ConfirmationDialogViewModel> confirmationVM) {
      this.toolbarNavigationItemClicks = toolbarNavigationItemClicks;
      this.doneButtonClick = doneButtonClick;
      this.itemClick = itemClick;
      this.confirmationVM = confirmationVM;
    }
  }

  public StorefrontPickerViewModel(Dependencies dependencies, Unit activityParams, Bindings bindings,
                                   Function1<? super Subscription, Unit> subscribe) {
    super(dependencies, activityParams, bindings);
    this.dependencies = dependencies;
    this.bindings = bindings;
    // replay(1).refCount() lets concurrent subscribers share one storefront result, and a failed
    // request becomes an empty list, so the screen shows no items instead of ending with an error.
    this.storefronts = dependencies.apiService.global.getStorefronts()
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn((e -> {
            Storefronts storefronts = new Storefronts();
            storefronts.setStorefronts(Collections.emptyList());
            return storefronts;
            })).replay(1).refCount();
    this.account = dependencies.accountManager.effectiveAccount();
    this.initialSelection = BehaviorSubject.create();
    this.initialPosition = BehaviorSubject.create();
    // Clicks become item view models by list position and are merged with the initial selection,
    // then paired with the previous value so the old item is deselected before the new one is
    // marked; the first emission has no previous item, hence F.ifSome.
    this.selectedVM = Observable
            .merge(bindings.itemClick
             .map(this::getObject), initialSelection)
            .lift(new WithPrevious<>())
            .doOnNext(tuple -> {
              F.ifSome(tuple.first, firstVM -> firstVM.setSelected(false));
              tuple.second.setSelected(true);
            })
            .map(tuple -> tuple.second);
    // Only a true dialog result passes. It takes the latest selection, logs out the first
    // effective account value and saves the new storefront, so cancelling leaves preferences
    // unchanged.
    this.dialogConfirmations = bindings
            .confirmationVM
            .switchMap(ConfirmationDialogViewModel::onResult)
            .filter(b -> b)
            .withLatestFrom(selectedVM, (b, vm) -> vm)
            .doOnNext(vm -> {
              dependencies.accountManager.effectiveAccount()
                      .take(1)
                      .subscribe(a -> {
                        dependencies.accountManager.logout(a.getId());
                      });
              updateLocale(vm);
            }).cast(Object.class);

    // Done clicks before any selection exists are dropped by withLatestFrom. For a valid non-guest
    // account choosing another storefront id, a confirmation request is returned and nothing is
    // saved yet; a guest in the same case has the choice saved and gets the relaunch request.
    // Picking the current storefront's id saves and goes back either way. share() lets
    // onShowConfirmationDialog and navigationRequests see one evaluation per click.
    doneClick = bindings
            .doneButtonClick
            .withLatestFrom(selectedVM, (o, selectedVM) -> selectedVM)
            .withLatestFrom(account, Tuple::new)
            .map(t -> {
        StorefrontItemViewModel selectedVM = t.first;
        Account account = t.second;
        if (account.isValid() && !account.isGuest()) {
          if (Objects.equals(selectedVM.getId(), dependencies
              .storefrontApiController.getCurrentStorefront().getIdentifier())) {
            updateLocale(selectedVM);
            return BackRequest.INSTANCE;
          }
          return new ConfirmationDialogRequest(new ConfirmationDialogViewModel.Settings(
                  null,
                  R.string.AccountSettingsView_Storefronts_NewAccountRequiredTitle,
                  R.string.AccountSettingsView_Storefronts_NewAccountRequiredMessageFormat,
                  R.string.General_Cancel,
                  R.string.General_Continue,
                  false,
                  true,
                  true
          ));
        }

        if (Objects.equals(selectedVM.getId(), dependencies.storefrontApiController.getCurrentStorefront().getIdentifier())) {
          updateLocale(selectedVM);
          return BackRequest.INSTANCE;
        }

        updateLocale(selectedVM);
        return relaunchNavigationRequest;

    }).share();
  }

  private void updateLocale(StorefrontItemViewModel selectedVM) {
      this.updateStorefrontInPreferences(selectedVM);
  }

  public void updateStorefrontInPreferences(StorefrontItemViewModel selectedVM) {
    Preferences androidPreferences = dependencies.androidPreferences;
    // Both keys are cleared first so an earlier choice cannot survive when the new item has no
    // storefront or no countries; key_storefront_selected becomes true in every case.
    androidPreferences.putString("key_storefront", null);
    androidPreferences.putString("key_storefront_country", null);
    androidPreferences.putBoolean("key_storefront_selected", true);

    // The country is read at the item's country index, which must lie inside the countries list.
    // key_storefront_other_selected stays unchanged when there are neither countries nor a
    // fallback id.
    if (selectedVM.getStorefront() != null) {
        androidPreferences.putString("key_storefront", selectedVM.getStorefront().getId());
        if (selectedVM.getStorefront().getCountries() != null) {
            androidPreferences.putString("key_storefront_country", selectedVM
                    .getStorefront()
                    .getCountries()
                    .get(selectedVM.getCountryIndex()));
            androidPreferences.putBoolean("key_storefront_other_selected", false);
        } else if (selectedVM.getFallbackId() != null) {
                androidPreferences.putBoolean("key_storefront_other_selected", true);
        }
      }
    }

  /**
   * Emits only the confirmation requests from the shared done stream; navigationRequests emits the
   * rest.
   */
  public Observable<NavigationRequest> onShowConfirmationDialog() {
    return doneClick.filter(r -> r instanceof ConfirmationDialogRequest);
  }

  /**
   * Rebuilds the item list from scratch and pushes the initial selection and position into their
   * subjects.
   */
  private void createStoreFrontItemVieModels(Storefronts storefrontsList) {
    viewModels.clear();

    Storefront currentStorefront = dependencies.storefrontApiController.getCurrentStorefront();
    String preferencesCountry = dependencies.androidPreferences.getString("key_storefront_country");
    String preferencesStorefront = dependencies.androidPreferences.getString("key_storefront");
    String fallbackId = storefrontsList.getFallback() == null ? null : String.valueOf(storefrontsList.getFallback());
    // The fallback entry is inserted at index 0 after the loop, so positions recorded inside the
    // loop are shifted by one when a fallback exists.
    int positionOffset = fallbackId != null ? 1 : 0;
    String fallbackLanguage = null;
    Boolean isOtherSelected = dependencies.androidPreferences.getBoolean("key_storefront_other_selected", false);

    for (Storefront_ singleStorefront : storefrontsList.getStorefronts()) {
        // The fallback's language is copied from the listed storefront whose id equals the
        // fallback id and stays null if none matches.
        boolean isFallbackStorefront = singleStorefront.getId().equals(fallbackId);

        if (isFallbackStorefront) {
            fallbackLanguage = singleStorefront.getLanguage();
        }

        for (int i = 0; i < singleStorefront.getCountries().size(); i++) {
            StorefrontItemViewModel viewModel = new StorefrontItemViewModel(singleStorefront, i);

            // An item is initial when its id matches the current storefront and its country equals
            // the saved country, or the configured country if none is saved. Example: with a
            // fallback, storefront A with two countries and B with three, B's second country is
            // reached with three items added, giving 3 + 1 = 4, its index once the fallback is
            // inserted.
            boolean isInitial = Objects.equals(viewModel.getId(), currentStorefront.getIdentifier()) && singleStorefront
                    .getCountries()
                    .get(i)
                    .equals(F.elvis(preferencesCountry, currentStorefront.getConfiguration().getCountry()));

            if (isInitial) {
                initialPosition.onNext(viewModels.size() + positionOffset);
                initialSelection.onNext(viewModel);
            }

            viewModels.add(viewModel);
        }
    }

    if (fallbackId != null) {
        StorefrontItemViewModel fallbackViewModel = new StorefrontItemViewModel((String) storefrontsList.getFallback(), viewModels.size());
        Storefront_ singleStorefront = new Storefront_();
        singleStorefront.setId(String.valueOf(storefrontsList.getFallback()));
        singleStorefront.setLanguage(fallbackLanguage);
        fallbackViewModel.setStorefront(singleStorefront);
        fallbackViewModel.setFallbackId(String.valueOf(storefrontsList.getFallback()));

        // The fallback is initial when it is the saved storefront with the other flag set, or when
        // no storefront is saved; being emitted after the loop, it then overrides any regular
        // initial item.
        boolean isInitial = (fallbackViewModel.getId().equals(preferencesStorefront) && isOtherSelected) || preferencesStorefront == null;

        if (isInitial) {
            initialPosition.onNext(0);
            initialSelection.onNext(fallbackViewModel);
        }

        viewModels.add(0, fallbackViewModel);
    }
  }

  /**
   * Waits for the first collection change, which follows the list build, and emits the latest
   * initial position; if no item was marked initial, withLatestFrom drops that event and nothing
   * is emitted.
   */
  public Observable<Integer> scrollToSelectedItem() {
    return collectionChanges()
            .first()
            .withLatestFrom(initialPosition, (ce, position) -> position);
  }

  public int getObjectCount() {
    return viewModels.size();
  }

  /**
   * Item clicks are resolved here, so their positions must fall within the list as last built.
   */
  public StorefrontItemViewModel getObject(int position) {
    return viewModels.get(position);
  }

  /**
   * Each storefront emission rebuilds the list in doOnNext before becoming a change event, so
   * observers read the new items. Every subscriber triggers its own rebuild. Item clicks also emit
   * a change, letting the view refresh the selection flags.
   */
  public Observable<CollectionChangeEvent> collectionChanges() {
    return Observable.merge(storefronts.doOnNext(storefrontsList -> {
          this.createStoreFrontItemVieModels(storefrontsList);
        }),
        bindings.itemClick)
      .map(i -> SomethingChangedEvent.INSTANCE);
  }

  /**
   * Toolbar navigation goes back, a confirmed dialog relaunches into settings, and every done
   * result other than a confirmation request passes through.
   */
  public Observable<NavigationRequest> navigationRequests() {
    return Observable.merge(
            bindings.toolbarNavigationItemClicks.map(c -> BackRequest.INSTANCE),
            dialogConfirmations.map(c -> relaunchNavigationRequest),
            doneClick.filter(r -> !(r instanceof ConfirmationDialogRequest)));
  }

  @Override
  public Dependencies getDependencies() {
    return dependencies;
  }

  @Override
  public Bindings getBindings() {
    return bindings;
  }

  @Override
  public Unit unbind() {
    return Unit.INSTANCE;
  }

  /**
   * The lifecycle callbacks do nothing; all behaviour lives in the streams built in the
   * constructor.
   */
  @Override
  public void onCreate(Fragment f, Bundle savedInstanceState) {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }
}
