/*
 * Runs the client against a local JDK HttpServer on a port the system picks. Each request is
 * recorded as its method and path, its Authorization header and its body, and is answered with the
 * next queued Reply, which may also set an X-Amzn-ErrorType header. Tests queue replies before
 * making calls, so the queue order must match the call order; removeFirst throws if nothing is
 * queued. The tests cover request signing and full response parsing, the mapping of error codes to
 * exception types, and the waiter's polling.
 */
package aws.sdk.kotlin.services.simpledbv2

import aws.sdk.kotlin.services.simpledbv2.model.ExportStatus
import aws.sdk.kotlin.services.simpledbv2.model.GetExportRequest
import aws.sdk.kotlin.services.simpledbv2.model.GetExportResponse
import aws.sdk.kotlin.services.simpledbv2.model.InvalidParameterValueException
import aws.sdk.kotlin.services.simpledbv2.model.NoSuchExportException
import aws.sdk.kotlin.services.simpledbv2.model.S3SseAlgorithm
import aws.sdk.kotlin.services.simpledbv2.model.SimpleDbV2Exception
import aws.sdk.kotlin.services.simpledbv2.waiters.waitUntilExportSucceeded
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngineClosedException
import aws.smithy.kotlin.runtime.net.url.Url
import aws.smithy.kotlin.runtime.retries.Outcome
import aws.smithy.kotlin.runtime.retries.RetryFailureException
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import aws.smithy.kotlin.runtime.retries.delay.InfiniteTokenBucket
import aws.smithy.kotlin.runtime.time.Instant
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import java.net.InetSocketAddress
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds

class SimpleDbV2ClientTest {
    /**
     * When errorType is set, it is sent as the X-Amzn-ErrorType header, from which the error
     * parsing takes the code; null sends no such header.
     */
    private class Reply(val status: Int, val body: String, val errorType: String? = null)

    private val replies = ArrayDeque<Reply>()
    private val requests = mutableListOf<Triple<String, String, String>>()
    /**
     * Port 0 lets the system choose a free port, and server.address.port reads it back for the
     * endpoint. The server starts as soon as the test instance is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += Triple(exchange.requestMethod + " " + exchange.requestURI.path, exchange.requestHeaders.getFirst("Authorization") ?: "", exchange.requestBody.readBytes().decodeToString())
            val reply = replies.removeFirst()
            reply.errorType?.let { exchange.responseHeaders.add("X-Amzn-ErrorType", it) }
            // Every reply carries request id req-1, which the exception messages end with, as in
            // ", Request ID: req-1".
            exchange.responseHeaders.add("x-amz-request-id", "req-1")
            val bytes = reply.body.encodeToByteArray()
            // The length passed is the body's byte count, and the headers are sent before the body
            // is written.
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val client = SimpleDbV2Client {
        region = "us-west-2"
        credentialsProvider = object : CredentialsProvider {
            override suspend fun resolve(attributes: Attributes): Credentials = Credentials("AKIDTEST", "secret")
        }
        // endpointUrl points at the local server, so no regional host is used, yet us-west-2 still
        // appears in the signature's credential scope.
        endpointUrl = Url.parse("http://127.0.0.1:${server.address.port}")
    }
    private val arn = "arn:aws:sdb:us-west-2:123456789012:domain/books/export/1"

    /**
     * Sets only the members these tests need, with requestedAt in epoch seconds; exportStatus is
     * the only part that varies.
     */
    private fun export(status: String) = """{"clientToken":"t","domainName":"books","exportArn":"$arn","exportStatus":"$status","requestedAt":1700000000,"s3Bucket":"b"}"""

    @AfterTest
    fun stop() {
        // Runs after each test, stopping the server at once with a delay of 0.
        client.close()
        server.stop(0)
    }

    @Test
    fun getExportSendsSignedRequestAndReadsEveryMember() = runBlocking<Unit> {
        // Fractional epoch seconds check sub-second parsing: 1700000100.5 becomes 1700000100 s
        // plus 500_000_000 ns, and .25 becomes 250_000_000 ns.
        replies += Reply(200, """{"clientToken":"t","domainName":"books","exportArn":"$arn","exportDataCutoffTime":1700000100.5,
            "exportManifest":"m.json","exportStatus":"FAILED","failureCode":"S3_ERROR","failureMessage":"denied","itemsCount":42,
            "requestedAt":1700000000.25,"s3Bucket":"b","s3BucketOwner":"123456789012","s3KeyPrefix":"p/","s3SseAlgorithm":"KMS","s3SseKmsKeyId":"k"}""")

        val response = client.getExport(GetExportRequest { exportArn = arn })

        // single() also fails the test unless exactly one request reached the server.
        val (line, authorization, body) = requests.single()
        // The operation posts to /v2/GetExport with the ARN as the only JSON member.
        assertEquals("POST /v2/GetExport", line)
        assertEquals("""{"exportArn":"$arn"}""", body)
        // Only the algorithm, access key and credential scope are checked, because a SigV4
        // signature depends on the request time.
        assertTrue(authorization.startsWith("AWS4-HMAC-SHA256 Credential=AKIDTEST/") && "/us-west-2/sdb/aws4_request" in authorization, authorization)
        val expected = GetExportResponse {
            clientToken = "t"; domainName = "books"; exportArn = arn
            exportDataCutoffTime = Instant.fromEpochSeconds(1700000100, 500_000_000); exportManifest = "m.json"
            exportStatus = ExportStatus.Failed; failureCode = "S3_ERROR"; failureMessage = "denied"; itemsCount = 42
            requestedAt = Instant.fromEpochSeconds(1700000000, 250_000_000); s3Bucket = "b"; s3BucketOwner = "123456789012"
            s3KeyPrefix = "p/"; s3SseAlgorithm = S3SseAlgorithm.Kms; s3SseKmsKeyId = "k"
        }
        assertEquals(expected, response)

        client.close()
        // The engine was closed just above, so a new call throws HttpClientEngineClosedException;
        // stop() then closes the client a second time.
        assertFailsWith<HttpClientEngineClosedException> { client.getExport(GetExportRequest { exportArn = arn }) }
    }

    @Test
    fun errorCodesBecomeTheirExceptions() = runBlocking<Unit> {
        // Four replies serve four calls in order. The last reply has no error-type header and a
        // body that is not JSON.
        replies += Reply(400, """{"message":"no export $arn"}""", "NoSuchExportException")
        replies += Reply(400, """{"message":"exportArn too short"}""", "InvalidParameterValueException")
        replies += Reply(400, """{"message":"slow down"}""", "ConflictException")
        replies += Reply(400, "not json")
        val request = GetExportRequest { exportArn = arn }

        val noSuch = assertFailsWith<NoSuchExportException> { client.getExport(request) }
        // The message has the request id appended: "no export <arn>" followed by ", Request ID:
        // req-1".
        assertEquals("no export $arn, Request ID: req-1", noSuch.message)
        assertEquals("NoSuchExportException", noSuch.sdkErrorMetadata.errorCode)
        assertEquals("req-1", noSuch.sdkErrorMetadata.requestId)
        assertEquals("exportArn too short, Request ID: req-1", assertFailsWith<InvalidParameterValueException> { client.getExport(request) }.message)
        val other = assertFailsWith<SimpleDbV2Exception> { client.getExport(request) }
        // Comparing the exact class shows that an unmapped code such as ConflictException yields
        // the base type, not a subclass.
        assertEquals(SimpleDbV2Exception::class, other::class)
        assertEquals("slow down, Request ID: req-1", other.message)
        // The code is still kept in the metadata even though no class exists for it.
        assertEquals("ConflictException", other.sdkErrorMetadata.errorCode)
        val unreadable = assertFailsWith<SimpleDbV2Exception> { client.getExport(request) }
        assertEquals(SimpleDbV2Exception::class, unreadable::class)
        // For the unparseable body, the parse failure is kept as the cause.
        assertTrue(unreadable.cause != null)
    }

    @Test
    fun waiterPollsUntilSucceededAndStopsOnFailed() = runBlocking<Unit> {
        // An initial delay of 1 ms and at most 5 attempts keep the waiter fast, and the token
        // bucket never runs out.
        val shortRetries = StandardRetryStrategy {
            maxAttempts = 5
            tokenBucket = InfiniteTokenBucket
            delayProvider { initialDelay = 1.milliseconds }
        }
        replies += Reply(200, export("PENDING"))
        replies += Reply(200, export("SUCCEEDED"))
        // PENDING does not end the waiter, so it polls again; SUCCEEDED on the second call ends it
        // with 2 attempts.
        val outcome = client.waitUntilExportSucceeded(GetExportRequest { exportArn = arn }, shortRetries)
        assertIs<Outcome.Response<GetExportResponse>>(outcome)
        assertEquals(2, outcome.attempts)
        assertEquals(ExportStatus.Succeeded, outcome.response.exportStatus)

        replies += Reply(200, export("SUCCEEDED"))
        // This overload takes a request builder block and no strategy. A success on the first call
        // means it returns after 1 attempt.
        assertEquals(1, client.waitUntilExportSucceeded { exportArn = arn }.attempts)

        replies += Reply(200, export("IN_PROGRESS"))
        replies += Reply(200, export("FAILED"))
        // FAILED ends the waiter with RetryFailureException after 2 attempts instead of polling up
        // to maxAttempts.
        val failure = assertFailsWith<RetryFailureException> { client.waitUntilExportSucceeded(GetExportRequest { exportArn = arn }, shortRetries) }
        assertEquals(2, failure.attempts)
    }
}
