package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.GetExportRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

/**
 * The descriptors are rebuilt on every call; the field name must match the key the service
 * expects.
 */
internal fun serializeGetExportOperationBody(context: ExecutionContext, input: GetExportRequest): ByteArray {
    val serializer = JsonSerializer()

    val EXPORTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("exportArn"))
    
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXPORTARN_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null exportArn omits the key entirely instead of writing a JSON null, leaving an empty
        // object.
        input.exportArn?.let { field(EXPORTARN_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
