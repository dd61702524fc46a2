// Part of the stand-in for the app's own HTTP server (stubs/server): takeout browsing: categories, shops, foods, reviews.
package server;

public class TakeoutEndpoints {

	public static void register(Server s) {
	}
}
