// Part of the stand-in for the app's own HTTP server (stubs/server): a failure reply.
package server;

/** Thrown by a handler: the reply becomes {"code":"0","desc":desc}, which the app shows. */
public class Fail extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public Fail(String desc) {
		super(desc);
	}
}
