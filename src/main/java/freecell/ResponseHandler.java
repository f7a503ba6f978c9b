package freecell;

/**
 * Told by UrlFetcher, on its own thread, how a request ended.
 */
public interface ResponseHandler
{
	public void receiveResponse(String response);

	public void onFailure();
}
