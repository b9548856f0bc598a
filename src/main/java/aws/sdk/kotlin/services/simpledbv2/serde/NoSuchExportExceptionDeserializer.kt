package aws.sdk.kotlin.services.simpledbv2.serde

import aws.sdk.kotlin.services.simpledbv2.model.NoSuchExportException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class NoSuchExportExceptionDeserializer : HttpDeserializer.NonStreaming<NoSuchExportException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): NoSuchExportException {
        val builder = NoSuchExportException.Builder()

        // Without a payload no members are read. correctErrors still runs before build() in both
        // cases.
        if (payload != null) {
            builder.deserializeNoSuchExportExceptionError(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
