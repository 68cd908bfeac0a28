/*
 * Image view that plays a frame animation during voice playback and shows a still image when
 * stopped. playVoice loads the animation resource and starts it; stopVoice stops the running
 * animation and swaps in the given resource.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elrivo.social.R;

public class VoiceImageView extends ImageView {

    private AnimationDrawable animation;


    public VoiceImageView(Context context) {
        this(context, null);
    }

    public VoiceImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An id of 0 selects the default voice_anim_blue; any other id must name an animation
     * drawable, or the cast throws.
     */
    private void setVoiceAnimation(int id){
        setImageResource(id==0? R.drawable.voice_anim_blue:id);
        animation= (AnimationDrawable) getDrawable();

    }

    public void playVoice(int id){
        setVoiceAnimation(id);
        if(animation!=null){
            animation.start();
        }
    }

    /**
     * Does nothing until playVoice has run once; afterwards the stopped animation stays in the
     * field.
     */
    public void stopVoice(int id){
        if(animation!=null){
            animation.stop();
            setImageResource(id);
        }
    }
}
