/*
 * Loads a map from spirit id to cost out of an XML config and exposes it through the ConfigSource
 * interface. parse walks the document with a pull parser and fills costs. isLoaded reports true
 * once at least one entry has been stored, so callers check it after parse. getPath and getName
 * return the fixed file location and display label.
 */
package ladder;

import com.bumptech.glide.AppUtils;
import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.util.UIntBox;

import app.config.ConfigSource;

public final class LadderCostConfig implements ConfigSource {
   /**
    * Keys are UIntBox ids and values are Integer costs. Insertion order follows document order,
    * and a repeated id keeps its last cost.
    */
   public final LinkedHashMap costs = new LinkedHashMap();
   /**
    * Three fixed id groups. The first two equal the third and fourth sets of
    * SpiritIdGroups.spiritGroups, and the third is a subset of that field's fifth set.
    */
   public static final Set costGroups = SetsKt.setOf(new Set[]{SetsKt.setOf(new UIntBox[]{new UIntBox(2060), new UIntBox(2297), new UIntBox(2344), new UIntBox(2717), new UIntBox(2991)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2376), new UIntBox(2377), new UIntBox(2378), new UIntBox(2379), new UIntBox(2606)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2190), new UIntBox(2315), new UIntBox(2371), new UIntBox(2431), new UIntBox(2928)})});

   @Override
   public boolean isLoaded() {
      // Also empty when every spirit element was skipped, so a file with no usable entries counts
      // as not loaded.
      return !this.costs.isEmpty();
   }

   @Override
   public synchronized void parse(byte[] bytes) throws IOException, XmlPullParserException {
      Intrinsics.checkNotNullParameter(bytes, "bytes");
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new ByteArrayInputStream(bytes), null);

      for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
         // Only start tags named spirit matter; other elements and nesting depth are ignored.
         if (eventType == XmlPullParser.START_TAG && Intrinsics.areEqual(parser.getName(), "spirit")) {
            String attributeValue = parser.getAttributeValue(null, "id");
            UIntBox spiritId;
            if (attributeValue != null) {
               spiritId = AppUtils.toUIntOrNull(attributeValue);
            } else {
               spiritId = null;
            }

            attributeValue = parser.getAttributeValue(null, "cost");
            Integer cost;
            if (attributeValue != null) {
               cost = StringsKt.toIntOrNull(attributeValue);
            } else {
               cost = null;
            }

            // An entry is stored only when both attributes parse, since a missing or non-numeric
            // value gives null. For example, id="2060" cost="x" is dropped, while id="2060"
            // cost="5" maps 2060 to 5.
            if (spiritId != null && cost != null) {
               this.costs.put(spiritId, cost);
            }
         }
      }

   }

   @Override
   public String getName() {
      return "天梯宠物费用";
   }

   @Override
   public String getPath() {
      return "plugins/LadderMatch/LadderMatchConfig.xml";
   }
}
