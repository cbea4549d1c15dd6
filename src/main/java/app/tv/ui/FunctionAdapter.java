package app.tv.ui;

/**
 * kind 0 maps a String to its index through ChannelLookup. Any other kind passes a Throwable to
 * the receiver's d and returns Unit.
 */
public final class FunctionAdapter extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public final int kind;

    public FunctionAdapter(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        this.kind = i3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) obj, "p0");
                int indexOf = ((ChannelIndex) this.receiver).indexOf((String) obj);
                return Integer.valueOf(indexOf);
            default:
                ((r4.P_2) this.receiver).d((Throwable) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
