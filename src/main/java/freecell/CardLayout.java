package freecell;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Holds the variables for card-specific parameters found in a deck
 */
final class CardLayout {

	public int cardWidth, cardHeight, stackOffset; // cardWidth along the x axis and cardHeight along the y axis
	public int rankX, rankY, rankWidth, rankHeight;
	public int suitY, suitHeight;
	public int paddingX = 2, paddingY = 2;
	
	public Image suitsImage;
	public Image valuesImage;
	public Image topImage;
	public Image bottomImage;

	CardLayout() {	
		rankHeight = 12;
		rankWidth = 10;
		suitHeight = rankHeight;
		suitY = 9;

		// Assigns cardHeight = 15 and sets stackOffset to twice that, 30.
		stackOffset = (cardHeight = 15) << 1;
		cardWidth = 24;
		// Places the rank glyph past padding plus one rank-width column plus a one-pixel gap: 2 +
		// 10 + 1 = 13.
		rankX = paddingX + rankWidth + 1;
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
