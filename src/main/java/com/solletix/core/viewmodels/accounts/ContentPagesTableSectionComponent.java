/*
 * Builds a card-shaped table section that lists content page entries as tappable rows, and turns
 * clicks on those rows back into the matching JSON items. The static create method maps each
 * non-separator entry to a row whose id encodes the entry's position in the full entry list.
 * itemClicks decodes that id from host view click events to look the entry up again. createLoading
 * builds the same card holding only a centered indeterminate progress indicator and no item, so
 * its itemClicks never emits.
 */
package com.solletix.core.viewmodels.accounts;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.solletix.core.R;
import com.solletix.core.jsonmodels.Content_page_item;
import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.CompositeComponent;
import com.solletix.core.library.components.specs.ImageSpec;
import com.solletix.core.library.components.specs.ProgressComponent;
import com.solletix.core.library.components.specs.composite.CardComponent;
import com.solletix.core.library.components.specs.composite.TableRowComponent;
import com.solletix.core.library.components.specs.composite.TableSectionComponent;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.util.F;

import java.util.List;

import rx.Observable;

public class ContentPagesTableSectionComponent extends CompositeComponent<ContentPagesTableSectionComponent, CardComponent, FrameLayout> {

    /**
     * Row ids are this prefix followed by the entry's index, so idForItemAtIndex and
     * indexOfItemWithId must stay in step.
     */
    private static final String ID_PREFIX = "ContentPagesTableSectionComponent::item_";

    /**
     * The content page whose entries back the rows; it is null for the loading variant, which
     * makes itemClicks emit nothing.
     */
    private final ContentPagesListViewModel.ContentPageItem item;

    private ContentPagesTableSectionComponent(ContentPagesListViewModel.ContentPageItem item, List<? extends Component> components) {
        super(
                TableSectionComponent.createCard(
                        "contentPagesTableSection",
                        components.toArray(new Component[components.size()])
                )
        );
        this.item = item;
    }

    private ContentPagesTableSectionComponent(Component<?, ?> component) {
        super(
                TableSectionComponent.createCard(
                        "contentPagesTableSection",
                        new Component[]{component}
                )
        );
        this.item = null;
    }


    public static ContentPagesTableSectionComponent create(ContentPagesListViewModel.ContentPageItem item) {

        // With no entries at all, null is returned rather than an empty card.
        if (item.getItems().isEmpty()) {
            return null;
        } else {
            final List<Component<?, ?>> components =
                    F
                            .mapNull(
                                    F.enumerate(item.getItems()),
                                    listPair -> {
                                        // Separators and null pairs get no row, but enumerate
                                        // still counts them, so a row's id holds its index in the
                                        // full list, not among the rows; for example, entries [A,
                                        // separator, B] give ids ending in 0 and 2.
                                        if (listPair == null || listPair.second.getType() == Content_page_item.Type.SEPARATOR) {
                                            return null;
                                        } else {
                                            return TableRowComponent
                                                    .create(
                                                            idForItemAtIndex(listPair.first),
                                                            new ImageSpec.DrawableRes(listPair.second.getIcon()),
                                                            listPair.second.getTitle(),
                                                            null,
                                                            R.string.theme_identifier_class_list_item_label
                                                    );
                                        }
                                    },
                                    null
                            );

            // If every entry was a separator no rows remain, and null is returned just as for an
            // empty entry list.
            if (components.size() == 0) {
                return null;
            } else {
                return new ContentPagesTableSectionComponent(item, components);
            }
        }

    }

    /*package*/ static ContentPagesTableSectionComponent createLoading() {
        return new ContentPagesTableSectionComponent(ProgressComponent.createIndeterminate(ComponentLayout.b().setGravity(Gravity.CENTER).build(), null));
    }

    public static String idForItemAtIndex(int index) {
        return ID_PREFIX + index;
    }

    public static int indexOfItemWithId(String id) {
        // For example, the prefix followed by "2" yields 2, and any id without the prefix yields
        // -1; a prefixed id with a non-numeric suffix makes parseInt throw NumberFormatException.
        if (id.startsWith(ID_PREFIX)) {
            return Integer.parseInt(id.substring(ID_PREFIX.length()));
        } else {
            return -1;
        }
    }


    public Observable<Content_page_item> itemClicks(FormComponentHostView<?> view) {
        return view
                .events(false)
                .map(pair -> {
                    // Only click events count; other event kinds, ids from other components and
                    // the loading variant all map to null, which the filter below drops.
                    if (pair.getSecond() == ComponentEvent.OnClick.INSTANCE) {
                        final int itemIndex = indexOfItemWithId(pair.getFirst());
                        if (itemIndex != -1 && item != null) {
                            // The decoded index points into the full entry list, separators
                            // included, matching how create numbered the rows.
                            return item.getItems().get(itemIndex).getJsonItem();
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                })
                .filter(item_ -> item_ != null)
                ;
    }


}
