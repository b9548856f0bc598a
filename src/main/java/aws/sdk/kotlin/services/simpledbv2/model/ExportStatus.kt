/*
 * Models an export task's status as a closed set of singleton cases, each carrying its wire string
 * in value, plus SdkUnknown for any string that is not recognised. fromValue maps a wire string to
 * its case by exact, case-sensitive match, so "in_progress" becomes SdkUnknown("in_progress").
 * values lists only the four known cases.
 */
package aws.sdk.kotlin.services.simpledbv2.model

public sealed class ExportStatus {
    public abstract val value: kotlin.String

    public object Failed : ExportStatus() {
        override val value: kotlin.String = "FAILED"
        override fun toString(): kotlin.String = "Failed"
    }

    public object InProgress : ExportStatus() {
        override val value: kotlin.String = "IN_PROGRESS"
        override fun toString(): kotlin.String = "InProgress"
    }

    public object Pending : ExportStatus() {
        override val value: kotlin.String = "PENDING"
        override fun toString(): kotlin.String = "Pending"
    }

    public object Succeeded : ExportStatus() {
        override val value: kotlin.String = "SUCCEEDED"
        override fun toString(): kotlin.String = "Succeeded"
    }

    public data class SdkUnknown(
        override val value: kotlin.String
    ) : ExportStatus() {
        /**
         * Because SdkUnknown is a data class, two instances holding the same string are equal and
         * hash alike.
         */
        override fun toString(): kotlin.String = "SdkUnknown($value)"
    }

    public companion object {
        public fun fromValue(`value`: kotlin.String): ExportStatus = when(value) {
            "FAILED" -> Failed
            "IN_PROGRESS" -> InProgress
            "PENDING" -> Pending
            "SUCCEEDED" -> Succeeded
            else -> SdkUnknown(value)
        }

        public fun values(): List<ExportStatus> = listOf(
            Failed,
            InProgress,
            Pending,
            Succeeded,
        )
    }
}
