/*
 * Defines an immutable client-side service exception whose only state is its message, built
 * through a DSL builder. The companion invoke runs a block on a fresh Builder and calls build,
 * while copy seeds a Builder from an existing instance before applying the block. Equality,
 * hashing and toString all depend on the message alone.
 */
package aws.sdk.kotlin.services.simpledbv2.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * Client-side error raised when a request conflicts with the current state of the service.
 */
public class ConflictException private constructor(builder: Builder) : SimpleDbV2Exception(builder.message) {
    init {
        // Marks each instance as a client error in its error metadata when it is constructed, so
        // code reading ServiceErrorMetadata.ErrorType gets Client.
        this.sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ConflictException = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("ConflictException(")
        append("message=$message")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // A null message hashes to 0 through the null-safe hashCode extension, which agrees with
        // equals treating two null messages as equal.
        return message.hashCode()
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ConflictException

        if (message != other.message) return false

        return true
    }

    public fun copy(block: Builder.() -> kotlin.Unit = {}): ConflictException = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var message: kotlin.String? = null

        @PublishedApi
        internal constructor(x: ConflictException) : this() {
            this.message = x.message
        }

        @PublishedApi
        internal fun build(): ConflictException = ConflictException(this)

        internal fun correctErrors(): Builder {
            // Replaces a missing message with an empty string and returns the same builder.
            if (message == null) message = ""
            return this
        }
    }
}
