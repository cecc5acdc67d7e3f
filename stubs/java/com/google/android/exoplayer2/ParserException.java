package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.ParserException): media that could not be parsed.
 */
public class ParserException extends java.io.IOException {
    public ParserException(String message) {
        super(message);
    }
}
