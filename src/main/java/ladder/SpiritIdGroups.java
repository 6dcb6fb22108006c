package ladder;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;

import java.util.Set;

import app.util.UIntBox;

public abstract class SpiritIdGroups extends e_2 {
   /**
    * Fifteen groups of spirit ids, each id in one group only. LadderCostConfig.costGroups repeats
    * three of them, the last without 2234 and 2380, so an edit here does not reach that list.
    */
   public static final Set spiritGroups = c_2.G(new Set[]{c_2.G(new UIntBox[]{new UIntBox(2248), new UIntBox(2249), new UIntBox(2250), new UIntBox(2251), new UIntBox(2260), new UIntBox(2398)}), c_2.G(new UIntBox[]{new UIntBox(2366), new UIntBox(2397)}), c_2.G(new UIntBox[]{new UIntBox(2060), new UIntBox(2297), new UIntBox(2344), new UIntBox(2717), new UIntBox(2991)}), c_2.G(new UIntBox[]{new UIntBox(2376), new UIntBox(2377), new UIntBox(2378), new UIntBox(2379), new UIntBox(2606)}), c_2.G(new UIntBox[]{new UIntBox(2190), new UIntBox(2234), new UIntBox(2315), new UIntBox(2371), new UIntBox(2380), new UIntBox(2431), new UIntBox(2928)}), c_2.G(new UIntBox[]{new UIntBox(2535), new UIntBox(2674)}), c_2.G(new UIntBox[]{new UIntBox(2631), new UIntBox(2798)}), c_2.G(new UIntBox[]{new UIntBox(2528), new UIntBox(2811)}), c_2.G(new UIntBox[]{new UIntBox(2330), new UIntBox(2604)}), c_2.G(new UIntBox[]{new UIntBox(2482), new UIntBox(2887)}), c_2.G(new UIntBox[]{new UIntBox(2399), new UIntBox(2998)}), c_2.G(new UIntBox[]{new UIntBox(2384), new UIntBox(2985)}), c_2.G(new UIntBox[]{new UIntBox(2657), new UIntBox(2984)}), c_2.G(new UIntBox[]{new UIntBox(2278), new UIntBox(2901)}), c_2.G(new UIntBox[]{new UIntBox(2402), new UIntBox(3036)})});
}
