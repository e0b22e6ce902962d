/*
 * Around advice for methods of classes ending in Service under the service package. It maps
 * NullPointerException, BeanCreationException and the Spring data-access exceptions to
 * DynamicDocumentException message keys through the base helper, logging to
 * ServiceErrorDetailLogger. There is no catch-all branch, so any exception type not listed here
 * propagates from the service unchanged and unlogged by this aspect.
 */
package in.oblaro.docgen.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.QueryTimeoutException;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.stereotype.Component;

/**
 * This aspect is responsible for handling
 * generic common exception to be throw by
 * Service layer and throw meaningful custom
 * exception to it's caller.
 * {@link ProceedingJoinPoint}
 */
@Aspect
@Component("docgenServiceExceptionAspect")
public class ServiceExceptionAspect extends BaseExceptionAspect {
    @Override
    @Around("execution(* in.oblaro.docgen.service..*Service.*(..))")
    public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
        Object returnObject = null;
        try {
            returnObject = joinPoint.proceed();
        } catch (NullPointerException | BeanCreationException error) {
            // Both a null dereference and a Spring bean creation failure are reported with the
            // same generic key.
            CreateAndThrowCustomException(joinPoint, error, "exception_generic_error", "ServiceErrorDetailLogger");
        } catch (CannotGetJdbcConnectionException jdbcConEx) {
            // Caught ahead of its supertype DataAccessResourceFailureException; both branches use
            // the connection key.
            CreateAndThrowCustomException(joinPoint, jdbcConEx, "exception_database_connection", "ServiceErrorDetailLogger");
        } catch (DataIntegrityViolationException dataIntegrityEx) {
            CreateAndThrowCustomException(joinPoint, dataIntegrityEx, "exception_database_dataintegrity", "ServiceErrorDetailLogger");
        } catch (QueryTimeoutException timeoutEx) {
            CreateAndThrowCustomException(joinPoint, timeoutEx, "exception_database_querytimeout", "ServiceErrorDetailLogger");
        } catch (DataAccessResourceFailureException dataResFailEx) {
            CreateAndThrowCustomException(joinPoint, dataResFailEx, "exception_database_connection", "ServiceErrorDetailLogger");
        } catch (DataAccessException dataAccess) {
            // Must remain the last data-access branch because it is the supertype of the ones
            // above.
            CreateAndThrowCustomException(joinPoint, dataAccess, "exception_database_genericdataaccess", "ServiceErrorDetailLogger");
        }
        // Non-null only when proceed returned normally, since every handled branch throws.
        return returnObject;
    }
}
