/*
 * Around advice for every method of classes ending in DAO under the dao package. It turns failures
 * into DynamicDocumentException with a message key and logs them to DAOErrorDetailLogger.
 * ValidationException and DynamicDocumentException pass through unchanged. The Spring data-access
 * types map to specific keys, and any other Exception gets exception_generic_error.
 */
package in.oblaro.docgen.aspect;

import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.exception.ValidationException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.QueryTimeoutException;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.stereotype.Component;

/**
 * This aspect is responsible for handling
 * generic common exception to be throw by
 * DAO layer and throw meaningful custom
 * exception to it's caller.
 *
 * @see ProceedingJoinPoint
 */
@Aspect
@Component("docgenDaoExceptionAspect")
public class DaoExceptionAspect extends BaseExceptionAspect {
    @Override
    @Around("execution(* in.oblaro.docgen.dao..*DAO.*(..))")
    public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
        Object returnObject = null;
        try {
            returnObject = joinPoint.proceed();
        } catch (ValidationException validationException) {
            // Rethrown as is, so a validation failure or an already translated exception keeps its
            // own type and key instead of being wrapped again as a generic error.
            throw validationException;
        } catch (DynamicDocumentException dynamicDocumentException) {
            throw dynamicDocumentException;
        } catch (CannotGetJdbcConnectionException jdbcConEx) {
            // CannotGetJdbcConnectionException is a subtype of DataAccessResourceFailureException
            // in Spring, so it is caught first even though both map to the connection key.
            CreateAndThrowCustomException(joinPoint, jdbcConEx, "exception_database_connection", "DAOErrorDetailLogger");
        } catch (DataIntegrityViolationException dataIntegrityEx) {
            CreateAndThrowCustomException(joinPoint, dataIntegrityEx, "exception_database_dataintegrity", "DAOErrorDetailLogger");
        } catch (QueryTimeoutException timeoutEx) {
            CreateAndThrowCustomException(joinPoint, timeoutEx, "exception_database_querytimeout", "DAOErrorDetailLogger");
        } catch (DataAccessResourceFailureException dataResFailEx) {
            CreateAndThrowCustomException(joinPoint, dataResFailEx, "exception_database_connection", "DAOErrorDetailLogger");
        } catch (DataAccessException dataAccess) {
            // DataAccessException is the parent of the Spring types above, so it must stay below
            // them; Java rejects a catch of a subtype placed after its supertype.
            CreateAndThrowCustomException(joinPoint, dataAccess, "exception_database_genericdataaccess", "DAOErrorDetailLogger");
        } catch (Exception error) {
            // Exceptions not matched above get the generic key; Errors and other non-Exception
            // Throwables are not caught and leave unwrapped.
            CreateAndThrowCustomException(joinPoint, error, "exception_generic_error", "DAOErrorDetailLogger");
        }
        // Reached only when proceed succeeded, since every catch branch above ends by throwing.
        return returnObject;
    }
}
