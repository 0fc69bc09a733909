package com.renbera.modules.audio;

/**
 * The app's audio player, one for the process (Aware3Application.getMediaPlayer()).
 */
public class InternalMediaPlayer {
}
