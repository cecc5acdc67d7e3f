/*
 * Builds the password recovery screen's component tree from form state: one email input inside a
 * card, with a submit button below it, stacked vertically in a clickable, scrollable root. The
 * input and the button are registered in a ChildMap under "handle" and submitButtonId, so the form
 * host can match text, errors and clicks to them. While isSubmitting is true, the button is
 * disabled and shows LOADING; otherwise it is enabled with UNKNOWN.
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
import com.solletix.core.library.components.specs.TextInputComponent;
import com.solletix.core.library.components.specs.composite.CardComponent;
import com.solletix.core.library.components.specs.composite.ClickableComponent;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.FormComponent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.ui.LoaderButton;
import com.solletix.core.ui.NestedScrollView;

public class AccountPasswordRecoveryComponent extends FormComponent.FormComponentImpl<AccountPasswordRecoveryForm, ScrollComponent, NestedScrollView> {


    /**
     * Private, so instances only come from create.
     */
    private AccountPasswordRecoveryComponent(AccountPasswordRecoveryForm form, ChildMap children, ScrollComponent component) {
        super(form, children, component);
    }

    /**
     * Builds a fresh tree on each call from the given form state and submitting flag.
     */
    public static AccountPasswordRecoveryComponent create(Resources resources, Form<AccountPasswordRecoveryForm.Credentials>.State form, Boolean isSubmitting, String prefill) {
        ChildMap children = new ChildMap();
        ComponentLayout layout = ComponentLayout.LINE;

        // The cast requires the State to wrap an AccountPasswordRecoveryForm; any other form type
        // fails with ClassCastException.
        AccountPasswordRecoveryForm target = (AccountPasswordRecoveryForm) form.getForm();

        // The key "handle" links this input to form.error("handle") and to its ChildMap entry.
        // Unlike the login screen's email field, it gets no fixed view id.
        TextInputComponent handleInput = TextInputComponent.Companion.create(
                "handle",
                resources.getString(R.string.form_email),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                form.error("handle"),
                null,
                layout,
                INPUT_TEXT_SELECTOR);

        Component[] cardStack = new Component[]{
                /* handle input */
                children.set("handle", handleInput)
        };

        // The card's layout is derived from the shared LINE layout through withPadding, so the
        // input is inset inside the card.
        CardComponent card = CardComponent.Companion.create("HandleCard", cardStack, layout
                .withPadding(new int[]{16, 8, 16, 8}));

        // The stack carries backgroundId and sits inside ClickableComponent and ScrollComponent,
        // so background taps can be told apart from taps on the input and button.
        ScrollComponent component = ScrollComponent.create(new ClickableComponent(StackLayoutComponent.Companion.create(
                backgroundId,
                LinearLayout.VERTICAL,
                Gravity.CENTER_HORIZONTAL,
                0,
                false,
                0,
                0,
                false,
                new Component[]{
                        /* handle card */
                        card,
                        /* submit button */
                        children.set(submitButtonId, LoaderButtonComponent.create(
                                submitButtonId,
                                resources.getString(R.string.accounts_password_recovery_submit_button),
                                !isSubmitting,
                                isSubmitting ? LoaderButton.ResultInfo.LOADING : LoaderButton.ResultInfo.UNKNOWN,
                                ComponentLayout.b()
                                        .setWidthMatchParent()
                                        .setHeightWrapContent()
                                        .setMinimumHeight(44)
                                        .setMargins(10, 32, 10, 0)
                                        .build(),
                                context -> Selector.Builder.sel()
                                        .c(context, new Integer[]{R.string.theme_identifier_class_button1_1})
                                        .build()
                        ))
                },
                ComponentLayout.b()
                        .setWidthMatchParent()
                        .setHeightWrapContent()
                        .setPadding(16, 24, 16, 24)
                        .build(),
                context -> Selector.Builder.sel()
                        .c(context, new Integer[]{R.string.theme_identifier_context_accounts_form, R.string.theme_identifier_class_accounts_content_container})
                        .build()
        )));

        // The returned component pairs the form with the registered children, so "handle" and
        // submitButtonId resolve to the input and the button built above.
        return new AccountPasswordRecoveryComponent(target, children, component);
    }
}
