/*
 * Callback for checkAuthState: onAuthed receives mainUin, onUnAuthed receives a code.
 */
package com.branovex.usersdk;

public interface UserAuthStatusListener extends EgameUserKeep{

	public void onAuthed(String mainUin);
	
	public void onUnAuthed(int code);
	
}
