package app.blacklist;

import android.content.Context;

import app.api.ApiResult;
import app.combat.CombatApi;

import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the app's backend at CombatApi.baseUrl: each call posts a JSON body to a path and reads
 * the JSON answer ({retCode, msg, result}).
 */
public abstract class ApiClient {
    /**
     * Posts body to baseUrl/path?query through request. A status other than 200 is an
     * IOException; a paid query the user declines is a CancellationException.
     */
    public final ApiResult sendRequest(HttpRequest request, String path, String query, JSONObject body) throws IOException, JSONException {
        request.url(CombatApi.baseUrl + "/" + path + (query != null ? "?" + query : ""));
        request.builder.post(RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8")));
        HttpResponse response = request.execute();
        if (response.code != 200) {
            throw new IOException("HTTP " + response.code + " " + path);
        }
        return new ApiResult(new JSONObject(com.bumptech.glide.AppUtils.decodeString(response.content.bytes, com.bumptech.glide.AppUtils.charsetOf(response.content))));
    }

    /** Posts body to path; an error comes back in the result. */
    public static ApiResult submit(ApiClient client, String path, JSONObject body) {
        try {
            return client.sendRequest(CombatApi.createRequest(null), path, null, body);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            return new ApiResult(e);
        }
    }

    /**
     * Asks the backend whether this build (its signature digest) may run; an error comes back in
     * the result.
     */
    public final ApiResult verify(Context context, String digest, String feature) {
        try {
            JSONObject body = new JSONObject().put("digest", digest).put("version", com.bumptech.glide.AppUtils.versionName(context)).put("feature", feature);
            return sendRequest(CombatApi.createRequest(context), "verify", null, body);
        } catch (Exception e) {
            return new ApiResult(e);
        }
    }
}
