// Part of the stand-in for the app's own HTTP server (stubs/server): search, messages and favourites.
package server;

public class MiscEndpoints {

	public static void register(Server s) {
	}
}
