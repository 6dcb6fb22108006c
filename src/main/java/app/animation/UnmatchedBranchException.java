package app.animation;

/** Another name of kotlin.NoWhenBranchMatchedException. */
public final class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
}
