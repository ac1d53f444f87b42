// Stand-in for the Nokia UI API's DirectGraphics: the type DirectUtils returns; the game calls none of its members.
package com.nokia.mid.ui;

/**
 * Declares no members, unlike Nokia's interface, which has drawing methods.
 */
public interface DirectGraphics {
}
