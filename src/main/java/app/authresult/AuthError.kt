package app.authresult

/**
 * Error authentication result
 * @param message Error message
 */
data class AuthError(val message: String) : AuthResult() {
    /**
     * Prints as Error(...) rather than the data class default AuthError(...).
     */
    override fun toString(): String = "Error(message=$message)"
}
