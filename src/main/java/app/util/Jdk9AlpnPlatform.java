/*
 * Implements an okhttp Platform that advertises ALPN protocols through the standard SSLParameters
 * application-protocol API and reads back the negotiated protocol. A static check, run once when
 * the class loads, records in supportsAlpn whether that API is expected to exist.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import kotlin.text.StringsKt;

public final class Jdk9AlpnPlatform extends okhttp3.internal.platform.Platform {
    public static final boolean supportsAlpn;

    // ALPN is available on Java 9+, or where SSLSocket has getApplicationProtocol.
    static {
        boolean supported;
        String property = System.getProperty("java.specification.version");
        Integer version = null;
        if (property != null) {
            version = StringsKt.toIntOrNull(property);
        }
        boolean hasMethod = true;
        // A numeric java.specification.version decides this on its own, so "11" passes. A
        // non-numeric value such as "1.8" falls back to looking for the method by reflection.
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
    public final void configureTlsExtensions(SSLSocket sSLSocket, String str, List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "protocols");
        SSLParameters sSLParameters = sSLSocket.getSSLParameters();
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            if (((okhttp3.Protocol) obj) != okhttp3.Protocol.HTTP_1_0) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (okhttp3.Protocol protocol : (ArrayList<okhttp3.Protocol>) arrayList) {
            arrayList2.add(protocol.toString());
        }
        sSLParameters.setApplicationProtocols((String[]) arrayList2.toArray(new String[0]));
        sSLSocket.setSSLParameters(sSLParameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        try {
            String applicationProtocol = sSLSocket.getApplicationProtocol();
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
        super();
    }
}
