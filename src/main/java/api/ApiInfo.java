package api;

import app.api.ApiConfig;

/**
 * The "api" extra that the launcher hands to the hub and the hub to the game screen.
 */
public final class ApiInfo implements ApiConfig {
}
