/*
 * Shared base for the exception aspects. Each subclass implements logAround and calls
 * CreateAndThrowCustomException when it catches a failure. That helper wraps the failure in a
 * DynamicDocumentException carrying a message key, logs one short line to the ErrorLogger logger
 * and the full stack trace to a logger the caller names, then throws the wrapper.
 */
package in.oblaro.docgen.aspect;

import in.oblaro.docgen.exception.DynamicDocumentException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * This is a base class of aspect responsible for handling generic common
 * exception to be throw by aspect
 *
 * @see ProceedingJoinPoint
 */

public abstract class BaseExceptionAspect {
    private static final Logger LOGGER = LogManager.getLogger("ErrorLogger");
    public abstract Object logAround(ProceedingJoinPoint joinPoint) throws Throwable;
    protected void CreateAndThrowCustomException(JoinPoint joinPoint, Throwable error, String exceptionMsgKey, String loggerName) {
        error.printStackTrace();
        Logger errorDetailLogger = LogManager.getLogger(loggerName);
        DynamicDocumentException exception = new DynamicDocumentException(exceptionMsgKey, error);
        // The prefix is the target's simple class name and the intercepted method name plus a
        // space, for example "FooDAO:findAll ", so both log entries identify the advised call.
        StringBuilder logPath = new StringBuilder(joinPoint.getTarget().getClass().getSimpleName() + ":" +
                joinPoint.getSignature().getName() + " ");
        LOGGER.error(logPath + exception.toString());
        // Only the detail logger gets the stack trace of the original error; ErrorLogger receives
        // the one-line form.
        errorDetailLogger.error(logPath + exception.toString() + ExceptionUtils.getStackTrace(error));
        throw exception;
    }
}
