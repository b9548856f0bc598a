/*
 * Converts the HTTP response of a GetExport call into either a GetExportResponse or a thrown
 * exception. deserialize sends any non-2xx status to throwGetExportError. That function reads the
 * restJson1 error code and picks a specific exception type or the base SimpleDbV2Exception.
 * Successful bodies are read key by key into a GetExportResponse.Builder by
 * deserializeGetExportOperationBody. The builder is then corrected and built.
 */
package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.ExportStatus
import aws.sdk.kotlin.services.simpledbv2.model.GetExportResponse
import aws.sdk.kotlin.services.simpledbv2.model.S3SseAlgorithm
import aws.sdk.kotlin.services.simpledbv2.model.SimpleDbV2Exception
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal class GetExportOperationDeserializer : HttpDeserializer.NonStreaming<GetExportResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetExportResponse {
        val response = call.response
        // Any status outside 2xx is an error response; an empty error body is parsed as no bytes.
        if (!response.status.isSuccess()) {
            throwGetExportError(context, call, payload ?: byteArrayOf())
        }
        val builder = GetExportResponse.Builder()

        // A null payload skips JSON parsing, so the builder keeps its initial field values.
        if (payload != null) {
            deserializeGetExportOperationBody(builder, payload)
        }
        // This is called after all fields are read, so the correction sees the final values just
        // before build.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwGetExportError(context: ExecutionContext, call: HttpCall, payload: ByteArray): Nothing {
    // This makes a copy of the call whose response carries these bytes, so the per-code
    // deserializers and the error metadata read the same body that was used to find the code.
    val responseWithPayload = call.response.withPayload(payload)
    val callWithPayload = call.copy(response = responseWithPayload)

    // lookup error type
    val errorDetails = try {
        // The code and message come from the response headers and the JSON body.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (err: Exception) {
        // An unparseable error body still surfaces as a SimpleDbV2Exception with the parse failure
        // as its cause; its metadata gets null error details because none could be read.
        throw SimpleDbV2Exception("Failed to parse response as 'restJson1' error", err).also {
            setAseErrorMetadata(it, callWithPayload.response, null)
        }
    }

    // For example, code "NoSuchExportException" yields a NoSuchExportException read from the body.
    // Any code not listed, such as "ThrottlingException", falls to the base exception carrying
    // only the parsed message.
    val ex = when (errorDetails.code) {
        "InvalidParameterValueException" -> InvalidParameterValueExceptionDeserializer().deserialize(context, callWithPayload, payload)
        "NoSuchExportException" -> NoSuchExportExceptionDeserializer().deserialize(context, callWithPayload, payload)
        else -> SimpleDbV2Exception(errorDetails.message)
    }

    // This runs after the when block, so all three branches, including the generic one, get the
    // response and error details attached before the throw.
    setAseErrorMetadata(ex, responseWithPayload, errorDetails)
    throw ex
}

internal fun deserializeGetExportOperationBody(
    builder: GetExportResponse.Builder,
    payload: ByteArray
) {
    val deserializer = JsonDeserializer(payload)

    // Each descriptor ties a JSON key, spelled exactly as on the wire, to a serial kind. They are
    // rebuilt on every call.
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
    val DOMAINNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("domainName"))
    val EXPORTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("exportArn"))
    val EXPORTDATACUTOFFTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("exportDataCutoffTime"))
    val EXPORTMANIFEST_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("exportManifest"))
    val EXPORTSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("exportStatus"))
    val FAILURECODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("failureCode"))
    val FAILUREMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("failureMessage"))
    val ITEMSCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("itemsCount"))
    val REQUESTEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("requestedAt"))
    val S3BUCKET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("s3Bucket"))
    val S3BUCKETOWNER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("s3BucketOwner"))
    val S3KEYPREFIX_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("s3KeyPrefix"))
    val S3SSEALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("s3SseAlgorithm"))
    val S3SSEKMSKEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("s3SseKmsKeyId"))
    
    // Registering the fields lets findNextFieldIndex map each JSON key it meets to the matching
    // descriptor's index.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTTOKEN_DESCRIPTOR)
        field(DOMAINNAME_DESCRIPTOR)
        field(EXPORTARN_DESCRIPTOR)
        field(EXPORTDATACUTOFFTIME_DESCRIPTOR)
        field(EXPORTMANIFEST_DESCRIPTOR)
        field(EXPORTSTATUS_DESCRIPTOR)
        field(FAILURECODE_DESCRIPTOR)
        field(FAILUREMESSAGE_DESCRIPTOR)
        field(ITEMSCOUNT_DESCRIPTOR)
        field(REQUESTEDAT_DESCRIPTOR)
        field(S3BUCKET_DESCRIPTOR)
        field(S3BUCKETOWNER_DESCRIPTOR)
        field(S3KEYPREFIX_DESCRIPTOR)
        field(S3SSEALGORITHM_DESCRIPTOR)
        field(S3SSEKMSKEYID_DESCRIPTOR)
    }

    // Keys may arrive in any order. Each pass reads one key and its value until findNextFieldIndex
    // returns null at the end of the object.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CLIENTTOKEN_DESCRIPTOR.index -> builder.clientToken = deserializeString()
                DOMAINNAME_DESCRIPTOR.index -> builder.domainName = deserializeString()
                EXPORTARN_DESCRIPTOR.index -> builder.exportArn = deserializeString()
                // The timestamp is read as epoch seconds, so a value of 1700000000.5 becomes an
                // instant half a second after that whole second.
                EXPORTDATACUTOFFTIME_DESCRIPTOR.index -> builder.exportDataCutoffTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                EXPORTMANIFEST_DESCRIPTOR.index -> builder.exportManifest = deserializeString()
                // The raw string is passed to ExportStatus.fromValue rather than stored as text.
                EXPORTSTATUS_DESCRIPTOR.index -> builder.exportStatus = ExportStatus.fromValue(deserializeString())
                FAILURECODE_DESCRIPTOR.index -> builder.failureCode = deserializeString()
                FAILUREMESSAGE_DESCRIPTOR.index -> builder.failureMessage = deserializeString()
                ITEMSCOUNT_DESCRIPTOR.index -> builder.itemsCount = deserializeLong()
                REQUESTEDAT_DESCRIPTOR.index -> builder.requestedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                S3BUCKET_DESCRIPTOR.index -> builder.s3Bucket = deserializeString()
                S3BUCKETOWNER_DESCRIPTOR.index -> builder.s3BucketOwner = deserializeString()
                S3KEYPREFIX_DESCRIPTOR.index -> builder.s3KeyPrefix = deserializeString()
                S3SSEALGORITHM_DESCRIPTOR.index -> builder.s3SseAlgorithm = S3SseAlgorithm.fromValue(deserializeString())
                S3SSEKMSKEYID_DESCRIPTOR.index -> builder.s3SseKmsKeyId = deserializeString()
                // Keys that match no descriptor are skipped with skipValue, so extra fields in the
                // body do not stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
