// Stand-in for the voice engine's recording service (it records each voice chat and hands out the
// file), which can't be had: the voice engine's stand-in (io.agora) carries no sound, so when a chat
// ends this keeps a silent recording of the chat's length, a WAV file (8 kHz, 16-bit, mono) served
// under files/voice_<orderNo>.wav. Every chat counts, as the voice chat screen joins the call of any.
package server;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Recordings {
    private static final int RATE = 8000;

    private Recordings() {
    }

    /** Keeps the silent recording of the chat that has just ended. */
    static void keep(Data d, Data.Order o) {
        int bytes = (int) Data.chatSecs(o) * RATE * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + bytes)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(bytes);
        d.files.put(id(o), new Data.Upload(id(o), "audio/wav", wav.array()));
    }

    /** The address of the chat's recording; null while there is none. */
    static String address(Data d, Data.Order o) {
        return d.files.containsKey(id(o)) ? d.baseUrl + "files/" + id(o) : null;
    }

    private static String id(Data.Order o) {
        return "voice_" + o.no + ".wav";
    }
}
