/*
 * Lazy supplier for BeginnerGuide, found under the guide's root view. Index 0 returns the step
 * label TextView, and any other index returns the STEP_COUNT step views in stepViewIds order. Each
 * invoke calls getRootView, so the root is built first.
 */
package app.adjust;

import android.widget.TextView;

import com.zaltanix.launcher.R;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class TutorialViewSupplier implements Function0<Object> {

    public final int index;

    public final BeginnerGuide guide;

    public TutorialViewSupplier(BeginnerGuide guide, int index) {

        this.index = index;
        this.guide = guide;
    }

    @Override

    public final Object invoke() {

        switch (this.index) {
            case 0:
                return (TextView) this.guide.getRootView().findViewById(R.id.txt_step);
            default:
                ArrayList arrayList = new ArrayList(BeginnerGuide.STEP_COUNT);

                for (int i = 0; i < BeginnerGuide.STEP_COUNT; i++) {

                    int viewId = BeginnerGuide.stepViewIds[i];
                    arrayList.add(this.guide.getRootView().findViewById(viewId));
                }

                return arrayList;

        }
    }
}
