/*
 * Models the service error raised when a supplied NextToken is not valid, built through a DSL
 * Builder whose only field is the message handed to the base exception. The init block tags each
 * instance as a client error in its error metadata, and equality, hashing and toString depend on
 * the message alone.
 */
package aws.sdk.kotlin.services.simpledbv2.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The specified NextToken is not valid.
 */
public class InvalidNextTokenException private constructor(builder: Builder) : aws.sdk.kotlin.services.simpledbv2.model.SimpleDbV2Exception(builder.message) {
    init {
        sdkErrorMetadata.attributes[aws.smithy.kotlin.runtime.ServiceErrorMetadata.ErrorType] = aws.smithy.kotlin.runtime.ServiceException.ErrorType.Client
    }

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): InvalidNextTokenException = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("InvalidNextTokenException(")
        append("message=$message")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // A null message hashes to 0 through Kotlin's nullable hashCode extension, which keeps it
        // consistent with equals.
        return message.hashCode()
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as InvalidNextTokenException

        if (message != other.message) return false

        return true
    }

    /**
     * Seeds a Builder with this exception's message, lets the block change it, then builds a new
     * exception, leaving this one unchanged.
     */
    public inline fun copy(block: Builder.() -> kotlin.Unit = {}): InvalidNextTokenException = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        public var message: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: InvalidNextTokenException) : this() {
            this.message = x.message
        }

        @PublishedApi
        internal fun build(): InvalidNextTokenException = InvalidNextTokenException(this)

        // Replaces a null message with an empty string and returns the same Builder so the call
        // can chain into build.
        internal fun correctErrors(): Builder {
            if (message == null) message = ""
            return this
        }
    }
}
