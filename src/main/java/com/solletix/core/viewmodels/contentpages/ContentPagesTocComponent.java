/*
 * Builds the screen component for one content page's table of contents: a toolbar with the page
 * title above a vertical scrollable stack that holds the page's section list. The toolbar is
 * created under a fixed identifier, and the same identifier is later used to look up its
 * navigation clicks, so both uses must stay equal. Row clicks come from the section component and
 * are forwarded, or replaced by an empty stream when there is none.
 */
package com.solletix.core.viewmodels.contentpages;

import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.jsonmodels.Content_page_item;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.CompositeComponent;
import com.solletix.core.library.components.specs.FrameComponent;
import com.solletix.core.library.components.specs.ScrollComponent;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.components.specs.ToolbarLayoutComponent;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.viewmodels.accounts.ContentPagesListViewModel;
import com.solletix.core.viewmodels.accounts.ContentPagesTableSectionComponent;

import rx.Observable;

public class ContentPagesTocComponent extends CompositeComponent<ContentPagesTocComponent, ToolbarLayoutComponent, LinearLayout> {

    /**
     * Key shared by the toolbar creation in the constructor and the lookup in
     * getNavigationItemClicks; changing it in one place only would stop navigation clicks from
     * being found.
     */
    public static final String CONTENT_PAGES_TOC_COMPONENT_TOOLBAR_LAYOUT = "ContentPagesTocComponent::toolbarLayout";

    private final ContentPagesTableSectionComponent sectionComponent;

    /**
     * Title and section list come from the same item; bottomInsetDp is passed through as the last
     * padding value of the stack layout.
     */
    public static ContentPagesTocComponent create(ContentPagesListViewModel.ContentPageItem item, int bottomInsetDp) {
        return new ContentPagesTocComponent(item.getTitle(), ContentPagesTableSectionComponent.create(item), bottomInsetDp);
    }

    private ContentPagesTocComponent(String title, ContentPagesTableSectionComponent sectionComponent, int bottomInsetDp) {
        // A null section component is replaced by an empty FrameComponent so the stack always gets
        // one child, while the field below keeps the null so itemClicks can tell the two cases
        // apart.
        super(ToolbarLayoutComponent.create(CONTENT_PAGES_TOC_COMPONENT_TOOLBAR_LAYOUT, title, true,
                ScrollComponent.create(
                StackLayoutComponent.Companion.createNoClipping(LinearLayout.VERTICAL, -1, new Component[]{sectionComponent != null ? sectionComponent : FrameComponent.create()}, ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().setPadding(16, 0, 16, bottomInsetDp).build(), null),
                        context -> Selector.Builder.sel().c(context, R.string.theme_identifier_class_accounts_content_container).build()),
                context -> Selector.Builder.sel().c(context, R.string.theme_identifier_context_content_pages).build()));
        this.sectionComponent = sectionComponent;
    }

    public Observable<Content_page_item> itemClicks(FormComponentHostView<?> hostView) {
        // No section list means no rows to click, so the returned stream completes at once without
        // emitting.
        if (this.sectionComponent == null) {
            return Observable.empty();
        } else {
            return this.sectionComponent.itemClicks(hostView);
        }
    }

    public static Observable<Object> getNavigationItemClicks(FormComponentHostView<?> hostView) {
        return ToolbarLayoutComponent.getNavigationItemClicks(hostView, CONTENT_PAGES_TOC_COMPONENT_TOOLBAR_LAYOUT);
    }
}
