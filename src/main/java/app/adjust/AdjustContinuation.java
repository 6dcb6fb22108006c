/*
 * Holds the state startBattle needs across suspension: the resumed input, the state label, and the
 * client and transaction kept between steps.
 */
package app.adjust;

import app.coroutine2.ContextContinuation;
import app.webview.WebController;
import combat.transaction.Transaction;

public final class AdjustContinuation extends ContextContinuation {
    public final BattleStarter owner;
    public Object input;
    public int label;
    public WebController client;
    public Transaction option;
    public AdjustContinuation(BattleStarter owner, ContextContinuation context) {
        super(context);
        this.owner = owner;
    }
    @Override
    public Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the top bit of label before re-entering startBattle with this object; the other
        // arguments are passed as null or 0.
        this.label |= Integer.MIN_VALUE;
        return owner.startBattle(null, 0, null, null, this);
    }
}
