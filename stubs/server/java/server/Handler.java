// Part of the stand-in for the app's own HTTP server (stubs/server): one endpoint's work.
package server;

import java.util.Map;

/**
 * Answers one endpoint. req holds the decrypted request map (all values as text) plus any plain
 * form fields. The returned object is the reply's data (a String goes out as it is, anything else
 * as Gson JSON); null means a reply without data. Throw {@link Fail} for a failure reply.
 */
public interface Handler {
	Object handle(Map<String, String> req);
}
