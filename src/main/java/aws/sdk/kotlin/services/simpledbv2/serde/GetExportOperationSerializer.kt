/*
 * Builds the HTTP request for the GetExport operation: a POST to the fixed path /v2/GetExport
 * whose JSON body carries the request's exportArn. The serializer class sets the method and path
 * and then hands body encoding to serializeGetExportOperationBody. That function writes a
 * one-field JSON object.
 */
package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.GetExportRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal class GetExportOperationSerializer : HttpSerializer.NonStreaming<GetExportRequest> {
    override fun serialize(context: ExecutionContext, input: GetExportRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/v2/GetExport"
        builder.body = HttpBody.fromBytes(serializeGetExportOperationBody(context, input))
        // The Content-Type header is added only for a non-empty body, and setMissing keeps any
        // Content-Type value that is already set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeGetExportOperationBody(context: ExecutionContext, input: GetExportRequest): ByteArray {
    val serializer = JsonSerializer()

    // The descriptors are rebuilt on each call, and the JSON key written is exactly "exportArn".
    val EXPORTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("exportArn"))
    
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXPORTARN_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null exportArn writes no member, so the body becomes the empty object {}.
        input.exportArn?.let { field(EXPORTARN_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
