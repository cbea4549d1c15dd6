package app.tv.ui;

public final class ChannelFormatter extends k4.h_2 implements j4.l_2 {
    public final int index;
    public final ChannelRepository repo;

    public ChannelFormatter(ChannelRepository repo, int i) {
        super(1);
        this.index = i;
        this.repo = repo;
    }

    @Override // j4.l_2
    public final Object b(Object obj) {
        int i = this.index;
        ChannelRepository channelRepository = this.repo;
        switch (i) {
            case 0:
                String str = (String) obj;
                k4.g_2.e(str, "");
                channelRepository.prefs.edit().putString("", str).apply();
                return Z3.i.c;
            default:
                Channel ch = (Channel) obj;
                k4.g_2.e(ch, "");
                channelRepository.getClass();
                String str2 = ch.userAgent;
                String str3 = ch.referrer;
                String[] parts = new String[]{ch.name, ch.logo, ch.group, ch.url, str2 == null ? "" : str2, str3 == null ? "" : str3, ch.id};
                return a4.h_2.k0(a4.i.b0(parts), "", null, null, Transform.singleLine, 30);
        }
    }
}
