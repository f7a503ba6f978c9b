package freecell;

/**
 * Asks the game's server for the site address that the More entries open. The server's address
 * is the system property freecell.server.
 */
final class GameServer
{
	static final String DEFAULT_SERVER = "http://freecellserver.example/site.txt";

	static void connect()
	{
		String server = System.getProperty("freecell.server");
		if(server == null)
			server = DEFAULT_SERVER;
		new UrlFetcher(server, new ResponseHandler() {
			public void receiveResponse(String response) {
				MainMenu.siteUrl = response.trim();
			}

			public void onFailure() {
				// MainMenu.siteUrl keeps its address
			}
		}).start();
	}
}
