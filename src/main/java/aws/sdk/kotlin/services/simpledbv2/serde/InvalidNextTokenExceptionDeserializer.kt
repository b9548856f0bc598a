package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.InvalidNextTokenException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InvalidNextTokenExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidNextTokenException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidNextTokenException {
        val builder = InvalidNextTokenException.Builder()

        // Without a payload no members are read. correctErrors still runs before build() in both
        // cases.
        if (payload != null) {
            builder.deserializeInvalidNextTokenExceptionError(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
