package app.authresult

/** The outcome of authenticate(): AuthSuccess, or AuthError with its message. */
sealed class AuthResult

/** Successful authentication result */
object AuthSuccess : AuthResult()
