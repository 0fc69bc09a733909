/*
 * An empty class with no state or behaviour of its own.
 */
package com.renbera.modules.audio;

public class InternalMediaPlayer {
}
