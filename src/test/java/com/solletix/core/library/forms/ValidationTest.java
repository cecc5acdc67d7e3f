/*
 * Checks form validation in two parts. Validators looked up by field key accept or reject single
 * values, returning null when the value is valid and an error when it is not. Each validator also
 * takes a second map that holds the other form values. A Form built from named fields turns a map
 * of values into a state that carries either per-field errors or a filled Login model. That state
 * is computed from the values, null as a second argument, and the previous state.
 */
package com.solletix.core.library.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solletix.core.library.forms.validators.AnyValidator;
import com.solletix.core.library.forms.validators.EmailValidator;
import com.solletix.core.library.forms.validators.MinMaxValidator;
import com.solletix.core.library.forms.validators.ValidationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidationTest {
    /**
     * Empty map of other field values, for checks that do not look at them.
     */
    private static final Map<String, Object> NONE = Collections.emptyMap();

    /**
     * Model the form fills; its public field names match the field keys used below.
     */
    public static class Login {
        public String email;
        public String password;
    }

    @Test
    public void fieldValidatorsAcceptOnlyValidValues() {
        Validator email = ValidationManager.validatorFor("email");
        assertNull(email.validate("jane@example.com", NONE));
        // A failure returns the one shared ValidationError instance, so identity checks work; null
        // input fails too.
        assertSame(ValidationError.INSTANCE, email.validate("jane@", NONE));
        assertSame(ValidationError.INSTANCE, email.validate(null, NONE));
        assertNull(ValidationManager.validatorFor("password").validate("12345678", NONE));
        // Eight characters pass and seven fail, so the password needs at least eight.
        assertNotNull(ValidationManager.validatorFor("password").validate("1234567", NONE));
        // Required fields count the trimmed text; optional ones accept null; unknown keys accept all.
        assertNotNull(ValidationManager.validatorFor("city").validate("   ", NONE));
        assertNull(ValidationManager.validatorFor("houseNumberAddition").validate(null, NONE));
        assertNotNull(ValidationManager.validatorFor("countryCode").validate(null, NONE));
        assertNull(ValidationManager.validatorFor("anything").validate(null, NONE));

        // The ship-to-billing switch is checked by the value stored under its key.
        Validator shipToBilling = ValidationManager.validatorFor("KEY_SHIP_TO_BILLING");
        assertNull(shipToBilling.validate(null, Collections.singletonMap("KEY_SHIP_TO_BILLING", true)));
        // The value argument is not what counts: passing true still fails when the map holds
        // false.
        assertNotNull(shipToBilling.validate(true, Collections.singletonMap("KEY_SHIP_TO_BILLING", false)));

        // A composite fails only when every part fails.
        Validator any = new AnyValidator(EmailValidator.INSTANCE, MinMaxValidator.REQUIRED_MAX_32);
        // "no email" fails the email check but is non-empty and within 32 characters, so the
        // composite accepts it; the empty string fails both.
        assertNull(any.validate("no email", NONE));
        assertSame(ValidationError.INSTANCE, any.validate("", NONE));
    }

    @Test
    public void formStateHoldsFieldErrorsOrTheModel() {
        Map<String, Field> fields = new HashMap<>();
        fields.put("email", new Field("email", ValidationManager.validatorFor("email"), Field.NO_ERROR_MESSAGE));
        fields.put("password", new Field("password", ValidationManager.validatorFor("password"), Field.NO_ERROR_MESSAGE));
        // Form is used through an anonymous subclass with Login as its type argument. Its fields
        // map is keyed by the same names as the Login fields.
        Form<Login> form = new Form<Login>(Login.class, fields) {};

        Map<String, Object> values = new HashMap<>();
        values.put("email", "jane@");
        values.put("password", "secret-password");
        // The state is built from the values, null, and the previous state, which here is the
        // initial one.
        Form<Login>.State invalid = form.stateWithValues(values, null, form.initialState());
        assertFalse(invalid.getHasValidModel());
        assertTrue(invalid.getError().hasValidationErrors());
        assertSame(ValidationError.INSTANCE, invalid.error("email"));
        // Only the failing field has an error; the valid password has none.
        assertNull(invalid.error("password"));

        values.put("email", "jane@example.com");
        // The invalid state is passed as the previous one. With the corrected email every field
        // passes, so the model is built with the values copied into its fields.
        Form<Login>.State valid = form.stateWithValues(values, null, invalid);
        assertTrue(valid.getHasValidModel());
        assertEquals("jane@example.com", valid.getModel().email);
        assertEquals("secret-password", valid.getModel().password);
    }
}
