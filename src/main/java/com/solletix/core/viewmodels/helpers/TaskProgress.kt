package com.solletix.core.viewmodels.helpers

/**
 * The state of a running task such as a form submission: started, succeeded with a value, or
 * failed with an error.
 */
class TaskProgress<T, E> private constructor(
    val type: Type,
    @JvmField val value: T?,
    @JvmField val error: E?
) {
    enum class Type { START, SUCCESS, FAILURE }

    val isStart: Boolean get() = type == Type.START
    val isSuccess: Boolean get() = type == Type.SUCCESS
    val isFailure: Boolean get() = type == Type.FAILURE

    override fun toString() = "TaskProgress($type, value=$value, error=$error)"

    companion object {
        @JvmStatic
        fun <T, E> start(): TaskProgress<T, E> = TaskProgress(Type.START, null, null)

        @JvmStatic
        fun <T, E> success(value: T): TaskProgress<T, E> = TaskProgress(Type.SUCCESS, value, null)

        @JvmStatic
        fun <T, E> failure(error: E): TaskProgress<T, E> = TaskProgress(Type.FAILURE, null, error)
    }
}
