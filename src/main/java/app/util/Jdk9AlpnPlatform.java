package app.util;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import q4.q_2;

public final class Jdk9AlpnPlatform extends n_2 {
    public static final boolean supportsAlpn;

    // ALPN is available on Java 9+, or where SSLSocket has getApplicationProtocol.
    static {
        // A parsable java.specification.version decides alone. Only when it is missing or
        // unparsable is SSLSocket probed for getApplicationProtocol.
        boolean supported;
        String property = System.getProperty("java.specification.version");
        Integer version = null;
        if (property != null) {
            version = q_2.R(property);
        }
        boolean hasMethod = true;
        if (version != null) {
            supported = version.intValue() >= 9;
        } else {
            try {
                SSLSocket.class.getMethod("getApplicationProtocol", new Class[0]);
            } catch (NoSuchMethodException e) {
                hasMethod = false;
            }
            supported = hasMethod;
        }
        supportsAlpn = supported;
    }

    @Override
    public final void d(SSLSocket sSLSocket, String str, List list) {
        k4.g_2.e(list, "protocols");
        SSLParameters sSLParameters = sSLSocket.getSSLParameters();
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            // HTTP_1_0 is never offered in the ALPN list. The other protocols keep their order and
            // are sent as their p strings.
            if (((z4.q_2) obj) != z4.q_2.HTTP_1_0) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList(a4.j_2.d0(arrayList));
        for (z4.q_2 protocol : (ArrayList<z4.q_2>) arrayList) {
            arrayList2.add(protocol.p);
        }
        sSLParameters.setApplicationProtocols((String[]) arrayList2.toArray(new String[0]));
        sSLSocket.setSSLParameters(sSLParameters);
    }

    @Override
    public final String f(SSLSocket sSLSocket) {
        try {
            String applicationProtocol = sSLSocket.getApplicationProtocol();
            // Null, an empty string and UnsupportedOperationException all mean no protocol was
            // negotiated, so each returns null.
            if (applicationProtocol == null) {
                return null;
            }
            if (!applicationProtocol.equals("")) {
                return applicationProtocol;
            }
            return null;
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public Jdk9AlpnPlatform() {
        super(0);
    }
}
