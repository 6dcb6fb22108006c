package app.model;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;


import app.render.z_2;

import java.io.IOException;

import m.o1_2;
import m.u_2;
import m.x2_2;

import o0.k0_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;


import v6.r_2;
import androidx.appcompat.content.res.AppCompatResources;


/**
 * The library kinds that the decompiler merged into {@link TaggedValue}, split out of it so that
 * TaggedValue keeps the app's own kinds. Copies of library internals that no app code creates:
 * not compiled (excluded-sources.txt).
 */
public final class TaggedValueLibrary {
	// Library kinds of TaggedValue: 0 = OkHttp StatusLine, 1 = androidx ComplexColorCompat,
	// 4 = AppCompatImageHelper, 5 = unidentified.
	public Object value;
	public int code;
	public Object extra;
	public final int kind;

	@Override
	public String toString() {
		switch (this.kind) {
			case 0: {
				final StringBuilder sb = new StringBuilder();
				// Any version other than HTTP_1_0 prints as HTTP/1.1, giving for example "HTTP/1.1
				// 404 Not Found".
				if ((r_2)this.value == r_2.HTTP_1_0) {
					sb.append("HTTP/1.0");
				} else {
					sb.append("HTTP/1.1");
				}

				return sb.append(' ').append(this.code).append(' ').append((String)this.extra).toString();
			}
			default:
				return super.toString();
		}
	}

	public void applyImageTint() {
		final ImageView imageView = (ImageView)this.value;
		final Drawable background = imageView.getDrawable();
		if (background != null) {
			o1_2.a(background);
		}
		if (background != null) {
			final x2_2 nightMode = (x2_2)this.extra;
			if (nightMode != null) {
				u_2.e(background, nightMode, imageView.getDrawableState());
			}
		}
	}


	public TaggedValueLibrary(final r_2 version, final int code, final String message) {
		this.kind = 0;
		this.value = version;
		this.code = code;
		this.extra = message;
	}

	public TaggedValueLibrary(final b.a_2 job) {
		this.kind = 5;
		this.extra = q2.c_2.a(150, new r0.f_2(5, this));
		this.value = job;
	}

	public TaggedValueLibrary(final ImageView imageView) {
		this.kind = 4;
		this.code = 0;
		this.value = imageView;
	}


	/**
	 * Only a plain color state list can be stateful; with a shader in value this is always false.
	 */
	public boolean isStateful() {
		if (this.value == null) {
			final ColorStateList colorStateList = (ColorStateList)this.extra;
			return colorStateList != null && colorStateList.isStateful();
		}
		return false;
	}

	public void loadFromAttributes(final AttributeSet attrs, final int defStyle) {
		final ImageView imageView = (ImageView)this.value;
		final z_2 tintArray = z_2.y(imageView.getContext(), attrs, f.a_2.f, defStyle);
		final TypedArray typedArray = (TypedArray)tintArray.i;
		k0_2.l(imageView, imageView.getContext(), f.a_2.f, attrs, (TypedArray)tintArray.i, defStyle);
		try {
			Drawable drawable = imageView.getDrawable();
			if (drawable == null) {
				// The resource at attribute index 1 is used only when no drawable is set yet, and
				// -1 marks it absent.
				final int resourceId = typedArray.getResourceId(1, -1);
				if (resourceId != -1) {
					drawable = AppCompatResources.getDrawable(imageView.getContext(), resourceId);
					if (drawable != null) {
						imageView.setImageDrawable(drawable);
					}
				}
			}
			if (drawable != null) {
				o1_2.a(drawable);
			}
			if (typedArray.hasValue(2)) {
				imageView.setImageTintList(tintArray.m(2));
			}
			if (typedArray.hasValue(3)) {
				imageView.setImageTintMode(o1_2.c(typedArray.getInt(3, -1), null));
			}
		} finally {
			// This runs even when a step above throws.
			tintArray.A();
		}
	}

	public TaggedValueLibrary(final Shader shader, final ColorStateList colorStateList, final int defaultColor) {
		this.kind = 1;
		this.value = shader;
		this.extra = colorStateList;
		this.code = defaultColor;
	}

	public static TaggedValueLibrary createFromXml(final Resources res, final int resId, final Resources.Theme theme)
			throws IOException, XmlPullParserException {
		final XmlPullParser xmlPullParser = res.getXml(resId);
		final AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
		int next;
		do {
			next = xmlPullParser.next();
		} while (next != 2 && next != 1);
		if (next != 2) {
			throw new XmlPullParserException("No start tag found");
		}
		final String name = xmlPullParser.getName();
		// This throws NullPointerException if the root element has no name.
		name.getClass();
		switch (name) {
			case "gradient": {
				final String tagName = xmlPullParser.getName();
				if (!tagName.equals("gradient")) {
					throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid gradient color tag " + tagName);
				}
				final TypedArray array = f0.b_2.f(res, theme, asAttributeSet, c0.a_2.e);
				float startX;
				// Each attribute is read only when it is present in the XML, and absent ones
				// default to 0.
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
					startX = array.getFloat(8, 0.0f);
				} else {
					startX = 0.0f;
				}
				float startY;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
					startY = array.getFloat(9, 0.0f);
				} else {
					startY = 0.0f;
				}
				float endX;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
					endX = array.getFloat(10, 0.0f);
				} else {
					endX = 0.0f;
				}
				float endY;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
					endY = array.getFloat(11, 0.0f);
				} else {
					endY = 0.0f;
				}
				float centerX;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
					centerX = array.getFloat(3, 0.0f);
				} else {
					centerX = 0.0f;
				}
				float centerY;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
					centerY = array.getFloat(4, 0.0f);
				} else {
					centerY = 0.0f;
				}
				int type;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
					type = array.getInt(2, 0);
				} else {
					type = 0;
				}
				int startColor;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
					startColor = array.getColor(0, 0);
				} else {
					startColor = 0;
				}
				// This decides between a three-stop and a two-stop fallback when there are no item
				// children.
				boolean hasCenterColor = xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
				int centerColor;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
					centerColor = array.getColor(7, 0);
				} else {
					centerColor = 0;
				}
				int endColor;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
					endColor = array.getColor(1, 0);
				} else {
					endColor = 0;
				}
				int tileModeValue;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
					tileModeValue = array.getInt(6, 0);
				} else {
					tileModeValue = 0;
				}
				float gradientRadius;
				if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
					gradientRadius = array.getFloat(5, 0.0f);
				} else {
					gradientRadius = 0.0f;
				}
				array.recycle();
				// Only direct children of the gradient count as items, and deeper elements are
				// skipped.
				final int depth = xmlPullParser.getDepth() + 1;
				final ArrayList<Float> list = new ArrayList<Float>(20);
				final ArrayList<Integer> list2 = new ArrayList<Integer>(20);
				while (true) {
					final int next2 = xmlPullParser.next();
					if (next2 == 1) {
						break;
					}
					final int depth2 = xmlPullParser.getDepth();
					// An END_TAG above item depth is the gradient's own closing tag, which ends
					// the scan.
					if (depth2 < depth && next2 == 3) {
						break;
					}
					if (next2 != 2 || depth2 > depth || !xmlPullParser.getName().equals("item")) {
						continue;
					}
					final TypedArray itemArray = f0.b_2.f(res, theme, asAttributeSet, c0.a_2.f);
					final boolean hasValue = itemArray.hasValue(0);
					final boolean hasValue2 = itemArray.hasValue(1);
					// Every item needs both color and offset, and one missing fails the whole
					// parse.
					if (!hasValue || !hasValue2) {
						throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
					}
					final int color2 = itemArray.getColor(0, 0);
					final float offset = itemArray.getFloat(1, 0.0f);
					itemArray.recycle();
					list2.add(color2);
					list.add(offset);
				}
				x3.d_2 colorStops;
				// Item stops take precedence over startColor, centerColor and endColor.
				if (list2.size() > 0) {
					colorStops = new x3.d_2(list2, list);
				} else {
					colorStops = null;
				}
				if (colorStops == null) {
					if (hasCenterColor) {
						colorStops = new x3.d_2(startColor, centerColor, endColor);
					} else {
						colorStops = new x3.d_2(startColor, endColor);
					}
				}
				final int[] colors = (int[])colorStops.h_2;
				final float[] offsets = (float[])colorStops.i_2;
				Shader shader;
				switch (type) {
					case 1: {
						// A radial gradient with a zero or negative radius is rejected rather than
						// drawn.
						if (gradientRadius <= 0.0f) {
							throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
						}
						Shader.TileMode tileMode = null;
						// 1 maps to REPEAT, 2 to MIRROR and anything else to CLAMP.
						switch (tileModeValue) {
							case 1: {
								tileMode = Shader.TileMode.REPEAT;
								break;
							}
							case 2: {
								tileMode = Shader.TileMode.MIRROR;
								break;
							}
							default: {
								tileMode = Shader.TileMode.CLAMP;
								break;
							}
						}
						shader = new RadialGradient(centerX, centerY, gradientRadius, colors, offsets, tileMode);
						break;
					}
					case 2: {
						// The sweep gradient takes no tile mode, so tileMode has no effect for
						// type 2.
						shader = new SweepGradient(centerX, centerY, colors, offsets);
						break;
					}
					default: {
						Shader.TileMode tileMode2 = null;
						switch (tileModeValue) {
							case 1: {
								tileMode2 = Shader.TileMode.REPEAT;
								break;
							}
							case 2: {
								tileMode2 = Shader.TileMode.MIRROR;
								break;
							}
							default: {
								tileMode2 = Shader.TileMode.CLAMP;
								break;
							}
						}
						shader = new LinearGradient(startX, startY, endX, endY, colors, offsets, tileMode2);
						break;
					}
				}
				// The result holds a shader and no color list, so isStateful is false for it.
				return new TaggedValueLibrary(shader, null, 0);
			}
			case "selector": {
				final ColorStateList colorStateList = f0.c_2.b(res, xmlPullParser, asAttributeSet, theme);
				// For a selector the default color is kept in code.
				return new TaggedValueLibrary(null, colorStateList, colorStateList.getDefaultColor());
			}
			default: {
				throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": unsupported complex color tag " + name);
			}
