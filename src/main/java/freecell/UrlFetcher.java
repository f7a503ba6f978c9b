package freecell;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Handler object to process the connection and return the response from the server
 */
public final class UrlFetcher extends Thread {
	
	private ResponseHandler listener;
	private String url;
	

	/**
	 * Constructor
	 * @param url the connection url
	 * @param listener the class to be notified of a response
	 */
	public UrlFetcher (String url, ResponseHandler listener) {
		this.url = url;
		this.listener = listener;	
	}
	
	/**
	 * Runs on its own thread. The listener gets receiveResponse on success, or onFailure on an
	 * IOException or SecurityException, and is called on this thread.
	 */
	public final void run() {
		HttpConnection conn = null;
		InputStream httpIn = null;
		try {
			conn = (HttpConnection) Connector.open(url);
			conn.setRequestMethod(HttpConnection.GET);
			httpIn = conn.openInputStream();
			// Reads in 2048-byte chunks until end of stream, and writes only the len bytes
			// actually read.
			byte[] data = new byte[2048]; int len;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while((len = httpIn.read(data)) != -1) {
				baos.write(data, 0, len);
        baos.flush();
			}
			byte[] response = baos.toByteArray();
			// The bytes are decoded with the platform default encoding.
			listener.receiveResponse(new String(response));			
			
		} catch (IOException e) { // no connection 
			listener.onFailure();
		
		}
		catch (SecurityException e) { // not allowed to connect
			listener.onFailure();
		}
		finally { // clean up
			// The stream is closed before the connection. Close errors are only printed, so they
			// never reach the listener.
			if(httpIn != null) {
				try {
					httpIn.close();
				} catch (IOException e) {e.printStackTrace();}
			}
			
			if(conn != null) {
				try {
					conn.close();
				} catch (IOException e) {e.printStackTrace();}
			}
		}
		
	}

	
	
}
