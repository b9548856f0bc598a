/*
 * Converts a JSON error response into an InvalidNextTokenException. The deserialize method creates
 * a builder and fills it from the payload when there is one. It then calls correctErrors and
 * builds the exception. The extension function walks the JSON object's fields and stores only the
 * message value.
 */
package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.InvalidNextTokenException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class InvalidNextTokenExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidNextTokenException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidNextTokenException {
        val builder = InvalidNextTokenException.Builder()

        // With a null payload nothing is parsed, and message stays unset on the builder.
        if (payload != null) {
            builder.deserializeInvalidNextTokenExceptionError(payload)
        }
        // correctErrors runs on every path, including a missing payload, and always before build.
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Reads the message member of the JSON error body; other keys are skipped.
 */
internal fun InvalidNextTokenException.Builder.deserializeInvalidNextTokenExceptionError(payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex returns null at the end of the object, which ends the loop. For
        // example, {"code":1,"message":"m"} skips code and then sets message to "m".
        loop@while (true) {
            when (findNextFieldIndex()) {
                // If message appears more than once, each assignment overwrites the last, so the
                // final value wins.
                MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
