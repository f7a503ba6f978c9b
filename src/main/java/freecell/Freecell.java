/*
 * Runs the MIDlet's start-up and main menu. startApp hands off to the ad manager's start screen,
 * or goes through startMainApp to the splash screen once VservManager.startMainApp is set. The
 * splash screen then calls splashScreenDone, which opens MainMenu. mainMenu checks the
 * "Continue_Game" record store, builds a fresh shared GameState and creates a MenuScreen, whose
 * choices come back through menuSelection. The static game, display and instance fields are shared
 * by the static and instance methods, so startMainApp must run before mainMenu or showGameScreen
 * use them. destroyApp saves the current game before dropping it.
 */
package freecell;

import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Freecell extends MIDlet implements MenuListener
{
	
	/**
	 * Shared game model read by the menu actions and the board screen; mainMenu replaces it each
	 * time it runs.
	 */
	public static GameState game;
	private static MenuScreen menu = null;
	public static CardLayout cardPack = null;
	/**
	 * True only when the last mainMenu call found a saved record whose seed is positive; the NEW
	 * GAME action uses it to decide whether to update the streak counters.
	 */
	private static boolean hasSavedGame = false;
	public static Display display;
	private HelperScreen helperScreen;
	private MainMenu mainScreen;
	/**
	 * Set in startMainApp so the static mainMenu can pass this MIDlet to MenuScreen as its
	 * listener.
	 */
	private static Freecell instance;
	
	
		
	 public void startMainApp(){
		 instance = this;
		 display = Display.getDisplay(this);
	        display.setCurrent(new SplashScreen(this));
	 }
	 
	 public void StartTheGame(){
	    	mainMenu();
	  }
	 
	public void splashScreenDone() {  	
	        mainScreen = new MainMenu(this);
	        display.setCurrent(mainScreen);  
	        GameServer.connect();    
	    }

  public void pauseMainApp(){
        display = null;
  }	

	public void destroyApp(boolean unconditional)
    {
    	// Once the main app has started, this drops the display reference; after that, the current
    	// game is written to the "Continue_Game" store.
    	pauseApp();
        if(game != null)
        {
        	game.saveGame();
        	game = null;
        }
    }

	public static void mainMenu()  {
    	RecordStore recordStore = null;		
		hasSavedGame = false;

		try
		{
			// Opened without creating it, so a missing store throws, and hasSavedGame stays false.
			recordStore = RecordStore.openRecordStore("Continue_Game", false);
			if(recordStore.getNumRecords() > 0)
				hasSavedGame = true;
		}
		catch (RecordStoreException ex) {
		} 
	    finally
		{
			try 
			{
				if (recordStore != null)
					recordStore.closeRecordStore();
			}
			catch (RecordStoreException ex) 
			{
			}
		}
		game = new GameState();	//ensure game non-null
		
 		if(hasSavedGame)
 		{
			game.loadSavedGame();
 			// A loaded seed of zero or below (resetPiles stores -1) is not offered as a game to
 			// continue.
 			if(game.getSeed() <= 0)
 				hasSavedGame = false;
		}

 		
		if(hasSavedGame)
		{
			String menuText[][] = {{"Continue ("+game.getSeed()+")", "New Game", "Select a game", "Help", "Exit","More"}};
			int menuAction[][] = {{MenuScreen.MENUACTION_CONTINUE, MenuScreen.MENUACTION_NEWGAME, MenuScreen.MENUACTION_SELECTGAME, MenuScreen.MENUACTION_HELPER, MenuScreen.MENUACTION_EXIT,MenuScreen.MENUACTION_MORE}};
			// MenuScreen's constructor shows the list at once. The two menus differ only in the
			// leading CONTINUE entry, whose label carries the saved seed.
			menu = new MenuScreen(display, instance, menuText, menuAction);
		}
		else
		{
			String menuText[][] = {{"New Game ", "Select a game", "Help", "Exit","More"}};
			int menuAction[][] = {{MenuScreen.MENUACTION_NEWGAME, MenuScreen.MENUACTION_SELECTGAME, MenuScreen.MENUACTION_HELPER, MenuScreen.MENUACTION_EXIT,MenuScreen.MENUACTION_MORE}};
			menu = new MenuScreen(display, instance, menuText, menuAction);
		}	
    }    

	/**
	 * Handles menu actions.
	 */

    public void menuSelection(int menuAction)
    {
        switch(menuAction)
        {
            case MenuScreen.MENUACTION_EXIT:
            	// Exit goes back to the main screen rather than ending the MIDlet.
            	display.setCurrent(mainScreen); 
                return;

            case MenuScreen.MENUACTION_CONTINUE:
                // Reads the store again, so game holds the saved piles even if it changed after
                // mainMenu loaded it.
                game.loadSavedGame();
		        showGameScreen();
                return;
		
            case MenuScreen.MENUACTION_NEWGAME:
				if(hasSavedGame)
				{
					// new game is selected when an unfinished game is found: update the counters
					game.dealCount++;
					// Example: an active streak of 5 becomes an inactive streak of 1, while an
					// inactive streak of 2 becomes 3. In both cases bestStreak keeps the higher
					// value.
					if(game.streakActive)
					{
						// this was a continuing game.  end the streak
						game.streakActive = false;
						game.streak = 1;
					}
					else
						game.streak++;
					if(game.streak > game.bestStreak)
						game.bestStreak = game.streak;
					game.resetPiles();
				}
			
				// The seed is the clock shifted right by four bits and masked to 15 bits, so it
				// lies in 0..32767. deal empties the piles before dealing.
				game.deal((int)(System.currentTimeMillis()>>4)& (0x7fff));   
				showGameScreen();
            	return;
		
            case MenuScreen.MENUACTION_SELECTGAME:
            	GameNumberForm form = new GameNumberForm(menu, game);
            	display.setCurrent(form);
            	return;

            case MenuScreen.MENUACTION_HELPER:
            	// The help text explains the number-key controls and says the game is saved when
            	// the player leaves.
            	Alert alert= new Alert("Yard\u0131m","kart bloklar\u0131n\u0131 se\u00e7mek i\u00e7in 1-8 aras\u0131nda tu\u015flar\u0131 kullan\u0131n.  '9' Bo\u015f alan\u0131 se\u00e7er, '0' dizilmi\u015f kartalar\u0131 se\u00e7er. '*' Geri al\u0131r (10 hamle). Oyundan istedi\u011finiz zman c\u0131kabilirsiniz c\u0131k\u0131t\u0131gn\u0131z  anda oyun kaydedilecektir.",null,null);
            	alert.setTimeout(Alert.FOREVER);
            	// display is set to null by pauseMainApp, hence the check.
            	if(display!=null)
            		display.setCurrent(alert);
            	return;
            	
            case MenuScreen.MENUACTION_MORE:
					try {
						// Asks the platform to open MainMenu.siteUrl; a failure is only printed.
						platformRequest(MainMenu.siteUrl);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
		}
    }

    static void showGameScreen() 
    {
    	// A new board canvas is built on each call, drawing from the shared game.
    	BoardCanvas gameScreen = new BoardCanvas(game);
		display.setCurrent(gameScreen);
    	
	}

	public void constructorMainApp(){
        helperScreen=null;
  }
 
   public void pauseApp() {
    	// Until the ad manager sets startMainApp, pausing does nothing.
    	if(!VservManager.startMainApp){
    		return;
    	}
    	pauseMainApp();
    }
   
   static Hashtable configHashTable;
   static boolean isStartInstanceRunning = false;

   /**
    Called when the MIDlet is started.
    Starts the main app once the ad manager allows it, otherwise shows the start ad once.
    */
   protected void startApp() {
    	if(VservManager.startMainApp){
    		startMainApp();
    		return;
    	}
		// startApp can be called again on resume. This flag stops the start ad from being set up
		// twice before the main app has started.
		if(isStartInstanceRunning){
			return;
		}
		isStartInstanceRunning = true;

		configHashTable = new Hashtable();
	    configHashTable.put("staticAdOnlyOnFailure", "false");
	    configHashTable.put("staticAdTemplate", "staticAd_start.txt");
	    configHashTable.put("zoneId", "YOUR_ZONE_ID");
	    configHashTable.put("viewMandatory", "true");
	    configHashTable.put("staticAdPosition", "0");
	    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
	    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
	    configHashTable.put("showAds","true");
    	
    	// The ad manager gets this MIDlet and the settings. startApp only reaches startMainApp on
    	// a call made after VservManager.startMainApp is true.
    	new VservManager(this, configHashTable).showAtStart();    
    }
    
}
