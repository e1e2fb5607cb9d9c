package com.galvivel.lib.coto.note.h.outline;

/**
 * <p>get/set background graph line opacity</p>
 */
public interface GraphLineOpacity {
	/**
	 * A level in -5..5 sets the graph line alpha; other values keep the style's alpha.
	 */
	int getBackgroundGraphLineOpacityValue();
	void setBackgroundGraphLineOpacityValue( int val );
}
