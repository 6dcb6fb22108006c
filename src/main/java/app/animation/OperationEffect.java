package app.animation;

/**
 * A task whose payload is the given Operation, as matchesVisibility expects.
 */
public final class OperationEffect extends AbstractRequestTask {
    public OperationEffect(Operation operation) {
        super(operation);
    }
}
