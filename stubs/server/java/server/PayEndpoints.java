// Part of the stand-in for the app's own HTTP server (stubs/server): payment, recharge, pay password, points and balance.
package server;

public class PayEndpoints {

	public static void register(Server s) {
	}
}
