/*
 * Wraps System.currentTimeMillis as a zero-argument Kotlin function reference; INSTANCE is the
 * shared copy, and invoke returns the current time boxed as a Long.
 */
package app.tv.ui;

public final class CurrentTimeMillisRef extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
	public static final CurrentTimeMillisRef INSTANCE;
	public CurrentTimeMillisRef(int arity, Class owner, String name, String signature, int flags) {
		super(arity, owner, name, signature, flags);
	}
	@Override
	public final Object invoke() {
		return Long.valueOf(System.currentTimeMillis());
	}
	static {
		INSTANCE = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
	}
}
