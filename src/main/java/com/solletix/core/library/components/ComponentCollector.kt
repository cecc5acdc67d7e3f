package com.solletix.core.library.components

/**
 * Base of the receivers of the component DSL (see ComponentDslKt), which collect the components
 * built in a block.
 */
abstract class ComponentCollector
