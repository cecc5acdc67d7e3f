/*
 * Models a parsed query-string value as an immutable tree of strings, arrays and keyed objects,
 * with NoParam standing for an absent value. Key and path lookups return NoParam instead of null,
 * so chained gets on missing keys keep going. The adding calls return new trees rather than
 * changing existing ones.
 */
package com.solletix.core.library.deeplinks

sealed class QueryParameter {
    open fun get(key: String): QueryParameter = NoParam
    open fun get(idx: Int): QueryParameter = NoParam

    open val containedValues : List<QueryParameter>? = null
    open val stringValue : String? = null
    open val arrayValue: List<QueryParameter>? = null
    open val objectValue: Map<String, QueryParameter>? = null

    data class StringParam(val value : String?) : QueryParameter() {
        override val stringValue: String?
            get() = value
    }

    data class ArrayParam(val value: List<QueryParameter>) : QueryParameter() {
        override val arrayValue: List<QueryParameter>
            get() = value
        override val containedValues: List<QueryParameter>
            get() = value

        /**
         * Unlike key lookups, an index outside the list throws here instead of returning NoParam.
         */
        override fun get(idx: Int): QueryParameter {
            return value[idx]
        }

        // An empty key appends to the array; any other key is ignored
        override fun adding(value: QueryParameter, key: String): QueryParameter {
            if (key == "") {
                return ArrayParam(this.value + listOf(value))
            }
            return this
        }
    }

    data class ObjectParam(val value: Map<String,QueryParameter>) : QueryParameter() {
        override val objectValue: Map<String, QueryParameter>
            get() = value

        override val containedValues: List<QueryParameter>
            get() = value.values.toList()

        override fun get(key: String): QueryParameter {
            return value[key] ?: NoParam
        }

        override fun adding(value: QueryParameter, key: String): QueryParameter {
            // Map plus Pair replaces an existing entry with the same key, so a repeated key keeps
            // the last value.
            return ObjectParam(this.value + Pair(key, value))
        }
    }

    object NoParam : QueryParameter() {
        // An empty key starts an array, any other key starts an object
        override fun adding(value: QueryParameter, key: String): QueryParameter {
            if (key == "") {
                return ArrayParam(listOf(value))
            }
            return ObjectParam(mapOf(Pair(key, value)))
        }
    }

    /**
     * An empty path yields NoParam, not this node.
     */
    fun get(path: List<String>): QueryParameter {
        if (path.isEmpty()) {
            return NoParam
        } else if (path.size == 1) {
            return get(path.first())
        }
        return get(path.first()).get(path.drop(1))
    }

    /**
     * String leaves keep this default, so a value added under a string is ignored and the node
     * comes back unchanged.
     */
    open fun adding(value: QueryParameter, key: String): QueryParameter = this

    open fun adding(value: QueryParameter, path: List<String>): QueryParameter {
        if (path.isEmpty()) {
            return this
        } else if (path.size == 1) {
            return adding(value, path.first())
        }
        // Rebuilds each level from the leaf up. Example: NoParam adding v at ["a", "", "k"] makes
        // ObjectParam{k: v}, then wraps it in ArrayParam[{k: v}] for "", then gives ObjectParam{a:
        // [{k: v}]}. On an array level, get with "" returns NoParam, so each empty segment appends
        // a new element.
        return adding(get(path.first()).adding(value, path.drop(1)), path.first())
    }
}
