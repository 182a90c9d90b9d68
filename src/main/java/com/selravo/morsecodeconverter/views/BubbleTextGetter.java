/*
 * An adapter hook that FastScroller asks for a position's bubble text.
 */
package com.selravo.morsecodeconverter.views;

/**
 * Gives the text that the FastScroller's bubble shows for an adapter position.
 */
public interface BubbleTextGetter {

    String getTextToShowInBubble(int pos);
}
