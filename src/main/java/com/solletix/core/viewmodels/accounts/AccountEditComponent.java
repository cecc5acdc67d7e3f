/*
 * Builds the account edit screen as a component tree: a vertical, scrolling stack holding a
 * personal-fields section, an address-fields section, a footer note and a spacer, plus a save
 * button, both inside a touch-forwarding frame root. The form decides which fields exist and in
 * what order; this class only turns each known field name into an input or spinner and logs names
 * it does not know. Every field input, both section stacks and the outer content stack are
 * registered in one ChildMap under the field name or an extension-point key, so they can be looked
 * up by key later. The loading flag disables the save button and puts it in its loading state.
 */
package com.solletix.core.viewmodels.accounts;

import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.extensions.forms.AccountEditFormExtensionPoint;
import com.solletix.core.library.components.ChildMap;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.ForwardTouchFrameComponent;
import com.solletix.core.library.components.specs.LoaderButtonComponent;
import com.solletix.core.library.components.specs.ScrollComponent;
import com.solletix.core.library.components.specs.SpaceComponent;
import com.solletix.core.library.components.specs.SpinnerComponent;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.components.specs.TextComponent;
import com.solletix.core.library.components.specs.TextInputComponent;
import com.solletix.core.library.components.specs.composite.CardComponent;
import com.solletix.core.library.forms.Field;
import com.solletix.core.library.forms.Form;
import com.solletix.core.library.forms.FormComponent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.Countries;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.ui.ForwardTouchFrameLayout;
import com.solletix.core.ui.LoaderButton;
import com.solletix.core.ui.Spinner;

import java.util.ArrayList;
import java.util.Collection;

public class AccountEditComponent extends FormComponent.FormComponentImpl<AccountEditForm, ForwardTouchFrameComponent, ForwardTouchFrameLayout> {

  /**
   * Input type for person names: plain text, the person-name variation, and capitalisation of each
   * word; the company field reuses it.
   */
  private static final int nameInputType = InputType.TYPE_CLASS_TEXT
      | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
      | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
  /**
   * Input type for street, house number, addition, postal code and city: plain text, the
   * postal-address variation, and capitalisation of each word.
   */
  private static final int addressInputType = InputType.TYPE_CLASS_TEXT
      | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
      | InputType.TYPE_TEXT_FLAG_CAP_WORDS;

  /**
   * Private, so instances only come from create, which fills the child map and builds the root
   * before calling this.
   */
  private AccountEditComponent(AccountEditForm form, ChildMap childMap, ForwardTouchFrameComponent component) {
    super("accountEditComponent", form, childMap, component);
  }

  /**
   * The order of steps matters: the content stack is built first, and building it registers every
   * field input and both section stacks in the map; then the stack itself is registered, wrapped
   * in a scroll, and the save button is registered under submitButtonId. Per-field error texts
   * come from the form state, and initialCountryKey feeds only the footer text and the country
   * default logic.
   */
  public static AccountEditComponent create(Resources resources, Form<AccountEditForm.FormModel>.State state,
                                     Boolean loading, Countries countries, String initialCountryKey) {

    ChildMap map = new ChildMap();

    AccountEditForm form = (AccountEditForm) state.getForm();

    // Vertical stack with 16 spacing and 16 padding on each side; its children are computed inside
    // this call, so the map already holds the field entries when the container key is set below.
    StackLayoutComponent contentStackLayout = StackLayoutComponent.Companion.create("contentStackLayout", LinearLayout.VERTICAL, Gravity.START, 16, false, 0, 0,
        false, getContentComponents(form, map, resources, state, loading, countries, initialCountryKey),
        ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().setPadding(16, 16).build(), null);
    map.set(AccountEditFormExtensionPoint.SECTION_CONTAINER_KEY, contentStackLayout);

    // The scroll wraps only the content stack and fills its parent; the save button stays outside
    // it.
    ScrollComponent scrollComponent = new ScrollComponent(
        contentStackLayout,
        86.0F,
        ComponentLayout.MATCH_PARENT,
        null
    );

    // map.set hands back the component it stores, so the same instance is both registered and
    // placed in the root. While loading, the button is disabled and shows LOADING; otherwise it is
    // enabled with UNKNOWN result.
    LoaderButtonComponent saveButton = map.set(submitButtonId,
        LoaderButtonComponent.create(
            submitButtonId,
            resources.getString(R.string.accounts_edit_save),
            !loading,
            loading ? LoaderButton.ResultInfo.LOADING : LoaderButton.ResultInfo.UNKNOWN,
            ComponentLayout.b()
                .setWidthMatchParent().setHeightWrapContent()
                .setMinimumHeight(44)
                .setMargins(26, 16, 26, 16)
                .setGravity(Gravity.BOTTOM).setElevation(6.0F)
                .build(),
            context -> Selector.Builder.sel()
                .c(context, R.string.theme_identifier_class_button1_1)
                .build()
        ));

    // Root frame holding the scroll and the save button, themed with the accounts-form context and
    // the content-container class.
    ForwardTouchFrameComponent rootComponent =
        new ForwardTouchFrameComponent(ComponentLayout.MATCH_PARENT,
            new Component[]{
                scrollComponent,
                saveButton
            },
            context -> Selector.Builder.sel()
                .c(context, R.string.theme_identifier_context_accounts_form,
                    R.string.theme_identifier_class_accounts_content_container)
                .build(),
            "AccountEditRoot"
        );

    return new AccountEditComponent(form, map, rootComponent);
  }

  /**
   * Assembles the scroll content in a fixed order: personal header and card, address header and
   * card, footer text, then a 48-high spacer. Each section is appended by its helper, which also
   * registers its stack in the map.
   */
  private static Component[] getContentComponents(
      AccountEditForm form,
      ChildMap map, Resources resources,
      Form<AccountEditForm.FormModel>.State state,
      Boolean loading, Countries countries,
      String initialCountryKey
  ) {
    final ArrayList<Component> contentComponents = new ArrayList<>();
    
    addPersonalComponents(contentComponents, form, map, resources, state, loading);
    addAddressComponents(contentComponents, form, map, resources, state, countries, initialCountryKey);

    // The footer string is formatted with initialCountryKey as its argument and styled as a
    // footnote.
    contentComponents.add(TextComponent.create(resources.getString(R.string.accounts_edit_footer, initialCountryKey), ComponentLayout.FOOTER,
        context -> Selector.Builder.sel()
            .c(context, R.string.theme_identifier_class_footnote)
            .build()));

    // Blank space at the end of the scrolled content.
    contentComponents.add(new SpaceComponent(ComponentLayout.b().setWidthMatchParent().setHeight(48).build()));

    return contentComponents.toArray(new Component[contentComponents.size()]);
  }

  /**
   * Walks the personal fields in the order the form returns them and creates one text input per
   * known name, passing state.error(name) so that field's validation message is shown. Each input
   * is stored in the map under its field name. If every personal field is blacklisted, the stack
   * is empty but the header and card are still added.
   */
  static void addPersonalComponents(ArrayList<Component> contentComponents, AccountEditForm form, ChildMap map, Resources resources, Form<AccountEditForm.FormModel>.State state, Boolean loading) {
    Collection<Field> personalFields = form.getPersonalFields();
    ArrayList<Component> fieldComponents = new ArrayList<>();
    for (Field f : personalFields) {
      switch(f.getName()) {
        case "firstName":
          fieldComponents.add(map.set("firstName",
              TextInputComponent.Companion.create(
                  "firstName",
                  resources.getString(R.string.form_firstName),
                  nameInputType,
                  state.error("firstName"),
                  null,
                  ComponentLayout.LINE,
                  INPUT_TEXT_SELECTOR
              )));
          break;
        case "lastName":
          fieldComponents.add(map.set("lastName",
              TextInputComponent.Companion.create(
                  "lastName",
                  resources.getString(R.string.form_lastName),
                  nameInputType,
                  state.error("lastName"),
                  null,
                  ComponentLayout.LINE,
                  INPUT_TEXT_SELECTOR
              )));
          break;
        case "telephone":
          // Telephone uses the phone input class instead of the name input type.
          fieldComponents.add(map.set("telephone",
              TextInputComponent.Companion.create(
                  "telephone",
                  resources.getString(R.string.form_phoneNumber),
                  InputType.TYPE_CLASS_PHONE,
                  state.error("telephone"),
                  null,
                  ComponentLayout.LINE,
                  INPUT_TEXT_SELECTOR
              )));
          break;
        default:
          // Unknown names are logged and produce no component, so they simply do not appear in the
          // section.
          Log.e("HS", "Cannot add unknown form field: " + f.getName());
      }
    }

    // The field stack is registered under the personal extension key before it is wrapped in a
    // card.
    StackLayoutComponent personalStackLayout = StackLayoutComponent.Companion.create("personalStackLayout", LinearLayout.VERTICAL,
        Gravity.CENTER_HORIZONTAL, 16, false, 0, 0, true,
        fieldComponents.toArray(new Component[fieldComponents.size()]),
        ComponentLayout.LINE, null);
    map.set(AccountEditFormExtensionPoint.PERSONAL_FIELDS_KEY, personalStackLayout);

    addSectionComponent(
        contentComponents,
        "personalStack",
        resources.getString(R.string.accounts_edit_personal_fields_header),
        personalStackLayout);

  }

  /**
   * Same pattern as the personal section, but the field order comes from form.getAddressFields,
   * which follows the configured address order. Country options are read once before the loop and
   * used only for the country spinner.
   */
  static void addAddressComponents(ArrayList<Component> contentComponents, AccountEditForm form, ChildMap map, Resources resources, Form<AccountEditForm.FormModel>.State state, Countries countries, String initialCountryKey) {
    Collection<Field> addressFields = form.getAddressFields();
    ArrayList<Component> fieldComponents = new ArrayList<>();
    Spinner.SpinnerOption[] countryOptions = countries.getCountryOptions();
    for (Field f : addressFields) {
      switch(f.getName()) {
        case "street":
          fieldComponents.add(map.set("street",
              TextInputComponent.Companion.create(
                  "street",
                  resources.getString(R.string.form_street),
                  addressInputType,
                  state.error("street"),
                  null,
                  ComponentLayout.LINE,
                  INPUT_TEXT_SELECTOR
              )));
          break;
        case "houseNumber":
          fieldComponents.add(map.set("houseNumber",
              TextInputComponent.Companion.create(
                  "houseNumber",
                  resources.getString(R.string.form_house_number),
                  addressInputType,
                  state.error("houseNumber"),
                  null,
                  ComponentLayout.LINE,
                  INPUT_TEXT_SELECTOR
              )));
          break;
        case "houseNumberAddition":
          fieldComponents.add(map.set("houseNumberAddition",
              TextInputComponent.Companion.create(
                  "houseNumberAddition",
                  resources.getString(R.string.form_house_number_addition),
                  addressInputType,
                  state.error("houseNumberAddition"),
                  null,
                  ComponentLayout.LINE,
                  INPUT_TEXT_SELECTOR
              )));
          break;
        case "postalCode":
          fieldComponents.add(map.set("postalCode",
              TextInputComponent.Companion.create(
                  "postalCode",
                  resources.getString(R.string.form_postal_code),
                  addressInputType,
                  state.error("postalCode"),
                  null,
                  ComponentLayout.LINE,
                  INPUT_TEXT_SELECTOR
              )));
          break;
        case "city":
          fieldComponents.add(map.set("city",
              TextInputComponent.Companion.create(
                  "city",
                  resources.getString(R.string.form_city),
                  addressInputType,
                  state.error("city"),
                  null,
                  ComponentLayout.LINE,
                  INPUT_TEXT_SELECTOR
              )));
          break;
        case "stateCode":
          // The state spinner is only added when the form's country has states; its options are
          // that country's states.
          if (form.country.getStates().size() > 0) {
            Spinner.SpinnerOption[] stateOptions = Countries.Companion.getStateOptions(form.country);
            fieldComponents.add(map.set("stateCode",
                SpinnerComponent.create(
                    "stateCode",
                    ComponentLayout.LINE,
                    null,
                    resources.getString(R.string.form_state),
                    stateOptions
                )));
          }
          break;
        case "countryCode":
          // The country spinner lists every option the Countries store returns.
          fieldComponents.add(map.set("countryCode",
              SpinnerComponent.create(
                  "countryCode",
                  ComponentLayout.LINE,
                  null,
                  resources.getString(R.string.form_country),
                  countryOptions
              )));
          break;
        case "company":
          // Company is typed like a name rather than an address line.
          fieldComponents.add(map.set("company",
              TextInputComponent.Companion.create(
                  "company",
                  resources.getString(R.string.form_company),
                  nameInputType,
                  state.error("company"),
                  null,
                  ComponentLayout.LINE,
                  INPUT_TEXT_SELECTOR
              )));
          break;
        default:
          // Any name without a case here, including a personal field placed in the address order,
          // is logged and skipped.
          Log.e("HS", "Cannot add unknown form field: " + f.getName());
      }
    }
    StackLayoutComponent addressStackLayout = StackLayoutComponent.Companion.create("addressStackLayout", LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL, 16, false, 0, 0, true,
        fieldComponents.toArray(new Component[fieldComponents.size()]),
        ComponentLayout.LINE, null);
    map.set(AccountEditFormExtensionPoint.ADDRESS_FIELDS_KEY, addressStackLayout);

    addSectionComponent(
        contentComponents,
        "addressStack",
        resources.getString(R.string.accounts_edit_address_fields_header),
        addressStackLayout);
  }

  /**
   * Appends two entries to the list: a header text with 4 left padding and the card-header style,
   * then a card keyed by key that contains the given stack.
   */
  private static void addSectionComponent(ArrayList<Component> contentComponents, String key, String title, StackLayoutComponent stackLayout) {
    TextComponent textComponent = TextComponent.create(title, ComponentLayout.WRAP_CONTENT.withPadding(4, 0, 0, 0),
            context -> Selector.Builder.sel()
                            .c(context, R.string.theme_identifier_class_card_header)
                            .build());

    CardComponent card = CardComponent.create(key, new Component[]{stackLayout}, CardComponent.PADDED_LINE);
    contentComponents.add(textComponent);
    contentComponents.add(card);
  }
}
