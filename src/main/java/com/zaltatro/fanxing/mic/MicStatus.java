package com.zaltatro.fanxing.mic;

/** The status codes of the mic stack: what adapters report and what the controller hands the room. */
public class MicStatus {
    public static class InitError {
        public static final int DISABLED = 1;
        public static final int EXCEPTION = 2;
        public static final int initConfig_AppTokenError = 3;
        public static final int initConfig_AppTokenTimeout = 4;
    }

    public static class ChannelStatus {
        public static final int ERROR = 1;
    }

    /** An adapter's connection to its SDK's service. */
    public static class ConnectionStatus {
        public static final int CONNECTED = 1;
        public static final int RECONNECTING = 2;
        public static final int DISCONNECTED = 3;
        public static final int RECONNECT_FAILED = 4;
        public static final int LOST = 5;
    }

    public static class StreamStatus {
        public static final int PUSH_ERROR = 1;
    }

    /** The connection state the room sees. */
    public static class ConnectionState {
        public static final int State_Connected = 1;
        public static final int State_Reconnecting = 2;
        public static final int State_DisConnect = 3;
        public static final int State_ConnectFail = 4;
    }
}
