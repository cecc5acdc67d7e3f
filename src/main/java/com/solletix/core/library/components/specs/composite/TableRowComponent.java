/*
 * Builds a clickable horizontal row of an optional leading icon and a label column holding a title
 * and an optional subtitle, themed through selector classes. Every public factory funnels into
 * _create, which builds the children with mainComponents, places them in a themed horizontal stack
 * via getStackLayoutComponent, and wraps that stack in a ClickableComponent that this composite
 * delegates to. create aligns the label to the start and adds no extra theme class; createButton
 * centres the label horizontally and adds the table-row-button class. The id goes on the stack,
 * not on the individual children.
 */
package com.solletix.core.library.components.specs.composite;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.CompositeComponent;
import com.solletix.core.library.components.specs.ImageSpec;
import com.solletix.core.library.components.specs.LoadableImageComponent;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.components.specs.TextComponent;
import com.solletix.core.library.components.specs.TintingImageComponent;
import com.solletix.core.library.theming.selectors.Selector;

public class TableRowComponent extends CompositeComponent<TableRowComponent, ClickableComponent<StackLayoutComponent, LinearLayout>, LinearLayout> {

    /**
     * Used as both width and height of the leading icon for either image kind.
     */
    public static final int ICON_DIMENSION = 44;

    public TableRowComponent(ClickableComponent<StackLayoutComponent, LinearLayout> cmp) {
        super(cmp);
    }

    /**
     * Falls back to getDefaultLayout for callers that pass no layout of their own.
     */
    public static TableRowComponent create(String id, ImageSpec image, String mainText, String subtitle, int labelClass) {
        return create(id, image, mainText, subtitle, getDefaultLayout(), labelClass);
    }

    /**
     * Match-parent width, wrap-content height and vertical centring, with margins of 0, 14, 16 and
     * 14 passed in that order.
     */
    public static ComponentLayout getDefaultLayout() {
        return ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().setGravity(Gravity.CENTER_VERTICAL).setMargins(0, 14, 16, 14).build();
    }


    public static TableRowComponent create(String id, ImageSpec image, String mainText, String subtitle, ComponentLayout layout, int labelClass) {
        // Passing -1 as extraClass makes the stack selector leave out the extra theme class.
        return _create(id, image, mainText, subtitle, Gravity.START, layout, -1, labelClass);
    }

    public static TableRowComponent createButton(String id, ImageSpec image, String mainText, String subtitle, int labelClass) {

        // The button variant still uses the default layout but centres the label column and adds
        // the button theme class on top of the row classes.
        return _create(id, image, mainText, subtitle, Gravity.CENTER_HORIZONTAL, getDefaultLayout(), R.string.theme_identifier_class_component_table_row_button, labelClass);
    }

    /**
     * Order matters: the children are built first, then the themed stack that holds them, then the
     * clickable wrapper around the stack.
     */
    private static TableRowComponent _create(String id, ImageSpec image, String mainText, String subtitle, int mainComponentGravity, ComponentLayout layout, int extraClass, int labelClass) {
        StackLayoutComponent stackLayoutComponent = getStackLayoutComponent(id, mainComponents(image, mainText, subtitle, mainComponentGravity, labelClass), layout, extraClass);
        return new TableRowComponent(new ClickableComponent<StackLayoutComponent, LinearLayout>(stackLayoutComponent));
    }

    // extraClass of -1 means no additional theme class
    protected static StackLayoutComponent getStackLayoutComponent(String id, Component<?, ?>[] mainComponents, ComponentLayout layout, int extraClass) {
        // The selector lambda picks between two class lists each time it runs; both contain the
        // list-item context and the table-row class, and a non-negative extraClass adds a third
        // class.
        return StackLayoutComponent.Companion.create(
                id,
                LinearLayout.HORIZONTAL,
                Gravity.CENTER_VERTICAL,
                12,
                false,
                0,
                0,
                false,
                mainComponents,
                layout,
                context -> extraClass != -1 ?
                        Selector.Builder
                                .sel()
                                .c(context, R.string.theme_identifier_context_list_item, R.string.theme_identifier_class_component_table_row, extraClass)
                                .build() :
                        Selector.Builder
                                .sel()
                                .c(context, R.string.theme_identifier_context_list_item, R.string.theme_identifier_class_component_table_row)
                                .build());
    }

    /**
     * Returns either the label column alone or a leading icon followed by the label column,
     * depending on the kind of image.
     */
    protected static Component<?, ?>[] mainComponents(ImageSpec image, String mainText, String subtitle, int mainComponentGravity, int labelClass) {

        // The title wraps its content and is themed only by the caller's labelClass.
        TextComponent titleTextComponent =
                TextComponent.create(mainText,
                        ComponentLayout.b().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).build(),
                        context -> Selector.Builder
                                .sel()
                                .c(context, labelClass)
                                .build());

        // A null subtitle gives a one-element array; an empty string still adds a second,
        // footnote-themed text component.
        TextComponent[] listArray =
                subtitle != null ?
                        new TextComponent[]{
                                titleTextComponent,
                                TextComponent.create(subtitle,
                                        ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().build(),
                                        context -> Selector.Builder
                                                .sel()
                                                .c(context, R.string.theme_identifier_class_footnote)
                                                .build())
                        }
                        :
                        new TextComponent[]{
                                titleTextComponent
                        };

        // mainComponentGravity is applied here, so it places the texts inside the label column,
        // not the column inside the row.
        StackLayoutComponent tableLabelComponent =
                StackLayoutComponent.Companion.create(
                        LinearLayout.VERTICAL,
                        mainComponentGravity,
                        listArray,
                        ComponentLayout.b().setWidthMatchParent().setWeight(1).setHeightWrapContent().build(),
                        null);

        Component<?, ?>[] components;

        // A DrawableChange image becomes a LoadableImageComponent themed with the drawable
        // list-item image class.
        if (image instanceof ImageSpec.DrawableChange) {
            components = new Component<?,?>[]{
                    new LoadableImageComponent(
                            null,
                            ComponentLayout.b().setWidth(ICON_DIMENSION).setHeight(ICON_DIMENSION).build(),
                            context -> Selector.Builder
                                    .sel()
                                    .c(context, R.string.theme_identifier_class_drawable_list_item_image_view)
                                    .build(),
                            ((ImageSpec.DrawableChange) image).getDrawableChange()),
                    tableLabelComponent};
        } else if (image instanceof ImageSpec.DrawableRes && ((ImageSpec.DrawableRes) image).getDrawableRes() != 0) {
            // A DrawableRes with a non-zero resource becomes a tinted icon; the picker and switch
            // rows pass 0 so that they get no icon.
            components = new Component<?,?>[]{
                    new TintingImageComponent(
                            null,
                            ComponentLayout.b().setWidth(ICON_DIMENSION).setHeight(ICON_DIMENSION).build(),
                            context -> Selector.Builder
                                    .sel()
                                    .c(context, R.string.theme_identifier_class_list_item_image_view)
                                    .build(),
                            ((ImageSpec.DrawableRes) image).getDrawableRes()),
                    tableLabelComponent};
        } else {
            // Any other case, including a null image or a DrawableRes of 0, leaves only the label
            // column.
            components = new Component<?,?>[]{tableLabelComponent};
        }

        return components;
    }
}
