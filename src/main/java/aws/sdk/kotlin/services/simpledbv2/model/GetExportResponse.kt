package aws.sdk.kotlin.services.simpledbv2.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Describes the essential information about a SimpleDB exports data to S3 task.
 */
public class GetExportResponse private constructor(builder: Builder) {
    /**
     * The string provided to guarantee the idempotency of <code>startExport</code> requests.
     */
    public val clientToken: kotlin.String = requireNotNull(builder.clientToken) { "A non-null value must be provided for clientToken" }
    /**
     * The SimpleDB domain from which the export is started
     */
    public val domainName: kotlin.String = requireNotNull(builder.domainName) { "A non-null value must be provided for domainName" }
    /**
     * The Arn of the SimpleDB export
     */
    public val exportArn: kotlin.String = requireNotNull(builder.exportArn) { "A non-null value must be provided for exportArn" }
    /**
     * reflects point in time all writes before this time is included in the exported files
     */
    public val exportDataCutoffTime: aws.smithy.kotlin.runtime.time.Instant? = builder.exportDataCutoffTime
    /**
     * Optional and may be null. Unlike the required fields, build() never checks it.
     */
    public val exportManifest: kotlin.String? = builder.exportManifest
    /**
     * The status of the SimpleDB export
     */
    public val exportStatus: aws.sdk.kotlin.services.simpledbv2.model.ExportStatus = requireNotNull(builder.exportStatus) { "A non-null value must be provided for exportStatus" }
    /**
     * if the export is failed or partial. A code of possible cause is provided.
     */
    public val failureCode: kotlin.String? = builder.failureCode
    /**
     * An explanation of the failureCode.
     */
    public val failureMessage: kotlin.String? = builder.failureMessage
    /**
     * the number of item names exported.
     */
    public val itemsCount: kotlin.Long? = builder.itemsCount
    /**
     * The date and time when the start export requested.
     */
    public val requestedAt: aws.smithy.kotlin.runtime.time.Instant = requireNotNull(builder.requestedAt) { "A non-null value must be provided for requestedAt" }
    /**
     * The name of the S3 bucket.
     */
    public val s3Bucket: kotlin.String = requireNotNull(builder.s3Bucket) { "A non-null value must be provided for s3Bucket" }
    /**
     * The account ID of the bucket owner.
     */
    public val s3BucketOwner: kotlin.String? = builder.s3BucketOwner
    /**
     * The S3 key prefix used by the export.
     */
    public val s3KeyPrefix: kotlin.String? = builder.s3KeyPrefix
    /**
     * The server-sid encryption used by this export.
     */
    public val s3SseAlgorithm: aws.sdk.kotlin.services.simpledbv2.model.S3SseAlgorithm? = builder.s3SseAlgorithm
    /**
     * The KMS key ID used by this export.
     */
    public val s3SseKmsKeyId: kotlin.String? = builder.s3SseKmsKeyId

    /**
     * Builds the object from a DSL block. It throws if the block leaves a required field unset.
     */
    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): GetExportResponse = Builder().apply(block).build()
    }

    /**
     * Prints every field, optional ones as "null", in declaration order with no field left out.
     */
    override fun toString(): kotlin.String = buildString {
        append("GetExportResponse(")
        append("clientToken=$clientToken,")
        append("domainName=$domainName,")
        append("exportArn=$exportArn,")
        append("exportDataCutoffTime=$exportDataCutoffTime,")
        append("exportManifest=$exportManifest,")
        append("exportStatus=$exportStatus,")
        append("failureCode=$failureCode,")
        append("failureMessage=$failureMessage,")
        append("itemsCount=$itemsCount,")
        append("requestedAt=$requestedAt,")
        append("s3Bucket=$s3Bucket,")
        append("s3BucketOwner=$s3BucketOwner,")
        append("s3KeyPrefix=$s3KeyPrefix,")
        append("s3SseAlgorithm=$s3SseAlgorithm,")
        append("s3SseKmsKeyId=$s3SseKmsKeyId")
        append(")")
    }

    /**
     * Null optional fields hash as 0. Uses the same fields as equals(), so equal objects get equal
     * hashes. A field added to one method must be added to the other.
     */
    override fun hashCode(): kotlin.Int {
        var result = clientToken.hashCode()
        result = 31 * result + (domainName.hashCode())
        result = 31 * result + (exportArn.hashCode())
        result = 31 * result + (exportDataCutoffTime?.hashCode() ?: 0)
        result = 31 * result + (exportManifest?.hashCode() ?: 0)
        result = 31 * result + (exportStatus.hashCode())
        result = 31 * result + (failureCode?.hashCode() ?: 0)
        result = 31 * result + (failureMessage?.hashCode() ?: 0)
        result = 31 * result + (itemsCount?.hashCode() ?: 0)
        result = 31 * result + (requestedAt.hashCode())
        result = 31 * result + (s3Bucket.hashCode())
        result = 31 * result + (s3BucketOwner?.hashCode() ?: 0)
        result = 31 * result + (s3KeyPrefix?.hashCode() ?: 0)
        result = 31 * result + (s3SseAlgorithm?.hashCode() ?: 0)
        result = 31 * result + (s3SseKmsKeyId?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an object of any other class is never equal.
        if (other == null || this::class != other::class) return false

        other as GetExportResponse

        if (clientToken != other.clientToken) return false
        if (domainName != other.domainName) return false
        if (exportArn != other.exportArn) return false
        if (exportDataCutoffTime != other.exportDataCutoffTime) return false
        if (exportManifest != other.exportManifest) return false
        if (exportStatus != other.exportStatus) return false
        if (failureCode != other.failureCode) return false
        if (failureMessage != other.failureMessage) return false
        if (itemsCount != other.itemsCount) return false
        if (requestedAt != other.requestedAt) return false
        if (s3Bucket != other.s3Bucket) return false
        if (s3BucketOwner != other.s3BucketOwner) return false
        if (s3KeyPrefix != other.s3KeyPrefix) return false
        if (s3SseAlgorithm != other.s3SseAlgorithm) return false
        if (s3SseKmsKeyId != other.s3SseKmsKeyId) return false

        return true
    }

    /**
     * Starts from this instance's values, so only fields the block changes differ. Build fails
     * only if the block sets a required field back to null.
     */
    public inline fun copy(block: Builder.() -> kotlin.Unit = {}): GetExportResponse = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The string provided to guarantee the idempotency of <code>startExport</code> requests.
         */
        public var clientToken: kotlin.String? = null
        /**
         * The SimpleDB domain from which the export is started
         */
        public var domainName: kotlin.String? = null
        /**
         * The Arn of the SimpleDB export
         */
        public var exportArn: kotlin.String? = null
        /**
         * reflects point in time all writes before this time is included in the exported files
         */
        public var exportDataCutoffTime: aws.smithy.kotlin.runtime.time.Instant? = null
        public var exportManifest: kotlin.String? = null
        /**
         * The status of the SimpleDB export
         */
        public var exportStatus: aws.sdk.kotlin.services.simpledbv2.model.ExportStatus? = null
        /**
         * if the export is failed or partial. A code of possible cause is provided.
         */
        public var failureCode: kotlin.String? = null
        /**
         * An explanation of the failureCode.
         */
        public var failureMessage: kotlin.String? = null
        /**
         * the number of item names exported.
         */
        public var itemsCount: kotlin.Long? = null
        /**
         * The date and time when the start export requested.
         */
        public var requestedAt: aws.smithy.kotlin.runtime.time.Instant? = null
        /**
         * The name of the S3 bucket.
         */
        public var s3Bucket: kotlin.String? = null
        /**
         * The account ID of the bucket owner.
         */
        public var s3BucketOwner: kotlin.String? = null
        /**
         * The S3 key prefix used by the export.
         */
        public var s3KeyPrefix: kotlin.String? = null
        /**
         * The server-sid encryption used by this export.
         */
        public var s3SseAlgorithm: aws.sdk.kotlin.services.simpledbv2.model.S3SseAlgorithm? = null
        /**
         * The KMS key ID used by this export.
         */
        public var s3SseKmsKeyId: kotlin.String? = null

        // @PublishedApi lets the public inline copy() call this internal constructor and build()
        // from caller code.
        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: GetExportResponse) : this() {
            // Every field is carried over one to one. A field added to the class must also be
            // added here, or copy() will drop it.
            this.clientToken = x.clientToken
            this.domainName = x.domainName
            this.exportArn = x.exportArn
            this.exportDataCutoffTime = x.exportDataCutoffTime
            this.exportManifest = x.exportManifest
            this.exportStatus = x.exportStatus
            this.failureCode = x.failureCode
            this.failureMessage = x.failureMessage
            this.itemsCount = x.itemsCount
            this.requestedAt = x.requestedAt
            this.s3Bucket = x.s3Bucket
            this.s3BucketOwner = x.s3BucketOwner
            this.s3KeyPrefix = x.s3KeyPrefix
            this.s3SseAlgorithm = x.s3SseAlgorithm
            this.s3SseKmsKeyId = x.s3SseKmsKeyId
        }

        // Throws IllegalArgumentException from requireNotNull if any of clientToken, domainName,
        // exportArn, exportStatus, requestedAt or s3Bucket is still null.
        @PublishedApi
        internal fun build(): GetExportResponse = GetExportResponse(this)

        // Fills each required field that is still null with a placeholder so that build() cannot
        // fail on it. Nullable fields stay null. Afterwards an empty string, epoch zero or an
        // SdkUnknown status may be a placeholder rather than a real value.
        internal fun correctErrors(): Builder {
            if (clientToken == null) clientToken = ""
            if (domainName == null) domainName = ""
            if (exportArn == null) exportArn = ""
            // Status has no natural default, so an SdkUnknown value stands in. Code that branches
            // on known statuses will fall through for it.
            if (exportStatus == null) exportStatus = aws.sdk.kotlin.services.simpledbv2.model.ExportStatus.SdkUnknown("no value provided")
            if (requestedAt == null) requestedAt = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(0)
            if (s3Bucket == null) s3Bucket = ""
            return this
        }
    }
}
