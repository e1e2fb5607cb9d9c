/*
 * Two paper styles. fromName maps an exact, case-sensitive constant name to its value, and any
 * other string, including null, to GRAPH_PAPER.
 */
package com.galvivel.lib.coto.note.model;

public enum PaperType {
	GRAPH_PAPER, DOT_PAPER;
	public static PaperType fromName(final String name){
		if(null != name){
			for(PaperType e : new PaperType[]{
					GRAPH_PAPER, DOT_PAPER
			}){
				if(e.toString().equals(name)){
					return e;
				}
			}
		}
		// default value.
		return GRAPH_PAPER;
	}
}
