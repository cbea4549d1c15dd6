package app.tv.ui;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Parses M3U playlist text into a list of channels. */
public abstract class PlaylistParser {
    public static final q4.h_2 attrPattern = new q4.h_2("");

    public static ArrayList parsePlaylist(String raw) {
        try {
            ArrayList out = new ArrayList();
            p4.c_2 lines = q4.j_2.l0(raw);
            Iterator elements = ((p4.j_2) lines.b).iterator();
            String extName = "", logo = "", group = "", id = "";
            Object ua = null, ref = null; var pendingInf = false;
            while (elements.hasNext()) {
                Object next = elements.next();
                String t = q4.j_2.y0((String) lines.c.b(next)).toString();
                if (q4.r_2.Z(t, "#EXTINF", true)) {
                    pendingInf = true;
                    // #EXTINF satırındaki öznitelikler (anahtar küçük harfe çevrilir)
                    p4.c_2 matches = new p4.c_2(new q4.f(attrPattern, t, 0));
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    p4.i iter = new p4.i(matches);
                    while (iter.hasNext()) {
                        q4.e_2 match = (q4.e_2) iter.next();
                        String key = ((String) ((q4.d_2) match.a()).get(1)).toLowerCase(Locale.ROOT);
                        k4.g_2.d(key, "toLowerCase(...)");
                        linkedHashMap.put(key, ((q4.d_2) match.a()).get(2));
                    }
                    int cc = q4.j_2.k0(t, ",", 6);
                    String c = q4.j_2.y0(cc == -1 ? "" : t.substring(cc + 1, t.length())).toString();
                    String logoAttr = (String) linkedHashMap.get("");
                    String logoValue = logoAttr != null ? logoAttr : "";
                    String groupAttr = (String) linkedHashMap.get("group-title");
                    String groupValue = groupAttr != null ? groupAttr : "";
                    String idAttr = (String) linkedHashMap.get("");
                    String idValue = idAttr != null ? idAttr : "";
                    String idBeforeAt = q4.j_2.v0(idValue, '@', idValue);
                    String uaAttr = (String) linkedHashMap.get("http-user-agent");
                    String refAttr = (String) linkedHashMap.get("http-referrer");
                    extName = c;
                    logo = logoValue;
                    group = groupValue;
                    id = idBeforeAt;
                    ua = uaAttr;
                    ref = refAttr;
                } else if (q4.r_2.Z(t, "", true)) {
                    ua = q4.j_2.t0(t, "=");
                } else if (q4.r_2.Z(t, "", true)) {
                    ref = q4.j_2.t0(t, "=");
                } else if (q4.r_2.Z(t, "", true)) {
                    group = q4.j_2.t0(t, ":");
                } else if (t.length() == 0 || q4.r_2.Z(t, "#", false)) {
                    // boş satır ya da yorum: atlanır
                } else {
                    if (pendingInf || q4.j_2.a0(t, "://", false)) {
                        // URL'den sonra "|" ile gelen anahtar=değer çiftleri HTTP başlığı olarak okunur
                        Z3.d_2 urlAndHeaders;
                        int pipe = q4.j_2.f0(t, '|', 0, false, 6);
                        if (pipe < 0) {
                            urlAndHeaders = new Z3.d_2(t, a4.r_2.p);
                        } else {
                            String dd = t.substring(pipe + 1);
                            k4.g_2.d(dd, "substring(...)");
                            Iterable pipes = q4.j_2.r0(dd, new char[]{}, 0, 6);
                            ArrayList s = new ArrayList();
                            Iterator niter = pipes.iterator();
                            while (niter.hasNext()) {
                                String pipeFac = (String) niter.next();
                                String pipeNam = q4.j_2.y0(q4.j_2.v0(pipeFac, '=', "")).toString().toLowerCase(Locale.ROOT);
                                k4.g_2.d(pipeNam, "toLowerCase(...)");
                                Z3.d_2 pipeHed = !(pipeNam.length() != 0) ? null : new Z3.d_2(q4.j_2.o0(pipeNam, "http-").equals("referrer") ? "referer" : q4.j_2.o0(pipeNam, "http-"), URLDecoder.decode(q4.j_2.s0(pipeFac, '=', pipeFac), "UTF-8"));
                                if (pipeHed != null) {
                                    s.add(pipeHed);
                                }
                            }
                            urlAndHeaders = new Z3.d_2(q4.j_2.y0(t.substring(0, pipe)).toString(), a4.x_2.T(s));
                        }
                        String url = (String) urlAndHeaders.p;
                        Map matrix = (Map) urlAndHeaders.q;
                        String rn = (String) matrix.get("user-agent");
                        if (rn != null) {
                            ua = rn;
                        }
                        String rf = (String) matrix.get("referer");
                        if (rf != null) {
                            ref = rf;
                        }
                        String gr = (String) a4.h_2.h0(q4.j_2.r0(group, new char[]{}, 0, 6));
                        if (gr != null) {
                            gr = q4.j_2.y0(gr).toString();
                        }
                        String groupp = gr != null ? gr : "";
                        // "xxx" grubundaki kanallar listeye alınmaz
                        if (!groupp.equalsIgnoreCase("xxx")) {
                            String grouppp = extName.length() == 0 ? url : extName;
                            Map hmppp = CategoryLabels.labels;
                            String hmpppp = groupp.toLowerCase(Locale.ROOT);
                            k4.g_2.d(hmpppp, "toLowerCase(...)");
                            String label = (String) hmppp.get(hmpppp);
                            String grouppppp = label != null ? label : groupp;
                            out.add(new Channel(grouppp, url, logo, grouppppp, (String) ua, (String) ref, id));
                        }
                    }
                    pendingInf = false; extName = ""; logo = ""; group = ""; id = ""; ua = null; ref = null;
                }
            }
            return out;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
