// Stand-in for the Agora voice SDK's io.agora.rtc.IRtcEngineEventHandler (SDK not served by any
// registry reached here). The callbacks the app overrides, doing nothing by default; there is no
// engine behind them, so only the app's own VoiceCallManager calls them.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** One speaker's volume in a volume report: uid 0 is the local user. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRequestChannelKey() {
    }
}
