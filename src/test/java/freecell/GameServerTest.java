/*
 * Tests how GameServer.connect sets the address that More opens. A local HTTP server returns an
 * address padded with whitespace, which must arrive trimmed. A port with no listener must leave
 * the address unchanged. restore resets the property and MainMenu.siteUrl after each test.
 */
package freecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class GameServerTest
{
	@After
	public void restore()
	{
		System.clearProperty("freecell.server");
		MainMenu.siteUrl = "http://freecellsite.example";
	}

	@Test
	public void servedAddressIsWhatMoreOpens() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back for the property.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = " http://served.example/freecell\n".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		try {
			System.setProperty("freecell.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/site.txt");
			Host.press(Host.start(), MainMenu.FIRE);
			// The fetch runs on its own thread, so the test polls for up to about five seconds.
			for(int i=0; i<100 && !MainMenu.siteUrl.equals("http://served.example/freecell"); i++)
				Thread.sleep(50);
			Host.choose("More");
			assertTrue(Host.message().endsWith(": http://served.example/freecell"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void failedFetchKeepsTheAddress() throws Exception
	{
		// Binding and then closing a socket gives a local port that is most likely unused, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		closed.close();
		System.setProperty("freecell.server", "http://127.0.0.1:" + closed.getLocalPort() + "/site.txt");
		GameServer.connect();
		// Joins each live UrlFetcher thread for up to five seconds, so the fetch has ended before
		// the address is checked.
		Thread[] threads = new Thread[Thread.activeCount() + 8];
		for(int i=Thread.enumerate(threads)-1; i>=0; i--)
			if(threads[i] instanceof UrlFetcher)
				threads[i].join(5000);
		assertEquals("http://freecellsite.example", MainMenu.siteUrl);
	}
}
