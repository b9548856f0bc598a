/*
 * Models the server-side encryption algorithm as two known singletons plus SdkUnknown, so a wire
 * string outside the known set is kept as it was sent rather than rejected.
 */
package aws.sdk.kotlin.services.simpledbv2.model

public sealed class S3SseAlgorithm {
    public abstract val value: kotlin.String

    /**
     * value is the wire string and differs from toString: value "AES256" prints as Aes256.
     */
    public object Aes256 : S3SseAlgorithm() {
        override val value: kotlin.String = "AES256"
        override fun toString(): kotlin.String = "Aes256"
    }

    public object Kms : S3SseAlgorithm() {
        override val value: kotlin.String = "KMS"
        override fun toString(): kotlin.String = "Kms"
    }

    /**
     * Being a data class, two SdkUnknown values holding the same text are equal, which the model
     * test relies on when it compares SdkUnknown("aws:kms").
     */
    public data class SdkUnknown(
        override val value: kotlin.String
    ) : S3SseAlgorithm() {
        override fun toString(): kotlin.String = "SdkUnknown($value)"
    }

    public companion object {
        /**
         * Unrecognised strings become SdkUnknown and keep the raw text instead of failing.
         */
        public fun fromValue(`value`: kotlin.String): S3SseAlgorithm = when(value) {
            "AES256" -> Aes256
            "KMS" -> Kms
            else -> SdkUnknown(value)
        }

        /**
         * Lists only the known algorithms; SdkUnknown is never included.
         */
        public fun values(): List<S3SseAlgorithm> = listOf(
            Aes256,
            Kms,
        )
    }
}
