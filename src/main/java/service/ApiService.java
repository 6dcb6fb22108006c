package service;

import java.io.Serializable;

/**
 * The "api" extra as the hub reads it; api.ApiInfo is the one class that implements it.
 */
public interface ApiService extends Serializable {
}
