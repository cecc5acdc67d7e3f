package com.solletix.core.models.catalog.products.attributes

/**
 * A free-form product attribute from the server. The value is a String, a number or a list.
 */
data class CustomAttribute(val id: String, val name: String?, val value: Any?) {

    /**
     * The value as text: whole numbers without a decimal part, list items joined with ", ".
     * Null when there is no value.
     */
    val displayValueString: String?
        get() = value?.let { display(it) }

    private fun display(value: Any): String = when (value) {
        is String -> value
        is Number -> if (value.toDouble() % 1.0 == 0.0) value.toLong().toString() else value.toString()
        is Collection<*> -> value.filterNotNull().joinToString(", ") { display(it) }
        else -> value.toString()
    }
}
