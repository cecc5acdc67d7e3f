/*
 * Marks a form extension for the account edit form.
 */
package com.solletix.core.extensions.forms;

public interface AccountEditFormExtension extends FormExtension<AccountEditFormExtensionPoint> {
}
