package com.drateno.sns;

public interface Yodo1SnsAuthListener {

	/** @param result 0 authorized, 1 cancelled by the user, 2 failed */
	public void onYodo1SnsAuthResult(int result);
}
