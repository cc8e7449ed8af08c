package com.ralvanex.android.game.logimix.world;

/**
 * The settings that SaveStorage keeps in save_config: music volume and effects volume default to
 * 50, auto sign-in is on and the failed sign-in flag is off. LevelState.resetAll leaves these
 * unchanged.
 */
public class Limits {

    final LevelState state;
    private int musicVolume;
    private int effectsVolume;
    private boolean autoLogIn;
    private boolean failedLogIn;

    public Limits( LevelState state ) {
        this.state = state;
        musicVolume =50;
        effectsVolume =50;
        autoLogIn =true;
        failedLogIn = false;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setAutoLogIn(boolean autoLogIn) {
        this.autoLogIn = autoLogIn;
    }

    public void setMusicVolume( int musicVolume ) {
        this.musicVolume = musicVolume;
    }

    public int getEffectsVolume() {

        return effectsVolume;
    }

    public void setFailedLogIn(boolean failedLogIn) {
        this.failedLogIn = failedLogIn;
    }

    public void setEffectsVolume( int effectsVolume ) {
        this.effectsVolume = effectsVolume;
    }

    public boolean isAutoLogIn() {
        return autoLogIn;
    }

    public boolean isFailedLogIn() {
        return failedLogIn;
    }
}
