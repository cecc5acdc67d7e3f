/*
 * Serves the category tree as RxJava 1 observables, reading the shared data core first and falling
 * back to the API. Child lists are resolved in two steps: getCategoryChildren finds or loads the
 * children record for a parent, then getChildren maps that record's child identifiers to category
 * entities from the same data core. Every load goes through fetchAndParseCategory, which times the
 * request and the parse with separate performance traces and parses on the main-thread scheduler,
 * so parser writes into the data core happen there.
 */
package com.solletix.core.repositories;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.solletix.core.library.analytics.FirebasePerformanceHelper;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.CategoriesParser;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.models.catalog.categories.Category;
import com.solletix.core.models.catalog.categories.CategoryChildren;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class CategoryRepository {

    /**
     * Sentinel id for the root of the tree; getTopLevelCategories passes it as the parent id, and
     * fetchAndParseCategory sends it to the root endpoint instead of the per-id one.
     */
    private static String ROOT_ID = "___root";
    private final ApiService apiService;
    private final DataCore dataCore;
    private final CategoriesParser parser;
    private final Scheduler mainThread;
    private final FirebasePerformance firebasePerformance;


    @Inject
    public CategoryRepository(ApiService apiService, DataCore dataCore, CategoriesParser parser,
      @Named("mainThread") Scheduler mainThread, FirebasePerformance firebasePerformance) {
        this.apiService = apiService;
        this.dataCore = dataCore;
        this.parser = parser;
        this.mainThread = mainThread;
        this.firebasePerformance = firebasePerformance;
    }

    public Observable<List<Category>> getTopLevelCategories() {
        return getChildren(ROOT_ID);
    }


    /**
     * Each emission turns the children record's identifiers into entities through the data core,
     * with no separate request per child.
     */
    public Observable<List<Category>> getChildren(String parentCategoryId) {

        return getCategoryChildren(parentCategoryId)
          .map(children -> {
              return dataCore.getEntities(children.getChildIdentifiers());
          });
    }

    public Observable<Category> getCategory(String categoryId) {
        return fetchAndParseCategory(categoryId);
    }

    /**
     * Synchronous lookup with no network call; it returns whatever the data core holds for that
     * id.
     */
    public Category getCached(String categoryId) {
        Category.Identifier identifier = new Category.Identifier(categoryId);
        return dataCore.getEntity(identifier);
    }


    private Observable<CategoryChildren> getCategoryChildren(String parentCategoryId) {
        // Deferred so the cache check runs on each subscription rather than when the observable is
        // built, so a record stored in between is picked up.
        return Observable.defer(() -> {
            CategoryChildren.Identifier identifier = new CategoryChildren.Identifier(parentCategoryId);
            CategoryChildren children = dataCore.getEntity(identifier);

            if (children != null) {
                return Observable.just(children);
            }

            // Parsing the category stores its children in the data core
            return fetchAndParseCategory(parentCategoryId)
              .map(category -> {
                  // Reads the record back by the same identifier after parsing, so the value
                  // emitted is the one now held in the data core.
                  return dataCore.getEntity(identifier);
              });
        });
    }

    private Observable<Category> fetchAndParseCategory(String id) {
        // Deferred so each subscription starts its own trace and issues its own request.
        return Observable.defer(() -> {

            Trace trace = firebasePerformance.newTrace(FirebasePerformanceHelper.TraceType.CATEGORY_FETCH.getKey());
            trace.start();
            trace.putAttribute("id", id);

            // The endpoint is chosen by id: ROOT_ID calls getRootCategory and any other id calls
            // getCategory(id); observeOn moves the fetch trace stop and the parse onto the
            // main-thread scheduler.
            return (id.equals(ROOT_ID) ?
              apiService.session.getRootCategory() :
              apiService.session.getCategory(id))
              .observeOn(mainThread)
              .doOnNext(it -> trace.stop())
              .map(categoryModel -> {
                  Trace parsingTrace = firebasePerformance.newTrace(FirebasePerformanceHelper.TraceType.CATEGORY_PARSE.getKey());
                  parsingTrace.start();
                  parsingTrace.putAttribute("id", id);
                  // Parses into the shared data core, which getCategoryChildren relies on to find
                  // the children record afterwards.
                  Category category = parser.parse(dataCore, id, categoryModel);
                  parsingTrace.stop();

                  return category;
              });
        });
    }


}
