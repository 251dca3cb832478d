/*
 * Converts OpApp identifiers between the older api form, which carries the broadcast protocol as a
 * string, and the newer apix form, which uses the BroadcastProtocol enum; org and app ids pass
 * through unchanged.
 */
package com.amazon.ftvopappmanager;

import com.amazon.ftvopappmanager.apix.OpAppId;

import java.util.HashMap;
import java.util.Map;

final class APITransitionHelper {
    /**
     * Keyed by enum constant name, so lookups are exact and case-sensitive; filled once in the
     * static block and only read afterwards.
     */
    private static final Map<String, OpAppId.BroadcastProtocol> PROTOCOL_MAP = new HashMap<>();

    //Initialize the protocols
    static {
        for (OpAppId.BroadcastProtocol broadcastProtocol : OpAppId.BroadcastProtocol.values()) {
            PROTOCOL_MAP.put(broadcastProtocol.name(), broadcastProtocol);
        }
    }

    static OpAppId fromOlderToNewerOpAppId(com.amazon.ftvopappmanager.api.OpAppId opAppId) {
        // A protocol string with no matching constant becomes UNSUPPORTED instead of failing.
        OpAppId.BroadcastProtocol broadcastProtocol = PROTOCOL_MAP.get(opAppId.getProtocol());
        return new OpAppIdImpl(
                opAppId.getOrgId(),
                opAppId.getAppId(),
                broadcastProtocol == null ? OpAppId.BroadcastProtocol.UNSUPPORTED : broadcastProtocol);
    }

    /**
     * An id that arrived with an unknown protocol goes back as the string UNSUPPORTED, not its
     * original text.
     */
    static com.amazon.ftvopappmanager.api.OpAppId fromNewerToOlderOpAppId(OpAppId opAppIdNew) {
        return new com.amazon.ftvopappmanager.api.OpAppId(
                opAppIdNew.getOrgId(),
                opAppIdNew.getAppId(),
                opAppIdNew.getProtocol().name());
    }
}
