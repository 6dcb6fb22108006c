/*
 * Contract for turning one resource into another using the given options.
 */
package app.loader;

import app.codec.Options;

import app.engine.Resource;

public interface ResourceTransformer{
	Resource transform(Resource resource, Options options);
}
