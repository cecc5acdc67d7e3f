/*
 * Builds the declarative component tree for the account-creation screen: a scrolling, clickable
 * container that holds an optional loyalty banner, a log-in prompt, an optional GDPR reasons list
 * and a new-account section. The new-account section holds social login buttons and either the
 * inline sign-up form or a single sign-up provider button. The static create method calls the
 * private builders top-down and threads one ChildMap through all of them, so named pieces are
 * registered under string keys while the tree is built. The finished tree and map go to the
 * FormComponentImpl base. The two static click helpers query a host view with the same ids used at
 * build time, so build ids and lookup ids must stay identical.
 */
package com.solletix.core.viewmodels.accounts;

import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint;
import com.solletix.core.library.components.ChildMap;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.components.ToggleComponent;
import com.solletix.core.library.components.specs.ButtonComponent;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.LoaderButtonComponent;
import com.solletix.core.library.components.specs.LoyaltyBannerComponent;
import com.solletix.core.library.components.specs.ScrollComponent;
import com.solletix.core.library.components.specs.SeparatorComponent;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.components.specs.TextComponent;
import com.solletix.core.library.components.specs.TextInputComponent;
import com.solletix.core.library.components.specs.TintingImageComponent;
import com.solletix.core.library.components.specs.composite.CardComponent;
import com.solletix.core.library.components.specs.composite.ClickableComponent;
import com.solletix.core.library.components.specs.composite.ViewIdComponentKt;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.FormComponent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.util.F;
import com.solletix.core.models.accounts.CreateAccount;
import com.solletix.core.models.accounts.SsoMethod;
import com.solletix.core.ui.LoaderButton;
import com.solletix.core.ui.NestedScrollView;
import com.solletix.core.viewmodels.accounts.SocialLoginViewModel.LoginButtonState;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A form component whose root is a ScrollComponent rendered into a NestedScrollView. Names used
 * unqualified here, such as submitButtonId, backgroundId and INPUT_TEXT_SELECTOR, are inherited
 * from the supertypes. Instances are built only through create.
 */
public class AccountCreationComponent extends FormComponent.FormComponentImpl<AccountCreationForm, ScrollComponent, NestedScrollView> implements SocialLoginComponent
{
    /**
     * These ids are used twice: once when children are registered or components are built, and
     * again in loginButtonClicks and termsAndConditionLinkClicks. Renaming one use without the
     * other breaks the click streams.
     */
    private static final String loginButtonId = "AccountCreationComponent::loginButtonId";
    private static final String termsAndConditionsLabelId = "AccountCreationComponent::termsAndConditionsLabelId";
    private static final String marketingOptInLabelId = "AccountCreationComponent::marketingOptInLabelId";
    private static final String loyaltyBannerId = "AccountCreationComponent::loyaltyBannerId";

    /**
     * Kept private so that every instance comes from create, with the children map already filled
     * by the builders.
     */
    private AccountCreationComponent(AccountCreationForm form, ChildMap children, ScrollComponent component)
    {
        super(form, children, component);
    }

    /**
     * Assembles the whole screen. The asStanding flag only affects the submit button's initial
     * state. The showLoyaltyBanner flag decides whether a banner occupies the top slot. The
     * guestCheckoutBottomMargin value becomes bottom padding on the scroll content. The state's
     * form must be an AccountCreationForm, or the cast below throws ClassCastException.
     */
    public static AccountCreationComponent create(StoreConfiguration store,
                                                  Resources resources,
                                                  Form<CreateAccount>.State state,
                                                  List<String> gdprDataCollectionReasons,
                                                  List<LoginButtonState> socialLoginStates,
                                                  boolean asStanding,
                                                  boolean showLoyaltyBanner,
                                                  int guestCheckoutBottomMargin)
    {
        ChildMap children = new ChildMap();
        AccountCreationForm form = (AccountCreationForm) state.getForm();

        // The login button is built before the container so it can be tagged with the R.id.log_in
        // view id and registered under loginButtonId inline, within the array below.
        ButtonComponent loginButton = ButtonComponent.create(
                loginButtonId,
                resources.getString(R.string.accounts_creation_login_button),
                true,
                ComponentLayout.b().setWidthMatchParent().setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setMinimumHeight(44).setMargins(0, 16, 0, 0).build(),
                true,
                context -> Selector.Builder.sel()
                        .c(context, R.string.theme_identifier_class_button1_1)
                        .build()
        );

        // Order in this array is top-to-bottom order on screen. The GDPR entry is null when the
        // reasons list is empty, because createGDPRDataCollectionReasons returns null in that
        // case.
        StackLayoutComponent newAccountContainer = StackLayoutComponent.Companion.createNoClipping(
                "NewAccountContainer",
                LinearLayout.VERTICAL,
                Gravity.CENTER_HORIZONTAL,
                new Component[]{
                        SeparatorComponent.create(
                                resources.getString(R.string.NativeCheckout_Overview_AlreadyHaveAnAccount),
                                ComponentLayout.b().setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setMargins(0, 24, 0, 0).build()
                        ),
                        children.set(loginButtonId, ViewIdComponentKt.withId(loginButton, R.id.log_in)),
                        SeparatorComponent.create(
                                resources.getString(R.string.accounts_creation_separator),
                                ComponentLayout.b().setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setMargins(0, 24, 0, 0).build()
                        ),
                        createGDPRDataCollectionReasons(gdprDataCollectionReasons),
                        createNewAccountSection(form, children, resources, state, socialLoginStates, asStanding, store)
                },
                ComponentLayout.b()
                        .setWidthMatchParent()
                        .setHeightWrapContent().
                        setPadding(16, 0).build(),
                null
        );

        // The loyalty banner comes first so it sits above the form. That entry is null when the
        // banner is hidden. The bottom padding, for example 80, leaves room below the last
        // component.
        StackLayoutComponent scrollContainer = StackLayoutComponent.Companion.create(
                backgroundId,
                LinearLayout.VERTICAL,
                Gravity.CENTER_HORIZONTAL,
                new Component[]{createLoyaltyBanner(children, showLoyaltyBanner),
                        newAccountContainer},
                ComponentLayout.LINE.withPadding(0,0,0, guestCheckoutBottomMargin),
                context -> Selector.Builder.sel()
                        .c(
                                context,
                                R.string.theme_identifier_context_accounts_form,
                                R.string.theme_identifier_class_accounts_content_container)
                        .build()
        );

        // The content is wrapped in ClickableComponent before being placed in the scroll view, so
        // taps on the content container can be reported.
        ScrollComponent scroll = ScrollComponent.create(
                new ClickableComponent(
                        scrollContainer
                )
        );

        return new AccountCreationComponent(form, children, scroll);
    }

    /**
     * Splits the social login states into the dedicated sign-up provider and all other providers.
     * It then builds a vertical section: other providers first, then either the inline form with
     * its submit button, or a single sign-up provider button.
     */
    private static Component createNewAccountSection(AccountCreationForm form,
                                                        ChildMap children,
                                                        Resources resources,
                                                        Form<CreateAccount>.State state,
                                                        List<LoginButtonState> socialLoginStates,
                                                        boolean asStanding,
                                                         StoreConfiguration store)
    {
        List<Component> subsections = new ArrayList<>();

        LoginButtonState signupButtonState = null;
        List<LoginButtonState> nonSignupProviderStates = new ArrayList<>();

        // Each state whose spec id equals HS_ACCOUNT_CREATION's id becomes the sign-up state. If
        // several match, the last one wins. Every other state goes to the provider list in its
        // original order.
        for (LoginButtonState socialLoginState : socialLoginStates)
        {
            if (socialLoginState.getSpec().getId() == SsoMethod.Type.HS_ACCOUNT_CREATION.getId())
            {
                signupButtonState = socialLoginState;
                continue;
            }
            nonSignupProviderStates.add(socialLoginState);
        }

        // The filter repeats the loop's predicate, so the list passed on has the same content as
        // nonSignupProviderStates. The social section is omitted entirely when there are no other
        // providers.
        if (nonSignupProviderStates.size() > 0)
        {
            subsections.add(SocialLoginComponent.Companion.createSocialLoginSection(
                    children,
                    resources,
                    F.filter(nonSignupProviderStates, (socialLoginState) -> socialLoginState.getSpec().getId() != SsoMethod.Type.HS_ACCOUNT_CREATION.getId()),
                    ComponentLayout.LINE.withMargins(0, 24, 0, 0)
            ));
        }

        // Top margin for the sign-up provider button. It stays 16 when a social section sits above
        // the button, and becomes 24 when the button is the section's only element.
        int marginTop = 16;

        // With no sign-up provider, the user signs up through the inline inputs. The submit button
        // follows directly after those inputs.
        if (signupButtonState == null)
        {
            addInputs(subsections, children, form, resources, state, store);

			// The submit button is registered under submitButtonId. With asStanding true it
			// receives !asStanding, i.e. false, and starts in LOADING. Otherwise it receives true
			// and starts in UNKNOWN.
			subsections.add(children.set(submitButtonId,
												LoaderButtonComponent.create(submitButtonId,
																			 resources.getString(R.string.accounts_creation_submit_button),
																			 !asStanding,
																			 asStanding ? LoaderButton.ResultInfo.LOADING : LoaderButton.ResultInfo.UNKNOWN,
																			 ComponentLayout.b().setWidthMatchParent()
																							.setHeightWrapContent()
																							.setMinimumHeight(44)
																							.setMargins(0, 16, 0, 0)
																							.build(),
																			 context -> Selector.Builder.sel()
																										.c(context, R.string.theme_identifier_class_button1_1)
																										.build()
											)
										));
        }
        else
        {
            // For example, one provider state that is the sign-up provider and nothing else gives
            // an empty provider list, so the button gets 24 instead of 16.
            if (nonSignupProviderStates.size() <= 0)
            {
                marginTop = 24;
            }

            subsections.add(SocialLoginComponent.Companion.createSocialLoginButton(
                    signupButtonState,
                    children,
                    resources,
                    ComponentLayout.b().setWidthMatchParent().setMinimumHeight(44).setMargins(0, marginTop, 0, 0).build()
            ));
        }

        // The whole section is offset 24 from the GDPR reasons or separator above it.
        ComponentLayout sectionLayout = ComponentLayout.LINE.withMargins(0, 24, 0, 0);

        return StackLayoutComponent.Companion.create(
                "NewAccountsSection",
                LinearLayout.VERTICAL,
                Gravity.CENTER_HORIZONTAL,
                subsections.toArray(new Component[subsections.size()]),
                sectionLayout,
                null
        );
    }

    /**
     * Appends to target, in order: a card with the four personal inputs, an optional card with the
     * marketing toggle, and the terms footnote. It also registers the input stacks under
     * extension-point keys so other code can locate them in the children map.
     */
    private static void addInputs(List<Component> target,
                                  ChildMap children,
                                  AccountCreationForm form,
                                  Resources resources,
                                  Form<CreateAccount>.State state,
                                  StoreConfiguration store)
    {
        // Each key string appears three times: as the child map key, as the component id, and as
        // the key for state.error. The three must agree for errors to land on the right field.
        // Only the password field has helper text, the creation footnote.
        Component[] components = {
                children.set("firstName", TextInputComponent.Companion.create(
                        "firstName",
                        resources.getString(R.string.form_firstName),
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                        state.error("firstName"),
                        null,
                        ComponentLayout.LINE,
                        INPUT_TEXT_SELECTOR
                )),
                children.set("lastName", TextInputComponent.Companion.create(
                        "lastName",
                        resources.getString(R.string.form_lastName),
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                        state.error("lastName"),
                        null,
                        ComponentLayout.LINE,
                        INPUT_TEXT_SELECTOR
                )),
                children.set("email", TextInputComponent.Companion.create(
                        "email",
                        resources.getString(R.string.form_email),
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                        state.error("email"),
                        null,
                        ComponentLayout.LINE,
                        INPUT_TEXT_SELECTOR
                )),
                children.set("password", TextInputComponent.Companion.create(
                        "password",
                        resources.getString(R.string.form_password),
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                        state.error("password"),
                        resources.getString(R.string.accounts_creation_footnote),
                        ComponentLayout.LINE,
                        INPUT_TEXT_SELECTOR
                ))
        };

        // The inner stack spaces the four inputs 16 apart and is registered as the primary
        // section.
        StackLayoutComponent inputSection = StackLayoutComponent.Companion.create(
                "personalInputsStack",
                LinearLayout.VERTICAL,
                Gravity.CENTER_HORIZONTAL,
                16,
                false,
                components,
                ComponentLayout.b()
                        .setWidthMatchParent()
                        .setHeightWrapContent()
                        .build()
        );

        // Registered under PRIMARY_SECTION_KEY so code using AccountCreationFormExtensionPoint can
        // find the built-in inputs by key.
        children.set(AccountCreationFormExtensionPoint.PRIMARY_SECTION_KEY, inputSection);

        // The outer stack currently holds only the primary section, with 32 spacing between
        // entries. It is registered separately as the section container.
        StackLayoutComponent inputsStack = StackLayoutComponent.Companion.create(
                "allInputsStack",
                LinearLayout.VERTICAL,
                Gravity.CENTER_HORIZONTAL,
                32,
                true,
                new Component[]{inputSection},
                ComponentLayout.LINE
        );

        // The container is registered apart from its single child, so a lookup by
        // SECTION_CONTAINER_KEY reaches the stack that holds sections rather than the inputs
        // themselves.
        children.set(AccountCreationFormExtensionPoint.SECTION_CONTAINER_KEY, inputsStack);

        // The card uses elevation 3f and the padded-line layout. The toggle card below uses a
        // top-margin layout instead, which separates the two cards.
        target.add(CardComponent.create("AllInputsCard",
                new Component[]{inputsStack},
                CardComponent.PADDED_LINE,
                3f));

        // The opt-in card is added only when the store configuration enables it. When it is
        // disabled, nothing is registered under MARKETING_OPT_IN_TOGGLE.
        if (store.isMarketingOptInToggleEnabled()) {
            Component marketingOptInComponent = createMarketingOptInComponent(resources, children, state, store.getAppDisplayName());
            StackLayoutComponent marketingOptInStack = StackLayoutComponent.Companion.create(
                    "togglesStack",
                    LinearLayout.VERTICAL,
                    Gravity.CENTER_HORIZONTAL,
                    32,
                    true,
                    new Component[]{marketingOptInComponent},
                    ComponentLayout.LINE
            );

            children.set(AccountCreationFormExtensionPoint.MARKETING_OPT_IN_TOGGLE, marketingOptInStack);

            target.add(
                    CardComponent.create(
                            "AllTogglesCard",
                            new Component[]{marketingOptInStack},
                            CardComponent.PADDED_TOP_MARGIN,
                            3f));
        }

        // The terms footnote is appended in every case, after the input card and the optional
        // toggle card, so it is always the last element the inline form adds.
        target.add(createTermsAndConditionsComponent(resources, children, state, store.getAppDisplayName()));
    }

    /**
     * Returns null when the banner is hidden, which leaves a null first entry in the scroll
     * container's array. When shown, the banner is 136 high, matches the parent's width, and is
     * registered under loyaltyBannerId.
     */
    private static LoyaltyBannerComponent createLoyaltyBanner(ChildMap children, boolean showLoyaltyBanner) {
        if (!showLoyaltyBanner) {
            return null;
        }

        ComponentLayout layout = ComponentLayout.b().setWidthMatchParent().setHeight(136).build();
        return children.set(
                loyaltyBannerId,
                new LoyaltyBannerComponent(null, layout, ComponentViewClass.LOYALTY_BANNER_DEFAULT, null));
    }

    /**
     * Returns null for an empty list rather than an empty stack. Otherwise each reason string maps
     * in order to one icon-and-text row. The rows are spaced 16 apart and start-aligned, 24 below
     * the separator above.
     */
    private static StackLayoutComponent createGDPRDataCollectionReasons(List<String> gdprDataCollectionReasons) {
        if (gdprDataCollectionReasons.size() == 0) {
            return null;
        }
        List<Component> list =
                F.map(gdprDataCollectionReasons, item -> (Component) createGDPRDataCollectionReasonsItem(item));

        return StackLayoutComponent.Companion.create(
                LinearLayout.VERTICAL,
                Gravity.START,
                16,
                list.toArray(new Component[list.size()]),
                ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().setMargins(0, 24, 0, 0).build(),
                context -> Selector.Builder.sel().c(
                        context,
                        R.string.theme_identifier_class_gdpr_reasons_list)
                        .build());
    }

    /**
     * A horizontal row aligned to the top, with 13 spacing. The icon gets 4 top padding, which
     * lowers it to line up with the first line of the paragraph text next to it.
     */
    private static StackLayoutComponent createGDPRDataCollectionReasonsItem(String item) {
        return StackLayoutComponent.Companion.create(
                LinearLayout.HORIZONTAL,
                Gravity.TOP,
                13,
                new Component[]{
                        new TintingImageComponent(
                                null,
                                ComponentLayout.WRAP_CONTENT.withPadding(0, 4, 0, 0),
                                context -> Selector.Builder.sel().c(
                                        context,
                                        R.string.theme_identifier_class_list_item_image_view)
                                        .build(),
                                R.drawable.gdpr_data_collection_reason_icon),
                        TextComponent.create(
                                item,
                                context -> Selector.Builder.sel().c(
                                        context,
                                        R.string.theme_identifier_class_paragraph)
                                        .build())},
                ComponentLayout.WRAP_CONTENT,
                context -> Selector.Builder.sel().c(
                        context,
                        R.string.theme_identifier_context_list_item)
                        .build());
    }

    /**
     * The label is the opt-in string formatted with the app display name, with underline emphasis
     * applied. The toggle starts off (false), is keyed "marketingOptIn", and its label uses
     * marketingOptInLabelId. The children map is passed to the factory.
     */
    private static Component createMarketingOptInComponent(Resources resources,
                                                          ChildMap children,
                                                          Form<CreateAccount>.State state,
                                                          String appDisplayName) {

        CharSequence optInString = TextComponent.underLineEmphasis(resources.getString(
                        R.string.accounts_creation_marketing_opt_in_toggle_label,
                        appDisplayName));

        return ToggleComponent.Companion.create(
                optInString,
                false, children,
                "marketingOptIn",
                marketingOptInLabelId,
                null);
    }

	/**
	 * The footnote is formatted with the app display name and given underline emphasis. It is
	 * centered, wrapped in a horizontal stack with id termsAndConditionsLabelId, and made
	 * clickable so termsAndConditionLinkClicks can observe taps on it.
	 */
	private static ClickableComponent createTermsAndConditionsComponent(Resources resources, ChildMap children,
																		Form<CreateAccount>.State state,
																		String appDisplayName)
	{

		// underLineEmphasis returns a CharSequence, so the styled text is passed through as is
		// rather than converted to a String.
		CharSequence termsText = TextComponent.underLineEmphasis(resources.getString(R.string.accounts_creation_term_conditions_footnote, appDisplayName));

		return new ClickableComponent<>(StackLayoutComponent.Companion.create(
				termsAndConditionsLabelId,
				LinearLayout.HORIZONTAL,
				Gravity.CENTER,
				13,
				new Component[]{TextComponent.create(termsText,
											ComponentLayout.WRAP_CONTENT.withPadding(0,32,0,0),
											context -> Selector.Builder.sel()
													   .c(context, R.string.theme_identifier_class_footnote)
													   .build())},
				ComponentLayout.WRAP_CONTENT,
				context -> Selector.Builder.sel()
										   .c(context,
											  R.string.theme_identifier_id_terms_conditions_container)
										   .build()
		));
	}

    /**
     * Emits on each tap of the log-in button. It relies on the host view tracking clicks by the
     * loginButtonId given to the button in create.
     */
    public static Observable<Object> loginButtonClicks(FormComponentHostView<?> hostView)
    {
        return hostView.clicksForComponent(loginButtonId);
    }

    /**
     * Emits on each tap of the terms footnote stack. The id matches the one given to that stack in
     * createTermsAndConditionsComponent.
     */
    public static Observable<Object> termsAndConditionLinkClicks(FormComponentHostView<?> hostView)
    {
        return hostView.clicksForComponent(termsAndConditionsLabelId);
    }
}
