/*
 * Checks model rules without any network. correctErrors fills required members so that build
 * succeeds, fromValue keeps enum strings it does not know, and an exception deserializer reads
 * message or falls back to an empty string.
 */
package aws.sdk.kotlin.services.simpledbv2

import aws.sdk.kotlin.services.simpledbv2.model.ExportStatus
import aws.sdk.kotlin.services.simpledbv2.model.ExportSummary
import aws.sdk.kotlin.services.simpledbv2.model.GetExportResponse
import aws.sdk.kotlin.services.simpledbv2.model.S3SseAlgorithm
import aws.sdk.kotlin.services.simpledbv2.serde.InvalidNextTokenExceptionDeserializer
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.time.Instant
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class ModelRulesTest {
    @Test
    fun correctErrorsFillsRequiredMembersWithPlaceholders() {
        // Building an empty builder must throw IllegalArgumentException; build succeeds only after
        // correctErrors.
        assertFailsWith<IllegalArgumentException> { GetExportResponse.Builder().build() }
        val response = GetExportResponse.Builder().correctErrors().build()
        // The placeholders are: an enum becomes SdkUnknown("no value provided"), a timestamp
        // becomes the epoch at 0 seconds, and a string becomes "". itemsCount stays null, so it is
        // not one of the filled members.
        assertEquals(ExportStatus.SdkUnknown("no value provided"), response.exportStatus)
        assertEquals(Instant.fromEpochSeconds(0), response.requestedAt)
        assertEquals("", response.s3Bucket)
        assertNull(response.itemsCount)
        // ExportSummary is held to the same placeholders for its exportStatus and requestedAt.
        val summary = ExportSummary.Builder().correctErrors().build()
        assertEquals(ExportStatus.SdkUnknown("no value provided"), summary.exportStatus)
        assertEquals(Instant.fromEpochSeconds(0), summary.requestedAt)
    }

    @Test
    fun fromValueKeepsUnknownStrings() {
        assertEquals(ExportStatus.InProgress, ExportStatus.fromValue("IN_PROGRESS"))
        assertEquals(ExportStatus.SdkUnknown("CANCELLED"), ExportStatus.fromValue("CANCELLED"))
        // Round-trips each known algorithm through value and fromValue, so values() and fromValue
        // have to list the same strings.
        assertEquals(listOf(S3SseAlgorithm.Aes256, S3SseAlgorithm.Kms), S3SseAlgorithm.values().map { S3SseAlgorithm.fromValue(it.value) })
        // fromValue compares the exact string, so "aws:kms" does not match "KMS" and becomes
        // SdkUnknown.
        assertEquals(S3SseAlgorithm.SdkUnknown("aws:kms"), S3SseAlgorithm.fromValue("aws:kms"))
    }

    @Test
    fun invalidNextTokenDeserializerReadsMessage() {
        val call = HttpCall(HttpRequestBuilder().build(), HttpResponse(HttpStatusCode.BadRequest, Headers.Empty, HttpBody.Empty))
        val deserializer = InvalidNextTokenExceptionDeserializer()
        // The unrelated key other is skipped before message is read; a null payload yields an
        // empty message.
        assertEquals("bad token", deserializer.deserialize(ExecutionContext(), call, """{"other":1,"message":"bad token"}""".encodeToByteArray()).message)
        assertEquals("", deserializer.deserialize(ExecutionContext(), call, null).message)
    }
}
