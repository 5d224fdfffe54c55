package com.branefen.mostreams;

import java.util.UUID;

/**
 * A new session id for each process start.
 */
public class SessionInfo {
    private static String sessionId;

    public static void init() {
        sessionId = UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        return sessionId;
    }
}
