// Part of the stand-in for the app's own HTTP server (stubs/server): group-buy orders, codes and order comments.
package server;

public class GroupbuyOrderEndpoints {

	public static void register(Server s) {
	}
}
