package api.internal.base;

/**
 * Subclasses report readiness through isReady and supply the outcome through getResult.
 */
public abstract class BasePendingResult2<R extends Result> extends PendingResult<R> {
  public abstract R getResult();
  public abstract boolean isReady();
}
