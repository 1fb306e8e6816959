/*
 * Two-value status recording whether playback is playing or paused.
 */
package com.norvorix.musicassamapp.Interface;

public enum PlaybackStatus {

    PLAYING,
    PAUSED

}
