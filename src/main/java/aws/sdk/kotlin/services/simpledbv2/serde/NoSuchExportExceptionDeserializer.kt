/*
 * Builds a NoSuchExportException from an error body. deserialize reads message through the
 * extension function only when a payload is present, and correctErrors then replaces a missing
 * message with an empty string. throwGetExportError uses this deserializer for the code
 * NoSuchExportException and then attaches the error metadata to the result.
 */
package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.NoSuchExportException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class NoSuchExportExceptionDeserializer : HttpDeserializer.NonStreaming<NoSuchExportException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): NoSuchExportException {
        val builder = NoSuchExportException.Builder()

        // Without a payload no members are read. correctErrors still runs before build() in both
        // cases.
        if (payload != null) {
            // A null payload skips parsing entirely, and the resulting exception's message is "".
            builder.deserializeNoSuchExportExceptionError(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Reads the message member of the JSON error body; other keys are skipped.
 */
internal fun NoSuchExportException.Builder.deserializeNoSuchExportExceptionError(payload: ByteArray) {
    // Parsing assumes the body is a JSON object; it is created per call and holds no state between
    // calls.
    val deserializer = JsonDeserializer(payload)

    // Matching is only on the key message; every other member is skipped, so extra fields from the
    // service do not break parsing.
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // A repeated message key leaves the last value read.
                MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                // Reaching the end of the object ends the loop; until then, unknown keys go to
                // skipValue.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
