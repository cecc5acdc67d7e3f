/*
 * Shared constants and building blocks for form screens: a function that builds a text-input theme
 * selector from a Context, a focus-change event, and an abstract composite component that wraps
 * another component while keeping a form and a ChildMap. Submit clicks are read from a
 * FormComponentHostView through the fixed id submitButtonId.
 */
package com.solletix.core.library.forms;

import android.content.Context;
import android.view.View;

import com.solletix.core.R;
import com.solletix.core.library.components.ChildMap;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.CompositeComponent;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;

import kotlin.jvm.functions.Function1;

import rx.Observable;

public interface FormComponent {
    int SUBMIT_BUTTON_MIN_HEIGHT = 44;
    int SUBMIT_BUTTON_HORIZ_MARGIN = 10;
    int CARD_HEADER_INDENT = 4;
    float SUBMIT_BUTTON_ELEVATION = 6;
    /**
     * Builds a new selector on each call from the given Context and the form input-text theme
     * identifier string resource.
     */
    Function1<Context, SimpleSelector<? extends View>> INPUT_TEXT_SELECTOR = context -> Selector.Builder.sel().c(context, new Integer[]{R.string.theme_identifier_class_component_form_input_text}).build();

    class FieldFocusChange {
        public final String id;
        public final boolean focused;

        public FieldFocusChange(String id, boolean focused) {
            this.id = id;
            this.focused = focused;
        }
    }

    abstract class FormComponentImpl<FM extends Form<?>, Wrapped extends Component<Wrapped, X>, X extends View>
            extends CompositeComponent<FormComponentImpl<FM, Wrapped, X>, Wrapped, X>
            implements FormComponent {
        private final FM form;
        public final ChildMap childMap;

        public FormComponentImpl(FM form, ChildMap childMap, Wrapped wrapped) {
            this(null, form, childMap, wrapped);
        }

        /**
         * Components are matched by these plain static strings, so changing submitButtonId also
         * changes which clicks submitButtonClicks returns.
         */
        public static String backgroundId = "FormComponentImpl::backgroundId";
        public static String submitButtonId = "FormComponentImpl::submitButtonId";

        /**
         * Returns whatever clicksForComponent yields for submitButtonId; a button registered under
         * any other id is not looked up here.
         */
        public static Observable<Object> submitButtonClicks(FormComponentHostView<?> view) {
            return view.clicksForComponent(submitButtonId);
        }

        public FormComponentImpl(String id, FM form, ChildMap childMap, Wrapped wrapped) {
            super(wrapped);
            this.form = form;
            this.childMap = childMap;
        }
    }
}
