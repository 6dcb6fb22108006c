package ladder;

import kotlin.collections.SetsKt;

import java.util.Set;

import ids.IntKey;

public abstract class SpiritIdGroups {
   /**
    * Fifteen groups of spirit ids, each id in one group only. LadderCostConfig.costGroups repeats
    * three of them, the last without 2234 and 2380, so an edit here does not reach that list.
    */
   public static final Set spiritGroups = SetsKt.setOf(new Set[]{SetsKt.setOf(new IntKey[]{new IntKey(2248), new IntKey(2249), new IntKey(2250), new IntKey(2251), new IntKey(2260), new IntKey(2398)}), SetsKt.setOf(new IntKey[]{new IntKey(2366), new IntKey(2397)}), SetsKt.setOf(new IntKey[]{new IntKey(2060), new IntKey(2297), new IntKey(2344), new IntKey(2717), new IntKey(2991)}), SetsKt.setOf(new IntKey[]{new IntKey(2376), new IntKey(2377), new IntKey(2378), new IntKey(2379), new IntKey(2606)}), SetsKt.setOf(new IntKey[]{new IntKey(2190), new IntKey(2234), new IntKey(2315), new IntKey(2371), new IntKey(2380), new IntKey(2431), new IntKey(2928)}), SetsKt.setOf(new IntKey[]{new IntKey(2535), new IntKey(2674)}), SetsKt.setOf(new IntKey[]{new IntKey(2631), new IntKey(2798)}), SetsKt.setOf(new IntKey[]{new IntKey(2528), new IntKey(2811)}), SetsKt.setOf(new IntKey[]{new IntKey(2330), new IntKey(2604)}), SetsKt.setOf(new IntKey[]{new IntKey(2482), new IntKey(2887)}), SetsKt.setOf(new IntKey[]{new IntKey(2399), new IntKey(2998)}), SetsKt.setOf(new IntKey[]{new IntKey(2384), new IntKey(2985)}), SetsKt.setOf(new IntKey[]{new IntKey(2657), new IntKey(2984)}), SetsKt.setOf(new IntKey[]{new IntKey(2278), new IntKey(2901)}), SetsKt.setOf(new IntKey[]{new IntKey(2402), new IntKey(3036)})});
}
