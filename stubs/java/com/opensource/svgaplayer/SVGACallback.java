// Stand-in for the SVGA animation player (com.opensource.svgaplayer), no rendering: playback callbacks.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onFinished();
}
