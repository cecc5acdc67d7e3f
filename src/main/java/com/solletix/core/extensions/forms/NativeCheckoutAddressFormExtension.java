/*
 * Marks a form extension for the native checkout address form.
 */
package com.solletix.core.extensions.forms;

public interface NativeCheckoutAddressFormExtension extends FormExtension<NativeCheckoutAddressFormExtensionPoint> {
}
