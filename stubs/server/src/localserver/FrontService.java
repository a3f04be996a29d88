/*
 * Front services of the maker's http server (_frontUrl, under /HbsFront) in the local replacement
 * (not the real server). Minimal placeholder: answers 404 until the services are written.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class FrontService implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		ex.sendResponseHeaders(404, -1);
		ex.close();
	}
}
