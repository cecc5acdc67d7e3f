/*
 * Holds one name and value pair, and compares by content as a data class.
 */
package com.solletix.core.models.orders

data class ConfigurationOption(val name: String, val value: String)
