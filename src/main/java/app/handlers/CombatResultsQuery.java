/*
 * Runs as a Kotlin coroutine body that posts a combat-results query for the activity and returns
 * the API outcome. The activity's lazily held CombatApi client builds an HTTP request for the
 * activity. The type byte, and the filter byte when one is given, are sent as unsigned form
 * parameters to the combat-results/mobile-query endpoint along with an empty JSON object. Any
 * failure other than cancellation is wrapped in an ApiResult instead of being thrown.
 */
package app.handlers;

import app.api.ApiResult;
import app.util.UByteBox;
import http.HttpRequest;
import app.blacklist.ApiClient;
import app.combat.CombatApi;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

public final class CombatResultsQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiteActivity activity;
    public final byte type;
    public final UByteBox filterType;

    public CombatResultsQuery(LiteActivity liteActivity, byte b, UByteBox filterType, Continuation continuation) {
        super(2, continuation);
        this.activity = liteActivity;
        this.type = b;
        this.filterType = filterType;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CombatResultsQuery)this.create(((CoroutineScope)scope), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each call copies the three captured values into a new instance bound to the given
        // continuation, so invoke always runs on fresh coroutine state.
        return new CombatResultsQuery(this.activity, this.type, this.filterType, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LiteActivity activity = this.activity;
        ApiClient apiClient = (CombatApi)activity.combatApi.getValue();
        byte b = this.type;
        apiClient.getClass();
        try {
            HttpRequest request = CombatApi.createRequest(activity);
            // Bytes are masked with 0xFF so they are written unsigned: a type byte of -1 is sent
            // as type=255, not type=-1.
            String s = "type=" + (b & 0xFF);
            UByteBox filter = this.filterType;
            if(filter != null) {
                // fType is appended only when a filter box exists. For example, type 3 with filter
                // 200 gives the body type=3&fType=200.
                s = s + "&fType=" + (filter.value & 0xFF);
            }
            return apiClient.sendRequest(request, "combat-results/mobile-query", s, new JSONObject());
        }
        catch(CancellationException cancellationException) {
            // Cancellation is rethrown so the coroutine still stops; otherwise the generic handler
            // below would turn a cancel into an error result.
            throw cancellationException;
        }
        catch(Exception exception) {
            return new ApiResult(exception);
        }
    }
}
