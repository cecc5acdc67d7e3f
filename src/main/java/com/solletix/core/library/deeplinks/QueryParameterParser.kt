package com.solletix.core.library.deeplinks

import java.security.InvalidParameterException

class QueryParameterParser {

    /**
     * Takes a string representing parameters in a query url and creates a QueryParameter tree from
     * substrings that are wrapped in brackets. Currently this supports nesting with arrays and objects.
     *
     * Example:
     *
     * Consider the following string:
     *  "foo[array][][key]=value"
     *  you would find the value identified by ["foo", "array", "", "key"] in the returned QueryParameter
     *  ObjectParam(Map[foo: ObjectParam(Map[array: ArrayParam(List[ObjectParam(Map[key: StringParam(value)])])])])
     *
     */
    fun parse(params: List<Pair<String, String>>): QueryParameter {
        // Parameters are folded in order, so a later one with the same key replaces an earlier
        // one.
        return params.fold<Pair<String, String>, QueryParameter>(QueryParameter.ObjectParam(emptyMap())) {
            acc, next -> parse(next, acc)
        }
    }

    private fun parse(param: Pair<String, String>, intoResult: QueryParameter): QueryParameter {
        // Without brackets the whole key is stored as a plain string, e.g. "a.b=1" becomes key
        // "a.b".
        if(!param.first.contains("[")) {
            return intoResult.adding(QueryParameter.StringParam(param.second), param.first)
        }
        // The first alternative matches the leading name and the second matches one bracket
        // segment, which may be empty for arrays. findAll silently skips text that fits neither,
        // e.g. "a[b]" gives keys ["a", "b"].
        val regex = "^([a-z0-9\\-_.]+)|(?:\\[([a-z0-9\\-_.]*)\\])".toRegex(RegexOption.IGNORE_CASE)
        val keys = regex.findAll(param.first).map {
            if (it.groups.size != 3) throw InvalidParameterException("Query parameter has invalid format: $param")
            if (it.groups[2] == null) {
                it.groupValues[1]
            } else {
                it.groupValues[2]
            }
        }.toList()
        return when {
            else -> intoResult.adding(QueryParameter.StringParam(param.second), keys)
        }
    }
}
