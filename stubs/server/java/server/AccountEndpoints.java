// Part of the stand-in for the app's own HTTP server (stubs/server): account, My tab, settings and profile.
package server;

public class AccountEndpoints {

	public static void register(Server s) {
	}
}
