package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.GetExportRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetExportOperationSerializer : HttpSerializer.NonStreaming<GetExportRequest> {
    override fun serialize(context: ExecutionContext, input: GetExportRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // Every request goes to a fixed path as a POST; all inputs travel in the JSON body.
        builder.url.path.encoded = "/v2/GetExport"
        builder.body = HttpBody.fromBytes(serializeGetExportOperationBody(context, input))
        // Content-Type is added only when there is a body, and setMissing keeps any value an
        // earlier step already set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
