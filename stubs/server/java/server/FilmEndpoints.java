// Part of the stand-in for the app's own HTTP server (stubs/server): films, cinemas and hotels.
package server;

public class FilmEndpoints {

	public static void register(Server s) {
	}
}
