/*
 * ButterKnife binder for VoiceActorAuthActivity. bind returns a new VoiceActorAuthActivityUnbinder
 * built from the target, the finder and the source.
 */
package com.elrivo.social.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoiceActorAuthActivity_ViewBinder implements ViewBinder<VoiceActorAuthActivity> {
    public VoiceActorAuthActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, VoiceActorAuthActivity target, Object source) {
        return new VoiceActorAuthActivityUnbinder<>(target, finder, source);
    }
}
