// Stand-in for the SVGA animation player (com.opensource.svgaplayer), no rendering: a parsed animation.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    /** The asset name it was read from. */
    final String name;
    private byte[] data;

    public SVGAVideoEntity(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    /** Drops the animation's data. */
    public void release() {
        data = null;
    }
}
