/*
 * Polls an export by calling getExport until the response reports success or failure, or until the
 * retry strategy stops retrying. The default strategy caps the number of attempts and spaces them
 * with growing delays. Two output acceptors turn a status into a terminal directive, and an
 * acceptor policy passes those directives to the strategy's retry loop. The builder overload only
 * builds the request and delegates to the first overload.
 */
package aws.sdk.kotlin.services.simpledbv2.waiters

import aws.sdk.kotlin.services.simpledbv2.SimpleDbV2Client
import aws.sdk.kotlin.services.simpledbv2.model.GetExportRequest
import aws.sdk.kotlin.services.simpledbv2.model.GetExportResponse
import aws.smithy.kotlin.runtime.retries.Outcome
import aws.smithy.kotlin.runtime.retries.RetryStrategy
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import aws.smithy.kotlin.runtime.retries.delay.InfiniteTokenBucket
import aws.smithy.kotlin.runtime.retries.policy.Acceptor
import aws.smithy.kotlin.runtime.retries.policy.AcceptorRetryPolicy
import aws.smithy.kotlin.runtime.retries.policy.OutputAcceptor
import aws.smithy.kotlin.runtime.retries.policy.RetryDirective
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Wait until Export Succeeded.
 */
public suspend fun SimpleDbV2Client.waitUntilExportSucceeded(
    request: GetExportRequest,
    retryStrategy: RetryStrategy? = null,
    ) : Outcome<GetExportResponse> {
    // A caller-supplied strategy replaces all of these defaults, including the attempt limit.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        this.maxAttempts = 20
        this.tokenBucket = InfiniteTokenBucket
        this.delayProvider {
            // With a scale factor of 1.5, the base delay grows 30, 45, 67.5, 101.25 seconds, then
            // stays at the 120-second cap.
            this.initialDelay = 30000.toDuration(DurationUnit.MILLISECONDS)
            this.scaleFactor = 1.5
            this.jitter = 1.0
            this.maxBackoff = 120000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    val acceptors = listOf<Acceptor<GetExportRequest, GetExportResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) {
            // Any other status matches neither acceptor, so polling continues until the 20 attempts
            // run out.
            it.exportStatus.value == "SUCCEEDED"
        },
        OutputAcceptor(RetryDirective.TerminateAndFail) {
            it.exportStatus.value == "FAILED"
        },
    )
    val policy = AcceptorRetryPolicy(request, acceptors)
    // Every attempt sends the same request object.
    return strategy.retry(policy) { getExport(request) }
}

/**
 * Wait until Export Succeeded, building the request with [block].
 */
public suspend fun SimpleDbV2Client.waitUntilExportSucceeded(block: GetExportRequest.Builder.() -> Unit): Outcome<GetExportResponse> =
    waitUntilExportSucceeded(GetExportRequest.Builder().apply(block).build())
