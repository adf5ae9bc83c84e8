/*
 * Stand-in for Sandwich 2.x's StatusCode (see ApiResponse.kt): the HTTP status codes by name.
 */
package com.skydoves.sandwich

enum class StatusCode(val code: Int) {
    Unknown(0),
    OK(200),
    Created(201),
    Accepted(202),
    NoContent(204),
    BadRequest(400),
    Unauthorized(401),
    Forbidden(403),
    NotFound(404),
    RequestTimeout(408),
    Conflict(409),
    InternalServerError(500),
    BadGateway(502),
    ServiceUnavailable(503),
    GatewayTimeout(504);

    companion object {
        fun of(code: Int): StatusCode = entries.firstOrNull { it.code == code } ?: Unknown
    }
}
