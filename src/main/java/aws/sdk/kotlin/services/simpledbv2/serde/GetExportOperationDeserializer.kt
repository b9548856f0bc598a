package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.GetExportResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetExportOperationDeserializer : HttpDeserializer.NonStreaming<GetExportResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetExportResponse {
        val response = call.response
        // Any status outside 2xx is an error response; an empty error body is parsed as no bytes.
        if (!response.status.isSuccess()) {
            throwGetExportError(context, call, payload ?: byteArrayOf())
        }
        val builder = GetExportResponse.Builder()

        if (payload != null) {
            deserializeGetExportOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
