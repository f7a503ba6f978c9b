package freecell;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Holds the variables for card-specific parameters found in a deck
 */
final class CardLayout {

	public int cardWidth, cardHeight, stackOffset; // cardWidth along the x axis and cardHeight along the y axis
	public int suitX, rankY, rankWidth, rankHeight;
	public int suitWidth, suitHeight;
	public int paddingX = 2, paddingY = 2;
	
	public Image suitsImage;
	public Image valuesImage;
	public Image topImage;
	public Image bottomImage;

	CardLayout() {	
		rankHeight = 12;
		rankWidth = 10;
		suitHeight = rankHeight;
		suitWidth = 9;

		// A card is 30 pixels high; each card covered by another shows a 15 pixel strip of it.
		stackOffset = 15;
		cardHeight = stackOffset * 2;
		cardWidth = 24;
		// Places the suit glyph past padding, the rank glyph and a one-pixel gap: 2 + 10 + 1 = 13.
		suitX = paddingX + rankWidth + 1;
		rankY = paddingY;
                
                
                try {
                    suitsImage = Image.createImage("/suits12.png");
                    valuesImage = Image.createImage("/value12.png");
                    topImage = Image.createImage("/top.png");
                    bottomImage = Image.createImage("/bottom.png");
                } catch (IOException ex) {
                }
                
	}

}
