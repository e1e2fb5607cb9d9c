/*
 * Holds a paper width and height parsed from a "WIDTHxHEIGHT" string, plus static helpers that
 * turn a length into a half-extent scaled by PIXEL_SCALE. A static table holds a landscape and a
 * portrait value for each of the names A3 to A7. Each name's landscape value equals the portrait
 * value of the next larger name.
 */
package com.galvivel.lib.coto.note.paper;

import java.util.HashMap;
import java.util.Map;

public final class PaperSize{

	public static float MM_PER_POINT = 0.3527316f;

	private static float A7_PORTRAIT      =  210.0f;
	private static float A7_LANDSCAPE     =  297.0f;

	private static float A6_PORTRAIT      =  297.0f;
	private static float A6_LANDSCAPE     =  420.0f;

	private static float A5_PORTRAIT      =  420.0f;
	private static float A5_LANDSCAPE     =  595.0f;

	private static float A4_PORTRAIT      =  595.0f;
	private static float A4_LANDSCAPE     =  842.0f;

	private static float A3_PORTRAIT      =  842.0f;
	private static float A3_LANDSCAPE     =  1191.0f;

	/**
	 * Keyed first by size name, then by "yoko" for the landscape value or "tate" for the portrait
	 * value; for example, A4 maps to 842 and 595.
	 */
	private static Map<String, Map<String, Float>> PAPER_SIZES = new HashMap<String, Map<String, Float>>(){
		{ 
			put("A3", new HashMap<String, Float>(){{						
							put("yoko", A3_LANDSCAPE);			          				
							put("tate", A3_PORTRAIT);			          				
					}});
			put("A4", new HashMap<String, Float>(){{						
							put("yoko", A4_LANDSCAPE);			          				
							put("tate", A4_PORTRAIT);			          				
					}});
			put("A5", new HashMap<String, Float>(){{						
							put("yoko", A5_LANDSCAPE);			          				
							put("tate", A5_PORTRAIT);			          				
					}});
			put("A6", new HashMap<String, Float>(){{						
							put("yoko", A6_LANDSCAPE);			          				
							put("tate", A6_PORTRAIT);			          				
					}});
			put("A7", new HashMap<String, Float>(){{						
							put("yoko", A7_LANDSCAPE);			          				
							put("tate", A7_PORTRAIT);			          				
						}});
		}};

	public static float PIXEL_SCALE = 40.727272f;

	public final float width;
	public final float height;
	
	/**
	 * Halves the value and multiplies by PIXEL_SCALE: w = 10 gives 5 * 40.727272 = 203.63636,
	 * negated here to -203.63636. The other three helpers use the same formula, and the two half
	 * variants skip the sign flip.
	 */
	public static float negativeHalfWidth(float w){
		return w/2.0f * PIXEL_SCALE * -1f;
	}public static float negativeHalfHeight(float h){
		return h/2.0f * PIXEL_SCALE * -1f;
	}public static float halfWidth(float w){
		return w/2.0f * PIXEL_SCALE;		
	}public static float halfHeight(float h){
		return h/2.0f * PIXEL_SCALE;
	}
	
	/** Parses a "WIDTHxHEIGHT" string; anything else falls back to 842x595. */
	public PaperSize(String str){
		float width;
		float height;
		
		// "842x595" splits into two parts, giving width 842 and height 595. "abc" or "10x" yields
		// one part, because split drops a trailing empty part, so it falls back. "x5" yields two
		// parts with an empty first part, so Float.parseFloat throws NumberFormatException.
		boolean isWHFormat = str.split("x").length==2;
		if(!isWHFormat){
			width = A4_LANDSCAPE;
			height = A4_PORTRAIT;
		}else{
			String[] whary = str.split("x");
			width = Float.parseFloat(whary[0]);
			height = Float.parseFloat(whary[1]);			
		}

		this.width = width;
		this.height = height;
	}
}
