/*
 * Holds a single constant: a set of spirit id groups, each group itself a set of UIntBox values.
 * The class is abstract and has no other members, so it is used only through this static field.
 */
package ladder;

import kotlin.collections.SetsKt;

import java.util.Set;

import app.util.UIntBox;

public abstract class SpiritIdGroups {
   /**
    * Fifteen groups of two to seven ids each, and no id appears in more than one group. The third
    * and fourth groups equal two of the groups in LadderCostConfig.costGroups.
    */
   public static final Set spiritGroups = SetsKt.setOf(new Set[]{SetsKt.setOf(new UIntBox[]{new UIntBox(2248), new UIntBox(2249), new UIntBox(2250), new UIntBox(2251), new UIntBox(2260), new UIntBox(2398)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2366), new UIntBox(2397)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2060), new UIntBox(2297), new UIntBox(2344), new UIntBox(2717), new UIntBox(2991)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2376), new UIntBox(2377), new UIntBox(2378), new UIntBox(2379), new UIntBox(2606)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2190), new UIntBox(2234), new UIntBox(2315), new UIntBox(2371), new UIntBox(2380), new UIntBox(2431), new UIntBox(2928)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2535), new UIntBox(2674)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2631), new UIntBox(2798)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2528), new UIntBox(2811)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2330), new UIntBox(2604)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2482), new UIntBox(2887)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2399), new UIntBox(2998)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2384), new UIntBox(2985)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2657), new UIntBox(2984)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2278), new UIntBox(2901)}), SetsKt.setOf(new UIntBox[]{new UIntBox(2402), new UIntBox(3036)})});
}
