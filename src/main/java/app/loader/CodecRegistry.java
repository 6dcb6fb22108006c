/*
 * Keeps one untyped list whose elements the methods read as different kinds: names for getNames
 * and remove, TypeHolder entries for find, CarouselState pairs for findAll. find and findAll lock
 * on the registry and scan in insertion order, so earlier entries win.
 */
package app.loader;

import java.util.ArrayList;

import app.types.TypeHolder;

import app.codec.Encoder;

import app.headers.NameList;

public final class CodecRegistry {

	public final ArrayList entries;

	public CodecRegistry(int type) {
		switch(type) {
			case 1:
				entries = new ArrayList();
				return;
			case 2:
				entries = new ArrayList();
				return;
			case 3:
				entries = new ArrayList();
				return;
			case 4:
				entries = new ArrayList(20);
				return;
			default:
				entries = new ArrayList();
				return;
		}
	}

	public NameList getNames() {
		return new NameList((String[])entries.toArray(new String[0]));
	}

	public synchronized Encoder find(Class cls) {
		ArrayList caches = entries;
		int size = caches.size();
		int i = 0;
		while(i < size) {
			TypeHolder entry = (TypeHolder) caches.get(i);
			if(entry.rawType.isAssignableFrom(cls)) {
				return entry.converter;
			}
			i++;
		}
		return null;
	}

	public synchronized ArrayList findAll(Class dataClass, Class resourceClass) {
		ArrayList list = new ArrayList();
		// When the data class is already of the requested type, the result is a list holding only
		// resourceClass, and no entries are scanned.
		if(resourceClass.isAssignableFrom(dataClass)) {
			list.add(resourceClass);
			return list;
		}

		ArrayList caches = entries;
		int size = caches.size();
		int i = 0;
		while(i < size) {
			CarouselState pair = (CarouselState) caches.get(i);

			if(pair.sourceType.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(pair.targetType) && !list.contains(pair.targetType)) {
				list.add(pair.targetType);
			}
			i++;
		}
		return list;
	}

	// Entries are stored as name/value pairs; removes every pair with the given name
	public void remove(String name) {
		int i=0;
		while(i < entries.size()) {
			if(name.equalsIgnoreCase((String) entries.get(i))) {
				entries.remove(i);
				entries.remove(i);
				// Stepping back two and then forward two keeps i on the same index, so the pair
				// that shifted into place is checked too, e.g. [a,1,A,2] with "a" becomes empty.
				i -= 2;
			}
			i += 2;
		}
	}
}
