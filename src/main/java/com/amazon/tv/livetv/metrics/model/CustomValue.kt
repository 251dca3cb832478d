package com.amazon.tv.livetv.metrics.model

/**
 * Class which represents CustomValue to be added it to metric's customValues optional field.
 * Class can be one of types: Boolean, Long, String based on the passed parameter.
 */
sealed class CustomValue {
    /**
     * Class which represents a value of Custom Value of type Boolean
     *
     * @property boolean Boolean value of Custom Value
     */
    data class Boolean(val boolean: kotlin.Boolean) : CustomValue()

    /**
     * Class which represents a value of Custom Value of type Long
     *
     * @property long Long value of Custom Value
     */
    data class Long(val long: kotlin.Long) : CustomValue()

    /**
     * Class which represents a value of Custom Value of type String
     *
     * @property string String value of Custom Value
     */
    data class String(val string: kotlin.String) : CustomValue()
}
