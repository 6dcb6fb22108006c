package app.combat;

import android.content.Context;

import app.blacklist.ApiClient;
import http.HttpRequest;
import interceptor.CostInterceptor;


public final class CombatApi extends ApiClient {
    /**
     * This field is static and not final, so it can be reassigned at runtime.
     */
    public static String baseUrl = "https://backend.example";
    public static final CombatApi instance = new CombatApi();

    public static HttpRequest createRequest(Context context) {
        HttpRequest httpRequest = new HttpRequest();
        // Every request gets this fixed desktop-browser User-Agent and a CostInterceptor handler
        // bound to the given context.
        httpRequest.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/91.0.4472.124 Safari/537.36");
        httpRequest.interceptors.add(new CostInterceptor(context));
        return httpRequest;
    }
}
