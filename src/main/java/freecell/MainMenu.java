/*
 * Draws a full-screen menu of ten text entries over a background image, and moves a highlighted
 * selection with the UP and DOWN game actions, wrapping at both ends. The constructor picks a font
 * and spacing from the screen width, and on screens narrower than 240 pixels it also scales the
 * background down to that width. paint lays out every entry using the shared selectedIndex, while
 * keyPressed changes that index and then repaints. On FIRE, the chosen entry starts the game, asks
 * the platform to open a URL, or, for the last entry, ends the application and hands a
 * configuration table to VservManager.
 */
package freecell;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu extends Canvas {
    
	
	
    private Image backgroundImage;

    /**
     * Index into menuItems of the highlighted entry; keyPressed keeps it within 0 to
     * menuItems.length - 1.
     */
    private int selectedIndex = 0; //selected index

    private Freecell game;

    /**
     * The constructor fills each of the ten slots, and the FIRE cases in keyPressed rely on these
     * same indexes, so reordering entries means changing both places.
     */
    private String[] menuItems = new String[10];
    private final Font menuFont;
    private int itemX, itemY;
    private int firstItemOffset;
    private int itemSpacing;
    
    
    /**
     * Opened by the entry at index 8; because it is public, static and not final, other code can
     * replace it before that entry is chosen.
     */
    public static String siteUrl = "http://freecellsite.example";
    static Hashtable configHashTable;
    
    public MainMenu(Freecell game){
        super();
        this.setFullScreenMode(true);
        this.game = game;
        try {
            backgroundImage = Image.createImage("/menubg.png");
        } catch (IOException ex) {
        }
           
        menuItems[0] = "Start Game";
        menuItems[1] = "More Game / Application";
        menuItems[2] = "Chat";
        menuItems[3] = "Music / MP3";
        menuItems[4] = "+18";
        menuItems[5] = "Pal Portal";
        menuItems[6] = "Example Free Wap Site";
        menuItems[7] = "Example Picture Voting";
        menuItems[8] = "More";
       
        menuItems[9] = "Quit";

        // Screens narrower than 240 pixels get the small font, tighter spacing and a scaled
        // background; wider screens draw the image at its own size.
        if(this.getWidth() < 240){
			menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			itemX = 7;	
			firstItemOffset = 5;
			itemSpacing = 18;
			// scale the background to the screen width, keeping its aspect ratio
			int bgWidth = backgroundImage.getWidth();
			int bgHeight = backgroundImage.getHeight();
			int scaledWidth = this.getWidth();
			// Keeps the aspect ratio with integer division: a 240x320 image on a 176-pixel-wide
			// screen becomes 176*320/240 = 234 pixels high.
			int scaledHeight = (scaledWidth * bgHeight) / bgWidth;
			backgroundImage = scaleImage(backgroundImage, scaledWidth, scaledHeight);
		}else{
			menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			itemX = 7;
			firstItemOffset = 15;
			itemSpacing = 25;
		}
    }

    protected final void paint(Graphics g){
        // Drawn first, at the top-left corner, so the menu text lands on top of it.
        g.drawImage(backgroundImage, 0, 0, 0);
        g.setColor(0xffffff);
        g.setFont(menuFont);
        for(int i=0; i<menuItems.length; i++){
            if(i==selectedIndex){
                g.setColor(0xffd700); //selected item color
            }else{
                g.setColor(0xffffff); //other items color
            }

            // Entry i sits (i+1) spacings below the offset, so on a small screen the first entry
            // is at 1*18+5 = 23 and the last at 10*18+5 = 185.
            itemY = ((i + 1)* itemSpacing) + firstItemOffset;
            g.drawString(menuItems[i], itemX, itemY, Graphics.TOP | Graphics.LEFT );
        }
    }

    protected final void keyPressed(int keyCode){
        // Maps the raw key code to a device-independent game action; keys with no matching action
        // fall through the switch and only cause a repaint.
        int gameAction = getGameAction(keyCode);

        switch(gameAction){
            case UP:
                selectedIndex--;
                // Wraps from the first entry to the last one, index 9.
                if(selectedIndex < 0) selectedIndex = menuItems.length - 1;
            break;

            case DOWN:
                 selectedIndex++;
                 if(selectedIndex > (menuItems.length - 1) ) selectedIndex = 0;
            break;

            case FIRE:
                switch(selectedIndex){
					case 0 :
        				game.StartTheGame();
					break;
        			case 1:
        			   	try
        			   	{
        			   		// If the device has no handler for the URL, the
        			   		// ConnectionNotFoundException is swallowed and the menu stays as it
        			   		// was.
        			   		game.platformRequest("http://gamemoreurl.example");
        			   	} catch (javax.microedition.io.ConnectionNotFoundException er) {
        			   	   // nothing
        			   	}     
        			break;
                    case 2:
                    	try
                    	{
                    		game.platformRequest("http://gamechaturl.example");
                    	} catch (javax.microedition.io.ConnectionNotFoundException er) {
                    		// nothing
                    	}    
                    break;
                    case 3:
                    	try
                    	{
                    		game.platformRequest("http://gamemusicurl.example");
                    	} catch (javax.microedition.io.ConnectionNotFoundException er) {
                    		// nothing
                    	}    
                    break;
					case 4:
                    	try
                    	{
                    		game.platformRequest("http://game18url.example");
                    	} catch (javax.microedition.io.ConnectionNotFoundException er) {
                    		// nothing
                    	}    
                    break;
					case 5:
                    	try
                    	{
                    		game.platformRequest("http://palportalredirect.example");
                    	} catch (javax.microedition.io.ConnectionNotFoundException er) {
                    		// nothing
                    	}    
                    break;
					case 6:
                    	try
                    	{
                    		game.platformRequest("http://siteredirect.example");
                    	} catch (javax.microedition.io.ConnectionNotFoundException er) {
                    		// nothing
                    	}    
                    break;
					case 7:
                    	try
                    	{
                    		game.platformRequest("http://votingredirect.example");
                    	} catch (javax.microedition.io.ConnectionNotFoundException er) {
                    		// nothing
                    	}    
                    break;
					case 8:
                    	try
                        {
                          game.platformRequest(siteUrl);
                        } catch (javax.microedition.io.ConnectionNotFoundException er) {
                          // nothing
                        }    
					break;
                    case 9:
               		game.destroyApp(true);
					
                    // Built fresh on each Quit into the static field, after destroyApp(true), and
                    // passed with the game to VservManager.
                    configHashTable = new Hashtable();
                    configHashTable.put("staticAdOnlyOnFailure","false");
                    configHashTable.put("zoneId","YOUR_ZONE_ID");
                    configHashTable.put("viewMandatory","true");
                    configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
                    configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
                    configHashTable.put("staticAdPosition","0");
                    configHashTable.put("staticAdTemplate","staticAd_end.txt");
                    configHashTable.put("showAds","true");
                    new VservManager(game, configHashTable).showAtEnd();
                    
                    // Skips the repaint at the end of the method for this entry only.
                    return;
                }
            break;
         }
        repaint();
    }
    
    
    /**
     * Scales an image to the given size using nearest-neighbour sampling.
     */
     private static Image scaleImage(Image image, int newWidth, int newHeight) {
		// Reads the whole source image into ARGB ints, row after row, each row w pixels long.
		int[] inPixels = new int[image.getWidth()*image.getHeight()];
		int[] outPixels = new int[newWidth*newHeight];

		image.getRGB(inPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		int   index   = 0;
		int	  w       = image.getWidth(), h = image.getHeight();
		
		for ( int y = 0; y < newHeight; y++ ){
		index = y * newWidth;

		// Finds the source row for output row y by integer scaling, then multiplies by w to get
		// that row's start in inPixels; for example, h=320, newHeight=234 and y=100 give row 136.
		int	iy = (y * h / newHeight) * w;
		for ( int x = 0; x < newWidth; x++ ){
		  // Nearest-neighbour column; x*w/newWidth stays below w because x is less than newWidth.
		  int ix = (x * w / newWidth);
		  outPixels[ index + x ] = inPixels[ iy + ix ];
		}
		}
		// Passing true keeps the alpha channel of the sampled pixels.
		return Image.createRGBImage(outPixels, newWidth, newHeight, true);
	}

}
