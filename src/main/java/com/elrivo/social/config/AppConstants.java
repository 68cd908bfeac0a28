package com.elrivo.social.config;

import com.elrivo.social.App;

import java.io.File;

public class AppConstants {
    /**
     * The one voice recording (profile voice intro), overwritten by each new recording.
     */
    public static final String AUDIO_RECORD_MP3_PATH = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "voice_record.mp3";
}
