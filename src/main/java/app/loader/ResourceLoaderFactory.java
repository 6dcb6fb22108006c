/*
 * Serves two roles around one Resources. As a transformer it wraps each non-null resource in a
 * KeylineItem and passes null through. As a model-loader factory it picks the inner source for a
 * ResourceLoader by kind, which is fixed at construction.
 */
package app.loader;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

import app.render.KeylineItem;

import app.codec.Options;

import app.engine.Resource;

import app.modelloader.DataFetcher;
import app.modelloader.ModelLoader;
import app.modelloader.ModelLoaderFactory;
import app.modelloader.MultiModelLoaderFactory;
import app.modelloader.ResourceLoader;

public final class ResourceLoaderFactory implements ResourceTransformer, ModelLoaderFactory{

	public final Resources resources;
	public final int kind;



	public ResourceLoaderFactory(Resources resources, int kind) {
		this.kind = kind;
		this.resources = resources;
	}

	@Override
	public Resource transform(Resource resource, Options options) {
		if(resource == null) return null;
		return new KeylineItem(resources, resource);
	}

	@Override
	public ModelLoader build(MultiModelLoaderFactory multiFactory) {
		// Kind 1 delegates to a Uri-to-AssetFileDescriptor loader, kind 2 to a Uri-to-InputStream
		// loader, and any other value uses the shared DataFetcher.INSTANCE.
		switch(kind) {
			case 1:
				final ModelLoader fileDescriptorLoader = multiFactory.build(Uri.class, AssetFileDescriptor.class);
				return new ResourceLoader(resources, fileDescriptorLoader);
			case 2:
				final ModelLoader inputStreamLoader = multiFactory.build(Uri.class, InputStream.class);
				return new ResourceLoader(resources, inputStreamLoader);
			default:
				final DataFetcher fetcher = DataFetcher.INSTANCE;
				return new ResourceLoader(resources, fetcher);
		}
	}


}
