// Stand-in for the SVGA animation player (com.opensource.svgaplayer), no rendering: a parsed animation.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    /** Drops the animation's data. */
    public void release() {
        data = null;
    }
}
