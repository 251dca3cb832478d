/*
 * Builds the metric for one personalization validation check, carrying its result and failure
 * reason as enum names under the keys of the nested schema. Both values are always sent, so a
 * successful check still has to pass a reason, and NONE is one of the choices.
 */
package com.amazon.tv.livetv.metrics.model

class PersonalizationValidationMetric(
    private var validationResult: ValidationResult,
    private var validationFailureReason: ValidationFailureReason,
) : Metric {

    override fun toMinervaMetric() = MinervaMetric(
        schemaId = PersonalizationValidationEventSchema.schemaId,
        groupId = PersonalizationValidationEventSchema.groupId,
        PersonalizationValidationEventSchema.validationEventMetricKey to DataValue.RealTime(1),
        PersonalizationValidationEventSchema.validationEventResultKey to CustomValue.String(validationResult.name),
        PersonalizationValidationEventSchema.validationEventResultReasonKey to CustomValue.String(validationFailureReason.name)
    )

    object PersonalizationValidationEventSchema {
        val schemaId = SchemaId("0nl1/2/01330460")
        // This is the same group id that PersonalizationPlaybackMetricSchema uses.
        val groupId = GroupId("moo2wud6")
        val validationEventMetricKey = CustomKey("validationEventMetric")
        val validationEventResultKey = CustomKey("validationEventResult")
        val validationEventResultReasonKey = CustomKey("validationEventResultReason")
    }

    enum class ValidationResult {
        SUCCESS,
        FAILED
    }

    enum class ValidationFailureReason {
        NOT_ENABLED,
        MISSING_SDK,
        OPT_OUT,
        NOT_MATCHED,
        NOT_OTA,
        NULL_STATION,
        NONE
    }
}
