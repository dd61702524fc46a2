// Part of the stand-in for the app's own HTTP server (stubs/server): group-buy browsing: shops, goods, comments, collections.
package server;

public class GroupbuyEndpoints {

	public static void register(Server s) {
	}
}
