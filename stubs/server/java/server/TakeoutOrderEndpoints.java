// Part of the stand-in for the app's own HTTP server (stubs/server): takeout orders, addresses and order reviews.
package server;

public class TakeoutOrderEndpoints {

	public static void register(Server s) {
	}
}
