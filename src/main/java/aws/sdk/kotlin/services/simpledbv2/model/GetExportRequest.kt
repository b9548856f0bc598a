/*
 * Wraps the single optional exportArn input of the GetExport operation in an immutable value built
 * through a DSL Builder. Because build accepts a null exportArn without error, a request can be
 * created with no fields set. Equality, hashing and toString all use exportArn, so two requests
 * whose exportArn is null are equal.
 */
package aws.sdk.kotlin.services.simpledbv2.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The input for the &#x60;GetExport&#x60; operation.
 */
public class GetExportRequest private constructor(builder: Builder) {
    /**
     * Unique identifier of the requested export task.
     */
    public val exportArn: kotlin.String? = builder.exportArn

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): GetExportRequest = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("GetExportRequest(")
        append("exportArn=$exportArn")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // A null exportArn hashes to 0, which agrees with equals treating two nulls as equal.
        return exportArn?.hashCode() ?: 0
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as GetExportRequest

        if (exportArn != other.exportArn) return false

        return true
    }

    public fun copy(block: Builder.() -> kotlin.Unit = {}): GetExportRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var exportArn: kotlin.String? = null

        @PublishedApi
        internal constructor(x: GetExportRequest) : this() {
            this.exportArn = x.exportArn
        }

        @PublishedApi
        internal fun build(): GetExportRequest = GetExportRequest(this)

        internal fun correctErrors(): Builder {
            // exportArn may stay null, so nothing needs a default and the builder is returned
            // unchanged.
            return this
        }
    }
}
