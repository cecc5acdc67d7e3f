/*
 * Builds the screen tree for activating an account: a header that names the handle, a card holding
 * one password input, and a submit button, stacked vertically, wrapped in a clickable layer and a
 * scroll root. Each call to create builds a fresh tree from the current form state and submitting
 * flag. The password error text comes from that state. The button's enabled flag and loading look
 * both follow the submitting flag. The password input and the button are also recorded in a
 * ChildMap under their ids, so the form base class can reach them.
 */
package com.solletix.core.viewmodels.accounts;

import android.text.InputType;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.library.components.ChildMap;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.LoaderButtonComponent;
import com.solletix.core.library.components.specs.ScrollComponent;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.components.specs.TextComponent;
import com.solletix.core.library.components.specs.TextInputComponent;
import com.solletix.core.library.components.specs.composite.CardComponent;
import com.solletix.core.library.components.specs.composite.ClickableComponent;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.FormComponent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.ui.LoaderButton;
import com.solletix.core.ui.NestedScrollView;

/**
 * Ties the activation form and its id-keyed children to a scroll root. The constructor is private,
 * so instances come only from create.
 */
public class AccountActivationComponent extends FormComponent.FormComponentImpl<AccountActivationForm, ScrollComponent, NestedScrollView> {

    private AccountActivationComponent(AccountActivationForm form, ChildMap children, ScrollComponent rootComponent) {
        super(form, children, rootComponent);
    }


    /**
     * isSubmitting is unboxed for the button's enabled flag and its loading state, so it must be
     * non-null. For example, true yields a disabled button showing LOADING, and false an enabled
     * button with UNKNOWN. handle is formatted into the header string.
     */
    public static AccountActivationComponent create(
        Resources resources,
        Form<AccountActivationForm.Credentials>.State formState,
        Boolean isSubmitting,
        String handle
    ) {
        // children.set returns the component it stores, which lets the password input and the
        // button be registered inline while the tree is built. The map ends up with exactly those
        // two entries.
        final ChildMap children = new ChildMap();
        // The form inside the state is cast to AccountActivationForm, so a state built around any
        // other form type throws ClassCastException here.
        final AccountActivationForm form = (AccountActivationForm) formState.getForm();

        // Header
        final TextComponent submitHeaderComponent = TextComponent.create(
            resources.getString(R.string.account_activation_header, handle),
            ComponentLayout.HEADER,
            context -> Selector.Builder.sel().c(context, R.string.theme_identifier_class_paragraph).build()
        );

        // Form
        final CardComponent cardComponent = CardComponent.create(
            null,
            new Component[]{children.set("password", TextInputComponent.Companion.create(
                "password",
                resources.getString(R.string.form_password),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                formState.error("password"),
                resources.getString(R.string.accounts_creation_footnote),
                ComponentLayout.LINE,
                INPUT_TEXT_SELECTOR
            ))}
        );

        // Button
        final LoaderButtonComponent submitButton = children.set(submitButtonId, LoaderButtonComponent.create(
            submitButtonId,
            resources.getString(R.string.account_activation_button),
            !isSubmitting,
            isSubmitting ? LoaderButton.ResultInfo.LOADING : LoaderButton.ResultInfo.UNKNOWN,
            ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().setElevation(6).setMinimumHeight(44).setMargins(10,20,10,0).build(),
            context -> Selector.Builder.sel().c(context, R.string.theme_identifier_class_button1_1).build()
        ));

        // Inner wrapper (header + form + button)
        final StackLayoutComponent innerContainer = StackLayoutComponent.Companion.createNoClipping(
            backgroundId,
            LinearLayout.VERTICAL,
            Gravity.CENTER_HORIZONTAL,
            new Component[]{submitHeaderComponent, cardComponent, submitButton},
            ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().setPadding(16,16,16,24).build(),
            context -> Selector.Builder.sel().c(
                context,
                R.string.theme_identifier_context_accounts_form,
                R.string.theme_identifier_class_accounts_content_container
            ).build()
        );

        // Clickable so background taps can clear focus
        final ClickableComponent clickable = new ClickableComponent(innerContainer);
        // The scroll root holds the clickable layer rather than the reverse, so the content can
        // still scroll when it is taller than the screen.
        final ScrollComponent rootComponent = ScrollComponent.create(clickable);
        // The map handed to the base class holds the same password and button instances that sit
        // inside the root tree, not copies.
        return new AccountActivationComponent(form, children, rootComponent);
    }
}
