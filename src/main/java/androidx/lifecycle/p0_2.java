package androidx.lifecycle;

/** Obfuscated name of lifecycle-runtime-ktx: e is Lifecycle.coroutineScope, f is LifecycleOwner.lifecycleScope. */
public final class p0_2 {
    private p0_2() {
    }

    public static LifecycleCoroutineScope e(Lifecycle lifecycle) {
        return LifecycleKt.getCoroutineScope(lifecycle);
    }

    public static LifecycleCoroutineScope f(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
