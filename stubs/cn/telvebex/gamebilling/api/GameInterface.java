/*
 * Stand-in for the operator billing SDK (cn.telvebex.gamebilling): no billing service can be had here.
 * It answers "not paid" and every billing fails; only a test's own call to setActivateFlag may mark the game paid.
 */
package cn.telvebex.gamebilling.api;

public class GameInterface {

	public interface BillingCallback {
		void onBillingSuccess();

		void onBillingFail();

		void onUserOperCancel();
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static boolean activated = false;

	/** For tests only: nothing in the app calls it. */
	public static void setActivateFlag(boolean paid) {
		activated = paid;
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activated;
	}

	public static void doBilling(boolean useSms, boolean repeated, String billingIndex, BillingCallback callback) {
		if (activated) {
			callback.onBillingSuccess();
		} else {
			callback.onBillingFail();
		}
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** The player has asked to leave; there is no operator exit screen, so the exit is confirmed. */
	public static void exit(GameExitCallback callback) {
		callback.onConfirmExit();
	}
}
