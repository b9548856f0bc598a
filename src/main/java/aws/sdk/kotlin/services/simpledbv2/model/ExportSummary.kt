/*
 * Holds one export task's details as an immutable value built through a DSL Builder. The companion
 * invoke builds from a fresh Builder, and copy starts from the current values. Construction throws
 * IllegalArgumentException if any of the four builder fields is still null. equals, hashCode and
 * toString all use those four fields.
 */
package aws.sdk.kotlin.services.simpledbv2.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * ExportSummary consists of export task details such as the export ARN, DomainName, task status and request time.
 */
public class ExportSummary private constructor(builder: Builder) {
    /**
     * Domain name that is the source of this export.
     */
    public val domainName: kotlin.String = requireNotNull(builder.domainName) { "A non-null value must be provided for domainName" }

    /**
     * Unique identifier of export task.
     */
    public val exportArn: kotlin.String = requireNotNull(builder.exportArn) { "A non-null value must be provided for exportArn" }

    /**
     * Task status.
     */
    public val exportStatus: ExportStatus = requireNotNull(builder.exportStatus) { "A non-null value must be provided for exportStatus" }

    /**
     * Time the task was requested.
     */
    public val requestedAt: aws.smithy.kotlin.runtime.time.Instant = requireNotNull(builder.requestedAt) { "A non-null value must be provided for requestedAt" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ExportSummary = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("ExportSummary(")
        append("domainName=$domainName,")
        append("exportArn=$exportArn,")
        append("exportStatus=$exportStatus,")
        append("requestedAt=$requestedAt")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // Combines the four field hashes in field order with the usual 31 multiplier, so summaries
        // that are equal field by field also hash alike.
        var result = domainName.hashCode()
        result = 31 * result + (exportArn.hashCode())
        result = 31 * result + (exportStatus.hashCode())
        result = 31 * result + (requestedAt.hashCode())
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ExportSummary

        if (domainName != other.domainName) return false
        if (exportArn != other.exportArn) return false
        if (exportStatus != other.exportStatus) return false
        if (requestedAt != other.requestedAt) return false

        return true
    }

    /**
     * With the default empty block, this yields a separate instance that is equal to this one.
     */
    public fun copy(block: Builder.() -> kotlin.Unit = {}): ExportSummary = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var domainName: kotlin.String? = null

        public var exportArn: kotlin.String? = null

        public var exportStatus: ExportStatus? = null

        public var requestedAt: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        internal constructor(x: ExportSummary) : this() {
            // Copies every field, so build succeeds unless the copy block sets one of them back to
            // null.
            this.domainName = x.domainName
            this.exportArn = x.exportArn
            this.exportStatus = x.exportStatus
            this.requestedAt = x.requestedAt
        }

        @PublishedApi
        internal fun build(): ExportSummary = ExportSummary(this)

        // Fills each null field with a default so a later build cannot fail on requireNotNull. The
        // text fields get empty strings, the status gets SdkUnknown("no value provided"), and
        // requestedAt gets the instant at epoch second 0. Fields that are already set are kept.
        internal fun correctErrors(): Builder {
            if (domainName == null) domainName = ""
            if (exportArn == null) exportArn = ""
            if (exportStatus == null) exportStatus = ExportStatus.SdkUnknown("no value provided")
            if (requestedAt == null) requestedAt = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(0L)
            return this
        }
    }
}
