package in.oblaro.docgen.aspect;

import java.lang.reflect.InvocationTargetException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.stereotype.Component;

/**
 * This aspect is responsible for handling
 * generic common exception to be throw by
 * Resource layer and throw meaningful custom
 * exception to it's caller.
 *
 * @see ProceedingJoinPoint
 */
@Aspect
@Component("docgenResourceExceptionAspect")
public class ResourceExceptionAspect extends BaseExceptionAspect {
    /**
     * Only NullPointerException, BeanCreationException and InvocationTargetException are wrapped.
     * Any other exception from a Resource method propagates unchanged.
     */
    @Override
    @Around("execution(* in.oblaro.docgen.resource..*Resource.*(..))")
    public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
        Object returnObject = null;
        try {
            returnObject = joinPoint.proceed();
        } catch (NullPointerException | BeanCreationException error) {
            CreateAndThrowCustomException(joinPoint, error, "exception_generic_error", "ResourceErrorDetailLogger");
        } catch (InvocationTargetException invocationTargetException) {
            CreateAndThrowCustomException(joinPoint, invocationTargetException, "exception_target_invocation_error",
                    "ResourceErrorDetailLogger");
        }
        // Reached only when proceed succeeded, because both catch clauses throw.
        return returnObject;
    }
}
