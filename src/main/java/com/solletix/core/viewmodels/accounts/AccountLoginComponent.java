/*
 * Builds the login screen's component tree from the current form state. An email input and a row
 * holding the password input and a forgot-password button sit inside a card, followed by a submit
 * button; a social login section and a separator are put in front of these only when social
 * buttons exist. Each interactive child is registered in a ChildMap under a string key, so the
 * form host can match values, errors and clicks to it. The whole stack is wrapped in a clickable,
 * scrollable root. Static helpers turn a form error into a message for the handle field and expose
 * the forgot-password button's clicks by key.
 */
package com.solletix.core.viewmodels.accounts;

import android.text.InputType;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.library.components.ChildMap;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.specs.ButtonComponent;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.LoaderButtonComponent;
import com.solletix.core.library.components.specs.ScrollComponent;
import com.solletix.core.library.components.specs.SeparatorComponent;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.components.specs.TextComponent;
import com.solletix.core.library.components.specs.TextInputComponent;
import com.solletix.core.library.components.specs.composite.CardComponent;
import com.solletix.core.library.components.specs.composite.ClickableComponent;
import com.solletix.core.library.components.specs.composite.ViewIdComponentKt;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.FormComponent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.ui.LoaderButton;
import com.solletix.core.ui.NestedScrollView;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

import rx.Observable;

public class AccountLoginComponent extends FormComponent.FormComponentImpl<AccountLoginForm, ScrollComponent, NestedScrollView> implements SocialLoginComponent {
    /**
     * This one key both registers the button in the ChildMap and looks up its clicks in
     * forgotPasswordButtonClicks, so the two uses must keep the same string.
     */
    private static final String forgotPasswordButtonId = "Component::forgotPasswordButtonId";

    /**
     * Private, so instances only come from create, which builds the children and the root
     * component together.
     */
    private AccountLoginComponent(AccountLoginForm form, ChildMap children, ScrollComponent component) {
        super(form, children, component);
    }

    /**
     * AccountLoginViewModel.componentFactory calls this again for each new combination of form
     * state, submitting flag and social button list, so the whole tree is rebuilt from scratch
     * each time.
     */
    public static AccountLoginComponent create(Resources resources, Form<AccountLoginForm.Credentials>.State form, List<SocialLoginViewModel.LoginButtonState> socialLoginButtons, Boolean isSubmitting, AccountLoginForm.Credentials prefilledCredentials) {
        ChildMap children = new ChildMap();
        ComponentLayout layout = ComponentLayout.LINE;

        // The cast assumes the State was built around an AccountLoginForm; any other form type
        // fails here with ClassCastException.
        AccountLoginForm target = (AccountLoginForm) form.getForm();

        // The key "handle" ties this input to its error via form.error("handle") and to its
        // ChildMap entry below; R.id.field_email gives the view a fixed id.
        TextInputComponent handleInput = TextInputComponent.Companion.createWithId("handle",
                resources.getString(R.string.form_email),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                form.error("handle"),
                null,
                layout,
                INPUT_TEXT_SELECTOR,
                R.id.field_email);

        // A weight of 1 inside the horizontal row lets the password field take the width left over
        // after the forgot button, which only wraps its content.
        TextInputComponent passwordInput = TextInputComponent.Companion.createWithId("password",
                resources.getString(R.string.form_password),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                form.error("password"),
                null,
                ComponentLayout.b()
                        .setWidth(ComponentLayout.MATCH_PARENT_SIZE)
                        .setHeight(ComponentLayout.WRAP_CONTENT_SIZE)
                        .setGravity(Gravity.NO_GRAVITY)
                        .setWeight(1f)
                        .build(),
                INPUT_TEXT_SELECTOR,
                R.id.field_password);

        // Matching the parent's height keeps the button as tall as the password row, and the left
        // margin of 10 separates it from the field.
        Component forgotButton = ButtonComponent.create(
                forgotPasswordButtonId,
                resources.getString(R.string.accounts_login_forgot_password_button),
                true,
                ComponentLayout.b()
                        .setWidth(ComponentLayout.WRAP_CONTENT_SIZE)
                        .setHeight(ComponentLayout.MATCH_PARENT_SIZE)
                        .setMargins(10, 0, 0, 0)
                        .build(),
                false,
                context -> Selector.Builder.sel()
                        .c(context, new Integer[]{R.string.theme_identifier_class_button2_2})
                        .build()
        );

        // Each children.set call registers a child under its key and also supplies the element
        // placed in the layout, so registration and placement cannot drift apart.
        Component[] stackItem = new Component[]{
                /* handle input */
                children.set("handle", handleInput),
                /* password input */
                StackLayoutComponent.Companion.create(LinearLayout.HORIZONTAL, 16,
                        new Component[]{
                                children.set("password", passwordInput),
                                children.set(forgotPasswordButtonId, forgotButton)
                        },
                        ComponentLayout.LINE, null)
        };

        Component[] cardStack = new Component[]{
                StackLayoutComponent.Companion.create(
                        LinearLayout.VERTICAL,
                        Gravity.CENTER_HORIZONTAL,
                        16,
                        false,
                        stackItem,
                        ComponentLayout.LINE,
                        null
                )
        };

        ComponentLayout cardLayout = ComponentLayout.b()
                .setWidthMatchParent()
                .setHeightWrapContent()
                .setPadding(16, 16)
                .build();

        CardComponent card = CardComponent.Companion.create(null, cardStack, cardLayout, 3f);

        // The button state follows isSubmitting: true gives enabled=false with LOADING, and false
        // gives enabled=true with UNKNOWN, so the user cannot submit twice while a login is
        // running.
        LoaderButtonComponent submitButton = LoaderButtonComponent.create(
                submitButtonId,
                resources.getString(R.string.accounts_login_submit_button),
                !isSubmitting,
                isSubmitting ? LoaderButton.ResultInfo.LOADING : LoaderButton.ResultInfo.UNKNOWN,
                ComponentLayout.b()
                        .setWidth(ComponentLayout.MATCH_PARENT_SIZE)
                        .setHeight(ComponentLayout.WRAP_CONTENT_SIZE)
                        .setMinimumHeight(44)
                        .setMargins(10, 32, 10, 0)
                        .build(),
                context -> Selector.Builder.sel()
                        .c(context, new Integer[]{R.string.theme_identifier_class_button1_1})
                        .build()
        );

        // The submit button is registered under submitButtonId and also gets the view id
        // R.id.submit_button through withId.
        Component[] items = new Component[]{
                card,
                children.set(submitButtonId, ViewIdComponentKt.withId(submitButton, R.id.submit_button))
        };

        // With an empty list, the screen starts directly with the card and no separator is shown.
        if (socialLoginButtons.size() > 0) {
            Component [] header = new Component[]{
                    SocialLoginComponent.Companion.createSocialLoginSection(children, resources, socialLoginButtons, ComponentLayout.LINE),
                    SeparatorComponent.create(
                            TextComponent.create(resources.getString(R.string.accounts_login_regular_account_separator)),
                            ComponentLayout.b()
                                    .setWidth(ComponentLayout.MATCH_PARENT_SIZE)
                                    .setHeight(ComponentLayout.WRAP_CONTENT_SIZE)
                                    .setMargins(0, 24, 0, 16)
                                    .build()
                    )
            };

            // addAll returns a new array with the header first, so the order becomes social
            // section, separator, card, submit button.
            items = ArrayUtils.addAll(header, items);
        }

        // The stack carries backgroundId and is wrapped in ClickableComponent, so taps on the
        // background can be observed apart from taps on the fields.
        ScrollComponent component = ScrollComponent.create(new ClickableComponent(StackLayoutComponent.Companion.createNoClipping(
                backgroundId,
                LinearLayout.VERTICAL,
                Gravity.CENTER_HORIZONTAL,
                items,
                ComponentLayout.b()
                        .setWidth(ComponentLayout.MATCH_PARENT_SIZE)
                        .setHeight(ComponentLayout.WRAP_CONTENT_SIZE)
                        .setMargins(null)
                        .setPadding(16, 24, 16, 24)
                        .build(),
                context -> Selector.Builder.sel()
                        .c(context, new Integer[]{R.string.theme_identifier_context_accounts_form, R.string.theme_identifier_class_accounts_content_container})
                        .build()
        )));

        return new AccountLoginComponent(target, children, component);

    }

    /**
     * Returns the invalid-credentials text only when the field key is "handle" and the state's
     * error equals Error.UNKNOWN. Any other field or error gives null; for example, "password"
     * with UNKNOWN gives null.
     */
    public static String error(Resources resources, AccountLoginForm target, String fieldKey, Form<AccountLoginForm.Credentials>.State fieldState) {
        if (fieldState.getError() == com.solletix.core.library.forms.Error.UNKNOWN && Objects.equals(fieldKey, "handle")) {
            return resources.getString(R.string.accounts_login_invalid_credentials);
        }
        return null;
    }

    /**
     * The host view looks up clicks by the same key used in create. AccountLoginViewModel.events
     * turns these clicks into password recovery events.
     */
    public static Observable<Object> forgotPasswordButtonClicks(FormComponentHostView<?> view) {
        return view.clicksForComponent(forgotPasswordButtonId);
    }
}
