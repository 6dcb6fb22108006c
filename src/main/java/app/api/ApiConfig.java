package app.api;

/**
 * The "api" extra as the game screen reads it; api.ApiInfo is the one class that implements it.
 */
public interface ApiConfig extends service.ApiService {
}
