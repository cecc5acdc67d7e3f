/*
 * Turns a fixed set of fields, keyed by id, into a stream of immutable State snapshots built from
 * value-change and focus-change streams. Each snapshot runs every field's validator over the
 * current raw values, and only when none fail are those values turned into a Gson JSON tree and
 * parsed into the model class. A State can then be merged with a server error, which decides per
 * field whether a server or a local validation error is shown, based on focus, edits and whether
 * the value changed after submission. KEYS maps server snake_case names to field ids.
 */
package com.solletix.core.library.forms

import com.google.gson.JsonObject
import com.solletix.core.extensions.forms.FormExtensionPoint
import com.solletix.core.library.util.F
import com.solletix.core.library.util.GsonUtils
import com.solletix.core.library.util.Tuple
import com.solletix.core.ui.Spinner
import com.solletix.core.viewmodels.base.FormViewModel
import rx.Observable

abstract class Form<M> protected constructor(protected val modelClass: Class<M>, fields: Map<String, Field>) {

    /**
     * Filled from the constructor map, so later setField calls change only this map and not the
     * caller's.
     */
    private val fields: MutableMap<String, Field> = mutableMapOf()

    init {
        this.fields.putAll(fields)
    }

    val allFields: Collection<Field>
        get() = this.fields.values
    val allFieldIds: Set<String>
        get() = this.fields.keys

    fun initialState(): State {
        return State(this, mapOf<String, Any>(), setOf(), null, null, null)
    }

    class KEYS {
        companion object {
            const val MARKETING_OPT_IN_KEY = "marketingOptIn"
            const val CITY_KEY = "city"
            const val HOUSE_NUMBER_ADDITION_KEY = "houseNumberAddition"
            const val STREET_KEY = "street"
            const val HOUSE_NUMBER_KEY = "houseNumber"
            const val POSTAL_CODE_KEY = "postalCode"
            const val COUNTRY_KEY = "countryCode"
            const val LAST_NAME_KEY = "lastName"
            const val FIRST_NAME_KEY = "firstName"
            const val HANDLE_KEY = "handle"
            const val TELEPHONE_KEY = "telephone"
            const val COMPANY_KEY = "company"
            const val STATE_KEY = "stateCode"
            const val EMAIL_KEY = "email"
            const val PASSWORD_KEY = "password"

            /**
             * True only for the fifteen constants above, so prefixed custom ids are always
             * rejected.
             */
            fun validateKey(key: String): Boolean {
                return when (key) {
                    MARKETING_OPT_IN_KEY, CITY_KEY, HOUSE_NUMBER_ADDITION_KEY, STREET_KEY, HOUSE_NUMBER_KEY, POSTAL_CODE_KEY, COUNTRY_KEY, LAST_NAME_KEY, FIRST_NAME_KEY, HANDLE_KEY, TELEPHONE_KEY, COMPANY_KEY, STATE_KEY, EMAIL_KEY, PASSWORD_KEY -> true
                    else -> false
                }
            }

            /**
             * Example: "postal_code" becomes "postalCode", while any name not listed is passed
             * unchanged to FormExtensionPoint.prefixId.
             */
            fun parseServerFields(serverAddressKey: String): String {
                return when(serverAddressKey) {
                    "marketing_opt_in" -> MARKETING_OPT_IN_KEY
                    "city" -> CITY_KEY
                    "house_number_addition" -> HOUSE_NUMBER_ADDITION_KEY
                    "street" -> STREET_KEY
                    "house_number" -> HOUSE_NUMBER_KEY
                    "postal_code" -> POSTAL_CODE_KEY
                    "country_code" -> COUNTRY_KEY
                    "last_name" -> LAST_NAME_KEY
                    "first_name" -> FIRST_NAME_KEY
                    "handle" -> HANDLE_KEY
                    "telephone" -> TELEPHONE_KEY
                    "company" -> COMPANY_KEY
                    "state_code" -> STATE_KEY
                    "email" -> EMAIL_KEY
                    "password" -> PASSWORD_KEY
                    else -> FormExtensionPoint.prefixId(serverAddressKey)
                }
            }
        }
    }

    /**
     * Snapshot of the form at one moment. stateWithValues sets model only when no validator
     * failed, but stateWithUnsafeModel and mergeWithError can pair a model with an error.
     */
    inner class State(
        val form: Form<M>, val rawValues: Map<String, Any?>, val editedFields: Set<String>,
        val focusedField: String?, val error: Error?, val model: M?
    ) {
        val hasValidModel: Boolean
            get() = error == null && model != null

        fun error(id: String): ValidationError? {
            return error?.error(id)
        }

        fun hasError(id: String): Boolean {
            return error(id) != null
        }

        fun fieldHasBeenEdited(id: String): Boolean {
            return this.editedFields.contains(id)
        }

        /**
         * Keeps only the errors for fields that have gained focus at least once. If every error
         * belongs to an unedited field, this still returns a non-null Error whose map is empty.
         */
        val validationErrorsForEditedFields: Error?
            get() {
                val errors = error?.errors
                if (errors != null) {
                    val fixedErrors = errors.filterKeys { key ->
                        return@filterKeys editedFields.contains(key)
                    }

                    return Error(fixedErrors)
                }

                return null
            }

        /**
         * A non-validation server error replaces the whole error and skips the per-field merge.
         * Otherwise every field id is checked in turn, and the merged map replaces both the server
         * errors and the local errors.
         */
        fun mergeWithError(serverError: FormViewModel.ServerError<M>?, showErrorsOfUneditedFields: Boolean): State {

            if (serverError != null && serverError.error.type != Error.Type.VALIDATION) {
                return State(form, this.rawValues, this.editedFields, this.focusedField, serverError.error, this.model)
            }

            val newErrors = mutableMapOf<String, ValidationError>()

            form.allFieldIds.forEach { id ->
                val fieldIsFocused = focusedField == id
                val fieldHasBeenEdited = fieldHasBeenEdited(id)
                // Compares the values sent with the request against the current values, so a
                // server error on a field edited after submission counts as stale.
                val fieldValueHasBeenUpdated = if (serverError != null) serverError.state.rawValues[id] != rawValues[id] else false
                val serverValidationError = serverError?.error?.error(id)
                val nativeValidationError = this.error(id)

                // Server errors take priority over local ones, and a focused field shows neither.
                // Example: "email" is edited, not focused, and the server rejects it with its
                // value unchanged, so the server error is kept. Once the user types again, only
                // the local error can appear.
                when {
                    serverValidationError != null && !fieldIsFocused && !fieldValueHasBeenUpdated -> {
                        newErrors[id] = serverValidationError
                    }
                    nativeValidationError != null && !fieldIsFocused && (fieldHasBeenEdited || showErrorsOfUneditedFields) -> {
                        newErrors[id] = nativeValidationError
                    }
                }
            }

            // An empty merge gives a null error, so hasValidModel becomes true whenever the
            // carried-over model is non-null.
            val newServerError: Error? = if(newErrors.isNullOrEmpty()) null else Error(newErrors)

            return State(
                form, this.rawValues, this.editedFields, this.focusedField, newServerError, this.model
            )
        }

        fun rawStringValue(id: String): String? {
            return F.optionalMap(rawValues[id]) { value -> value.toString() }
        }

        /**
         * Builds a model from the raw values even when validation failed, so fields may be missing
         * or invalid.
         */
        fun unsafeModel(): M? {
            return this.model ?: modelFromValues(this.rawValues)
        }

        /**
         * Ignores model, and hashCode below leaves it out in the same way, so the two stay
         * consistent.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false

            val state = o as Form<*>.State?

            if (rawValues != state!!.rawValues) return false
            if (focusedField != state.focusedField) return false
            if (error != state.error) return false
            return if (editedFields != state.editedFields) false else form == state.form

        }

        override fun hashCode(): Int {
            var result = rawValues.hashCode()
            result = 31 * result + if (focusedField != null) focusedField.hashCode() else 0
            result = 31 * result + if (error != null) error!!.hashCode() else 0
            result = 31 * result + editedFields.hashCode()
            result = 31 * result + form.hashCode()
            return result
        }
    }

    /**
     * The inner scan copies the map on each change, so maps already emitted are never mutated. A
     * null value deletes the key. The first skip drops the scan seed, so nothing is emitted before
     * the first value change. startWith(null) lets combineLatest fire before any focus event. The
     * outer scan carries the previous State so editedFields can accumulate, and the last skip
     * drops initialState itself.
     */
    fun state(initialState: State, valueChanges: Observable<FormViewModel.SettableField>, focusBlurs: Observable<FormComponent.FieldFocusChange>): Observable<State> {
        return Observable.combineLatest(
                valueChanges.scan((HashMap<String, Any?>(initialState.rawValues))) { accum, value ->
                    val new = HashMap<String, Any?>(accum)
                    if(value.value == null) {
                      new.remove(value.key)
                    } else {
                        new[value.key] = value.value
                    }
                    return@scan new
                }.skip(1).distinctUntilChanged(),
                focusBlurs.startWith(null as FormComponent.FieldFocusChange?)
        ) { values, focusedField -> Tuple.create(values, focusedField) }
                .scan(initialState) { previousState, tuple -> stateWithValues(tuple.first, tuple.second, previousState) }
                .skip(1)
    }

    /**
     * Each validator receives its own value plus the whole map, which allows rules that span
     * several fields.
     */
    fun stateWithValues(values: Map<String, Any?>, focusChange: FormComponent.FieldFocusChange?, previousState: State): State {
        val errors = mutableMapOf<String, ValidationError>()

        allFields.forEach {
            it.validator.validate(values[it.name], values)?.let { error ->
                errors[it.name] = error
            }
        }

        // A blur event, or no event at all, clears the focused field.
        val focusField = if(focusChange != null && focusChange.focused) focusChange.id else null

        // A field counts as edited from the moment it first gains focus, even before its value
        // changes. The set is copied only when it grows, so earlier States keep their own set.
        val editedFields: Set<String> = if(focusField != null && !previousState.editedFields.contains(focusField)) {
            val newEditedFields = HashSet<String>(previousState.editedFields)
            newEditedFields.add(focusField)
            newEditedFields
        } else {
            previousState.editedFields
        }

        // Any single failure leaves model null, so no partly valid model is built.
        return if(errors.size > 0) {
            State(this, values, editedFields, focusField, Error(errors), null)
        } else {
            State(this, values, editedFields, focusField, null, this.modelFromValues(values))
        }
    }

    fun stateWithUnsafeModel(values: Map<String, Any>, editedFields: Set<String>, focusedField: String?,
                                error: Error?): State {
        return State(this, values, editedFields, focusedField, error, this.modelFromValues(values))
    }

    /**
     * Keys are used as JSON property names, so they must match the model's Gson field names. The
     * "custom" object is added even when no custom fields exist.
     */
    private fun modelFromValues(values: Map<String, Any?>): M? {
        val gson = GsonUtils.getGson()
        val rootObject = JsonObject()

        // Init custom fields
        val customObject = JsonObject()
        rootObject.add("custom", customObject)

        values.forEach { entry ->
            val key = entry.key
            // Prefixed custom fields go into the nested "custom" object, without their prefix

            val value: Any? = if(key.startsWith("__custom__")) {
                // For custom fields only, a spinner choice is reduced to its key. Other spinner
                // values are serialized whole by Gson.
                if(entry.value is Spinner.SpinnerOption) {
                    (entry.value as Spinner.SpinnerOption).key
                } else {
                    entry.value
                }
            } else entry.value

            if (key.startsWith("__custom__")) {
                val parsedElement = gson.toJsonTree(value)
                // Removes the 10-character "__custom__" prefix, so "__custom__size" is stored as
                // custom.size.
                customObject.add(key.substring(10), parsedElement)
            } else {
                rootObject.add(key, gson.toJsonTree(value))
            }
        }

        return gson.fromJson<M>(rootObject, modelClass)
    }

    /**
     * Replaces any field already stored under the same id.
     */
    open fun setField(id: String, field: Field) {
        fields[id] = field
    }

    fun getField(id: String): Field? {
        return fields[id]
    }
}
