/*
 * Unchecked exception with no message, cause or fields; it can only be built with the implicit
 * no-argument constructor.
 */
package in.oblaro.docgen.exception;

public class ValidationException extends RuntimeException {
}
