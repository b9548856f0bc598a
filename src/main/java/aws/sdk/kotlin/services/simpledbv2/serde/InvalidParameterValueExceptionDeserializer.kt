package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.InvalidParameterValueException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InvalidParameterValueExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidParameterValueException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidParameterValueException {
        val builder = InvalidParameterValueException.Builder()

        // Without a payload no members are read. correctErrors still runs before build() in both
        // cases.
        if (payload != null) {
            builder.deserializeInvalidParameterValueExceptionError(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
