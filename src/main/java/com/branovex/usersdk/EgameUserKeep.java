/*
 * Empty marker interface implemented or extended by several SDK entry types.
 */
package com.branovex.usersdk;

public interface EgameUserKeep {
}
