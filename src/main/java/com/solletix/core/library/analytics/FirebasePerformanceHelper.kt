/*
 * Names performance traces and their attributes. Each trace type carries a string key, and a trace
 * info prefixes a caller id with that key to form the trace id. Attribute key constants name
 * values attached to traces.
 */
package com.solletix.core.library.analytics

object FirebasePerformanceHelper {

    class TraceInfo(val traceType: TraceType, id: String) {
        val id: String

        init {
            // For example, CATEGORY_FETCH with id "42" yields "categoryFetch_42", so equal ids
            // under different types stay distinct.
            this.id = "${traceType.key}_$id"
        }

        companion object {
            /**
             * Factory equal to calling the constructor.
             */
            fun create(traceType: TraceType, id: String): TraceInfo {
                return TraceInfo(traceType, id)
            }
        }
    }

    enum class TraceType(val key: String) {
        DETAILED_PRODUCT_LOADED("detailComplete"),
        DETAILED_PRODUCT_FETCH("detailProductFetch"),
        DETAILED_PRODUCT_PARSE("detailProductBusinessParse"),
        DETAILED_PRODUCT_JSON_PARSE("detailProductJSONParse"),
        DETAILED_PRODUCT_FETCH_IMAGE("detailImageFetch"),
        PRODUCT_AVAILABILITY_JSON_PARSE("detailAvailabilityParse"),
        PRODUCT_AVAILABILITY_FETCH("detailAvailabilityFetch"),
        CATEGORY_PRODUCT_LOADED("categoryProductComplete"),
        CATEGORY_FETCH("categoryFetch"),
        CATEGORY_PRODUCTS_FETCH("categoryProductsFetch"),
        CATEGORY_PRODUCTS_PARSE("categoryProductsParse"),
        CATEGORY_PARSE("categoryParse")
    }

    class PerformanceAttributeKey {
        companion object {
            const val ID = "id"
            const val CONTEXT = "context"
            const val INDEX = "index"
            const val INITIAL_PRODUCT = "initial_product"
        }
    }
}
