package io.agora.rtc.mediaio;

/** Stand-in for Agora's media IO types (io.agora.rtc SDK). */
public class MediaIO {
    public enum BufferType {
        BYTE_BUFFER(1), BYTE_ARRAY(2), TEXTURE(3);

        private final int value;

        BufferType(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
