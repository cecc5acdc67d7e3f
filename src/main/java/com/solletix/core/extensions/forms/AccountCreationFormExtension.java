/*
 * Marks a form extension for the account creation form.
 */
package com.solletix.core.extensions.forms;

public interface AccountCreationFormExtension extends FormExtension<AccountCreationFormExtensionPoint> {
}
