package aws.sdk.kotlin.services.simpledbv2.example

import aws.sdk.kotlin.services.simpledbv2.SimpleDbV2Client
import aws.sdk.kotlin.services.simpledbv2.model.GetExportRequest
import aws.sdk.kotlin.services.simpledbv2.waiters.waitUntilExportSucceeded
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.net.url.Url
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import aws.smithy.kotlin.runtime.retries.delay.InfiniteTokenBucket
import kotlinx.coroutines.runBlocking
import kotlin.time.Duration.Companion.milliseconds

/**
 * Calls GetExport for each ARN, then waits on the first one until it has succeeded.
 * Usage: GetExportExample ENDPOINT_URL EXPORT_ARN [EXPORT_ARN ...]
 */
public fun main(args: Array<kotlin.String>): kotlin.Unit = runBlocking {
    require(args.size >= 2) { "usage: GetExportExample ENDPOINT_URL EXPORT_ARN [EXPORT_ARN ...]" }
    SimpleDbV2Client {
        region = "us-east-1"
        // Fixed test credentials: the stand-in does not check the signature.
        credentialsProvider = object : CredentialsProvider {
            override suspend fun resolve(attributes: Attributes): Credentials = Credentials("AKIDEXAMPLE", "example-secret")
        }
        endpointUrl = Url.parse(args[0])
    }.use { client ->
        for (arn in args.drop(1)) {
            try {
                println("$arn: ${client.getExport(GetExportRequest { exportArn = arn })}")
            } catch (e: Exception) {
                println("$arn: ${e::class.simpleName}: ${e.message}")
            }
        }
        // Polls every few hundred milliseconds instead of the waiter's default of 30 seconds and more.
        val strategy = StandardRetryStrategy {
            maxAttempts = 20
            tokenBucket = InfiniteTokenBucket
            delayProvider { initialDelay = 200.milliseconds }
        }
        try {
            println("waiter: ${client.waitUntilExportSucceeded(GetExportRequest { exportArn = args[1] }, strategy)}")
        } catch (e: Exception) {
            println("waiter: ${e::class.simpleName}: ${e.message}")
        }
    }
}
