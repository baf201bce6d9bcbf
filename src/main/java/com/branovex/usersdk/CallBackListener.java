/*
 * Login result callback passed to startLogin: a uid on success, a code on failure.
 */
package com.branovex.usersdk;

public interface CallBackListener extends EgameUserKeep{
	void onSuccess(String uid);
	
	void onFailed(int code);
	
	void onCancel();
}
