// Stand-in for MP3Recorder (com.czt.mp3recorder, not served by any registry; the real one records
// from the microphone and encodes with a native LAME library): plain, start() and stop() take no
// sound and write no file, so the app finds no recording to keep.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    public MP3Recorder(File recordFile) {
    }

    public void start() throws IOException {
    }

    public void stop() {
    }
}
