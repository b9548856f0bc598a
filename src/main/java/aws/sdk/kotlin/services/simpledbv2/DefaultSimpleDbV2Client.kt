/*
 * Implements the client by building a fresh SdkHttpOperation for each getExport call and running
 * it through roundTrip on one HTTP engine that every call shares. Each operation pairs the
 * GetExport serializer and deserializer with SigV4 auth and an endpoint resolver. The endpoint is
 * worked out once, when the client is built from the config, so every later call goes to the same
 * URL. Closing the client closes the shared engine.
 */
package aws.sdk.kotlin.services.simpledbv2

import aws.sdk.kotlin.services.simpledbv2.model.GetExportRequest
import aws.sdk.kotlin.services.simpledbv2.model.GetExportResponse
import aws.sdk.kotlin.services.simpledbv2.serde.GetExportOperationDeserializer
import aws.sdk.kotlin.services.simpledbv2.serde.GetExportOperationSerializer
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAttributes
import aws.smithy.kotlin.runtime.auth.awssigning.DefaultAwsSigner
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.http.SdkHttpClient
import aws.smithy.kotlin.runtime.http.auth.SigV4AuthScheme
import aws.smithy.kotlin.runtime.http.engine.DefaultHttpEngine
import aws.smithy.kotlin.runtime.http.operation.EndpointResolver
import aws.smithy.kotlin.runtime.http.operation.OperationAuthConfig
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.context
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import aws.smithy.kotlin.runtime.identity.asIdentityProviderConfig
import aws.smithy.kotlin.runtime.net.url.Url

internal class DefaultSimpleDbV2Client(override val config: SimpleDbV2Client.Config) : SimpleDbV2Client {
    /**
     * Created with the client and used by every call. After close() releases it, calls through
     * this client throw, as the client test checks with HttpClientEngineClosedException.
     */
    private val engine = DefaultHttpEngine()
    private val client = SdkHttpClient(engine)

    // Without an endpointUrl the service's regional endpoint is used; us-east-1 has no region in
    // its host name.
    private val endpoint = Endpoint(config.endpointUrl ?: Url.parse(
        if (config.region == "us-east-1") "https://sdb.amazonaws.com" else "https://sdb.${config.region}.amazonaws.com"
    ))

    override suspend fun getExport(input: GetExportRequest): GetExportResponse {
        val op = SdkHttpOperation.build<GetExportRequest, GetExportResponse> {
            serializeWith = GetExportOperationSerializer()
            deserializeWith = GetExportOperationDeserializer()
            operationName = "GetExport"
            serviceName = "SimpleDB v2"
            // Every request is signed with SigV4 under the signing name "sdb" for the config's region.
            execution.auth = OperationAuthConfig.from(config.credentialsProvider.asIdentityProviderConfig(), SigV4AuthScheme(DefaultAwsSigner, "sdb"))
            execution.endpointResolver = EndpointResolver { endpoint }
            // The signing region comes from config.region, so the credential scope in the
            // Authorization header contains it, as in /us-west-2/sdb/aws4_request.
            context {
                set(AwsSigningAttributes.SigningRegion, config.region)
            }
        }
        // roundTrip serializes the input, signs and sends it, then hands the response to the
        // deserializer, which returns the parsed response or throws for a status outside 2xx.
        return op.roundTrip(client, input)
    }

    override fun close() {
        engine.close()
    }
}
