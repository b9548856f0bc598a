package aws.sdk.kotlin.services.simpledbv2.model

import aws.smithy.kotlin.runtime.ServiceException

/**
 * Base class for all service related exceptions thrown by the SimpleDbV2 client
 */
public open class SimpleDbV2Exception : ServiceException {

    public constructor(message: kotlin.String?) : super(message)

    public constructor(message: kotlin.String?, cause: kotlin.Throwable?) : super(message, cause)
}
