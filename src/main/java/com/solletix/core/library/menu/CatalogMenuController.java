/*
 * Builds menu trees by asking every registered MenuItemProvider for a parent's children, merging
 * and sorting their answers, and storing the result in an RxDataCore keyed by the parent's id. Two
 * fixed root items anchor the tree, the normal root and a preview root; both are stored at
 * construction and again after the data core is cleared. Item lookup by id asks all providers and
 * keeps the first answer.
 */
package com.solletix.core.library.menu;

import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.StringIdentifier;
import com.solletix.core.library.reactive.RxDataCore;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.navigation.MenuItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

@Singleton
public class CatalogMenuController {

    private final RxDataCore dataCore;

    /**
     * Sentinel parent for the top-level menu; providers test for it by identity, so it must stay
     * one shared instance.
     */
    public static final MenuItem ROOT_ITEM = new MenuItem() {
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getId() {
            return "solletix:catalogMenuController:root";
        }

        @Override
        public boolean shouldAlwaysBeShown() {
            return false;
        }

        @Override
        public boolean isAliasOfParent() {
            return false;
        }

        @Override
        public int getSortHint() {
            return -1;
        }
    };
    /**
     * Second sentinel with its own id, so preview children are stored apart from ROOT_ITEM's;
     * providers that check only ROOT_ITEM treat it as an ordinary parent.
     */
    public static final MenuItem ROOT_ITEM_FOR_PREVIEW = new MenuItem() {
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getId() {
            return "solletix:catalogMenuController:rootForPreview";
        }

        @Override
        public boolean shouldAlwaysBeShown() {
            return false;
        }

        @Override
        public boolean isAliasOfParent() {
            return false;
        }

        @Override
        public int getSortHint() {
            return -1;
        }
    };

    /**
     * Read when a load starts; insertion order decides which of two equal items survives in
     * childItems.
     */
    private final List<MenuItemProvider> providers;

    @Inject
    public CatalogMenuController(DataCore dataCore, @Named("mainThread") Scheduler mainThreadScheduler) {
        this.dataCore = new RxDataCore(dataCore, mainThreadScheduler);
        this.providers = new ArrayList<>();
        addRootItem();
        addRootItemForPreview();
    }

    public void addItemProvider(MenuItemProvider provider) {
        providers.add(provider);
    }

    public Observable<List<MenuItem>> childItems(MenuItem parent) {

        Observable<ChildrenEntity> observable = dataCore.getOrLoad(new ChildrenEntity.Identifier(parent), identifier -> {
            // Each provider stream falls back to null on error and on completing empty, so every
            // source emits at least once and combineLatest can produce a list even when a provider
            // fails or has nothing.
            List<Observable<? extends List<MenuItem>>> producers = F.map(providers, provider -> provider.childItems(parent)
                    .onErrorReturn(throwable -> null)
                    .defaultIfEmpty(null));
            return Observable.combineLatest(producers, results -> {

                // Items with equal sort hints are ordered by id; the TreeSet treats items with the
                // same sort hint and id as equal, so only the first such item added, in provider order, is kept.
                Comparator<MenuItem> comparator = (lhs, rhs) -> lhs.getSortHint() != rhs.getSortHint()
                        ? lhs.getSortHint() - rhs.getSortHint()
                        : lhs.getId().compareTo(rhs.getId());
                // Example: sort hints 3 and -1 put the -1 item first; two items with hint 0 and
                // ids "b" and "a" come out as "a", "b".
                SortedSet<MenuItem> allChildren = new TreeSet<>(comparator);

                for (Object result : results) {
                    if (result != null) {
                        allChildren.addAll((List<MenuItem>) result);
                    }
                }

                // The ChildrenEntity and every child go into a fresh DataCore returned with the
                // entity in the tuple that getOrLoad receives.
                DataCore tempCatalogCore = new DataCore();
                tempCatalogCore.putEntities(allChildren);

                ChildrenEntity childrenEntity = new ChildrenEntity(parent, new ArrayList<>(allChildren));
                tempCatalogCore.putEntity(childrenEntity);

                return Tuple.create(childrenEntity, tempCatalogCore);
            });
        });

        return observable.map(childrenEntity -> childrenEntity.children).take(1);
    }

    public Observable<List<MenuItem>> getTopLevelItems() {
        return childItems(ROOT_ITEM);
    }

    public Observable<MenuItem> getItem(String menuItemId) {

        // Provider errors become empty streams; take(1) keeps whichever provider answers first,
        // and if none answers the result completes without an item.
        return dataCore.getOrLoad(new MenuItem.Identifier(menuItemId), identifier -> Observable.merge(
                F.map(providers, provider -> provider.menuItem(identifier).onErrorResumeNext(Observable.empty()))
        ).take(1).map(menuItem -> {

            DataCore dataCore = new DataCore();
            dataCore.putEntity(menuItem);

            return Tuple.create(menuItem, dataCore);
        }));
    }

    public void didClearDataCore() {
        addRootItem();
        addRootItemForPreview();
    }

    private void addRootItem() {
        dataCore.putEntity(ROOT_ITEM);
    }

    private void addRootItemForPreview() {
        dataCore.putEntity(ROOT_ITEM_FOR_PREVIEW);
    }

    /**
     * Holds the sorted children of one parent under that parent's menu id, e.g. ROOT_ITEM's
     * children under "solletix:catalogMenuController:root".
     */
    static private class ChildrenEntity implements Entity<ChildrenEntity> {

        static public class Identifier extends StringIdentifier<ChildrenEntity> {
            public Identifier(MenuItem menu) {
                super(ChildrenEntity.class, menu.getId());
            }
        }

        private final Identifier identifier;

        public final List<MenuItem> children;

        public ChildrenEntity(MenuItem menu, List<MenuItem> children) {
            this.children = children;
            identifier = new Identifier(menu);
        }

        @Override
        public Identifier getIdentifier() {
            return identifier;
        }
    }
}
