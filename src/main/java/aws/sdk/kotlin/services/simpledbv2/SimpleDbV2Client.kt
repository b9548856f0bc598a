package aws.sdk.kotlin.services.simpledbv2

import aws.sdk.kotlin.services.simpledbv2.model.GetExportRequest
import aws.sdk.kotlin.services.simpledbv2.model.GetExportResponse
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.io.Closeable
import aws.smithy.kotlin.runtime.net.url.Url

/**
 * Client for the Amazon SimpleDB v2 service. Closing it releases its HTTP engine.
 */
public interface SimpleDbV2Client : Closeable {
    public val config: Config

    public companion object {
        public operator fun invoke(block: Config.Builder.() -> kotlin.Unit): SimpleDbV2Client = DefaultSimpleDbV2Client(Config.Builder().apply(block).build())
    }

    /**
     * Holds only what a call needs: the signing region and credentials, and an optional endpoint.
     */
    public class Config private constructor(builder: Builder) {
        /**
         * The region requests are signed for and, without an endpointUrl, sent to.
         */
        public val region: kotlin.String = requireNotNull(builder.region) { "A non-null value must be provided for region" }
        /**
         * The credentials that sign every request with SigV4.
         */
        public val credentialsProvider: CredentialsProvider = requireNotNull(builder.credentialsProvider) { "A non-null value must be provided for credentialsProvider" }
        /**
         * Overrides the service's regional endpoint when set.
         */
        public val endpointUrl: Url? = builder.endpointUrl

        public class Builder {
            public var region: kotlin.String? = null
            public var credentialsProvider: CredentialsProvider? = null
            public var endpointUrl: Url? = null

            public fun build(): Config = Config(this)
        }
    }

    /**
     * Returns the details of an export task.
     */
    public suspend fun getExport(input: GetExportRequest): GetExportResponse
}
